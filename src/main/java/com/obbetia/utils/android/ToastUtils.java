/*
 * Shows toasts in two ways. The global methods reuse one lazily built Toast on the application
 * context, overwriting its text and duration on each call so a new message replaces the visible
 * one. The other methods create a fresh Toast per call on a caller-supplied context.
 */
package com.obbetia.utils.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import com.obbetia.irredkey.app.MyApplication;

public class ToastUtils {
	static Toast mToast;
	
	/**
	 * Created once with empty text and never shown here; the lint suppression covers makeText
	 * without show.
	 */
	@SuppressLint("ShowToast")
	public static Toast getGlobalToast(){
		if(mToast == null){
			mToast = Toast.makeText(MyApplication.getAppContext(), "", Toast.LENGTH_LONG);
		}
		return mToast;
	}
	
	public static void showGlobalLong(String text){
		Toast toast = getGlobalToast();
		toast.setText(text);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	public static void showGlobalLong(int resid){
		Toast toast = getGlobalToast();
		toast.setText(resid);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	
	public static void showGlobalShort(String text){
		Toast toast = getGlobalToast();
		toast.setText(text);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	public static void showGlobalShort(int resid){
		Toast toast = getGlobalToast();
		toast.setText(resid);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	/**
	 * These create a new Toast each time, so messages queue instead of replacing one another.
	 */
	public static void showLong(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	
	public static void showLong(Context context, int resid){
		Toast.makeText(context, resid, Toast.LENGTH_LONG).show();
	}
	
	public static void showShort(Context context, String text){
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static void showShort(Context context, int resid){
		Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
	}
}
