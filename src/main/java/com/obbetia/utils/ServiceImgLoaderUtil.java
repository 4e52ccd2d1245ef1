/*
 * Shows an icon string in an ImageView: strings containing "http" or "assets:" anywhere go to
 * Universal Image Loader with the logo options, and any other string is looked up by name among
 * the R.drawable fields.
 */
package com.obbetia.utils;

import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zcl.zredkey.R;

import java.lang.reflect.Field;
import java.util.Locale;

public class ServiceImgLoaderUtil {
	
	public static void loadImg(String icon,ImageView imageView){
		
		if(!BeanUtils.isEmpty(icon)) {
			if(icon.indexOf("http") != -1 || icon.indexOf("assets:") != -1) {
				ImageLoader.getInstance().displayImage(icon, imageView,UILUtils.getMemDiscOptionForLogo());
			}else {
				imageView.setImageResource(getPictureByName(icon));
			}
		}
	}
	
	public static int getPictureByName(String picName) {
		
		picName = picName.toLowerCase(Locale.getDefault());
		Class<R.drawable> clz = R.drawable.class;
		Field field;
		int ret = 0;
		try {
			field = clz.getField(picName);
			// The field is static, so the argument to getInt is ignored; a missing name throws and
			// is logged, which leaves ret at 0, so the logo drawable is used instead.
			ret = field.getInt(field.getName());
		} catch (Exception e) {
			Log.e("ERROR", "PICTURE NOT　FOUND！");
		}
		if(ret == 0) {
			ret = R.drawable.redkey_logo;
		}
		return ret;
		
	}
}
