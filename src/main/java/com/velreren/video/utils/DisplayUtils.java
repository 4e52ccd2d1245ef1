package com.velreren.video.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 获取屏幕宽高工具类
 */
public class DisplayUtils {
	private DisplayMetrics displayMetrics;
	private static DisplayUtils instance;
	private static float density;
	private static float scaledDensity;

	/**
	 * 构造方法
	 */
	private DisplayUtils() {}

	public static synchronized DisplayUtils getInstance(Context context) {
		if(instance == null) {
			instance = new DisplayUtils(context);
		}

		return instance;
	}

	private DisplayUtils(Context context) {
		if(context instanceof Activity) {
			context = context.getApplicationContext();
		}
		
		density = context.getResources().getDisplayMetrics().density;
		scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

		displayMetrics = new DisplayMetrics();
		displayMetrics = context.getResources().getDisplayMetrics();
	}

	/**
	 * 获取屏幕宽度
	 * @return 屏幕宽度
	 */
	public int getScreenWidth() {
		return displayMetrics.widthPixels;
	}

	/**
	 * 获取屏幕高度
	 * @return 屏幕高度
	 */
	public int getScreenHeight() {
		return displayMetrics.heightPixels;
	}

	/**
	 * 获取屏幕密度 0.75,1.0,1.3,1.5,2.0
	 * @return 屏幕密度
	 */
	public float getScreenDensity() {
		return displayMetrics.density;
	}

	/**
	 * 获取屏幕密度dpi 120dpi, 160dpi, 240dpi
	 * @return 屏幕密度dpi
	 */
	public int getScreenDensityDpi() {
		return displayMetrics.densityDpi;
	}
	
	/** 
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp 
	 */ 
	public int px2dip(float pxValue) { 
	       return (int) (pxValue / density + 0.5f); 
	} 

	/** 
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
	 */ 
	public int dip2px(int dipValue) {
		return (int) (dipValue * density + 0.5f);
	} 
	/** 
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp 
	 */ 
	public int px2sp(int pxValue) { 
	       return (int) (pxValue / scaledDensity + 0.5f); 
	} 

	/** 
	 * 根据手机的分辨率从 sp 的单位 转成为 px(像素) 
	 */ 
	public int sp2px(int dipValue) { 
	       return (int) (dipValue * scaledDensity + 0.5f); 
	} 
}
