package com.obbetia.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zcl.zredkey.R;

public class UILUtils {
	
    /** 使用DisplayImageOptions.Builder()创建DisplayImageOptions */
    private static DisplayImageOptions sMemDiscOption ;
    private static DisplayImageOptions sMemOption ;

    /** 用于用户头像 */
    private static DisplayImageOptions sMemOptionForUser ;
    
    /** 用于LOGO */
    private static DisplayImageOptions sMemOptionForLogo ;
    
    /** 用于热点展示 */
    private static DisplayImageOptions sMemOptionForHotEvents ;
	
	 /**
     * 获取同时使用SDCard和缓存的DisplayImageOption
     * @return
     */
    public static DisplayImageOptions getMemDiscOption() {
    	if( sMemDiscOption == null ) {
    		sMemDiscOption = new DisplayImageOptions.Builder()
            .b(true)
            .c(true)
            .a();
    	} 
    	return sMemDiscOption;
    }

    /**
     * 获取 只使用缓存的DisplayImageOption
     * @return
     */
    public static DisplayImageOptions getMemOption() {
    	if( sMemOption == null ) {
        	sMemOption = new DisplayImageOptions.Builder()
	            .b(true)
	            .c(false)
	            .a();
    	}
        return sMemOption;
    }
    
    public static DisplayImageOptions getMemDiscOptionForUser() {
    	if( sMemOptionForUser == null ) {
    		sMemOptionForUser = new DisplayImageOptions.Builder()
            .b(true)
            .c(true)
            .a(R.drawable.default_icon)
	    	.b(R.drawable.default_icon)
			.c(R.drawable.default_icon)
            .a();
    	} 
    	return sMemOptionForUser;
    }
    
    public static DisplayImageOptions getMemDiscOptionForLogo(){
    	if ( sMemOptionForLogo == null ) {
    		sMemOptionForLogo = new DisplayImageOptions.Builder()
    				.b(true)
    				.c(true)
    				.a(R.drawable.img_bg_loading)
    				.b(R.drawable.img_bg_default)
    				.c(R.drawable.img_bg_failed)
    				.a();
    	}
    	return sMemOptionForLogo;
    }
    
    public static DisplayImageOptions getMemDiscOptionForHotEvents(){
        if ( sMemOptionForHotEvents == null ) {
        	sMemOptionForHotEvents = new DisplayImageOptions.Builder()
                    .b(true)
                    .c(true)
                    .a(R.drawable.blank)
				    .b(R.drawable.blank)
				    .c(R.drawable.blank)
                    .a(new RoundedBitmapDisplayer(18))
                    .a(true)
                    .a(ImageScaleType.EXACTLY)
                    .a();
        }
        return sMemOptionForHotEvents;
    }

    public static DisplayImageOptions getMemDiscOptionForRoundCorner(int radius, int defaultRes){
        return new DisplayImageOptions.Builder()
                .b(true)
                .c(true)
                .a(defaultRes)
                .b(defaultRes)
                .c(defaultRes)
                .a(new RoundedBitmapDisplayer(radius))
                .a(true)
                .a(ImageScaleType.EXACTLY)
                .a();
    }

}
