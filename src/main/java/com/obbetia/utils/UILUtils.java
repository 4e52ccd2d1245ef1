/*
 * Supplies Universal Image Loader DisplayImageOptions: five fixed option sets, each built on first
 * request and then reused from a static field, plus a rounded-corner set built fresh on every
 * call. All of them cache in memory, and only getMemOption skips the disk cache. The user, logo,
 * hot-event and rounded-corner variants also set placeholder drawables for the loading, empty-URI
 * and failure states.
 */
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
    	// The null check means only the first call builds the options; every later call returns
    	// that same object.
    	if( sMemDiscOption == null ) {
    		sMemDiscOption = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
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
	            .cacheInMemory(true)
	            .cacheOnDisk(false)
	            .build();
    	}
        return sMemOption;
    }
    
    public static DisplayImageOptions getMemDiscOptionForUser() {
    	if( sMemOptionForUser == null ) {
    		// User images fall back to default_icon while loading, for an empty URI and on
    		// failure.
    		sMemOptionForUser = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.default_icon)
	    	.showImageForEmptyUri(R.drawable.default_icon)
			.showImageOnFail(R.drawable.default_icon)
            .build();
    	} 
    	return sMemOptionForUser;
    }
    
    public static DisplayImageOptions getMemDiscOptionForLogo(){
    	if ( sMemOptionForLogo == null ) {
    		sMemOptionForLogo = new DisplayImageOptions.Builder()
    				.cacheInMemory(true)
    				.cacheOnDisk(true)
    				.showImageOnLoading(R.drawable.img_bg_loading)
    				.showImageForEmptyUri(R.drawable.img_bg_default)
    				.showImageOnFail(R.drawable.img_bg_failed)
    				.build();
    	}
    	return sMemOptionForLogo;
    }
    
    public static DisplayImageOptions getMemDiscOptionForHotEvents(){
        if ( sMemOptionForHotEvents == null ) {
        	// Hot events show a blank placeholder in all three states and draw the bitmap with
        	// corners rounded at an 18-pixel radius. The image is scaled down exactly to the
        	// target size, and EXIF parameters are taken into account.
        	sMemOptionForHotEvents = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .showImageOnLoading(R.drawable.blank)
				    .showImageForEmptyUri(R.drawable.blank)
				    .showImageOnFail(R.drawable.blank)
                    .displayer(new RoundedBitmapDisplayer(18))
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .build();
        }
        return sMemOptionForHotEvents;
    }

    /**
     * Unlike the getters above, this builds a new object on each call, so radius and defaultRes
     * can differ per caller; defaultRes serves for loading, empty URI and failure alike.
     */
    public static DisplayImageOptions getMemDiscOptionForRoundCorner(int radius, int defaultRes){
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .showImageOnFail(defaultRes)
                .displayer(new RoundedBitmapDisplayer(radius))
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
    }

}
