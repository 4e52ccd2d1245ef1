/*
 * Holds one app-wide Typeface and applies it to a view that is a TextView or a subclass of one.
 */
package com.obbetia.irredkey.font;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

public class FontHelper {
	
	/**
	 * While this is null, applyTypeface returns false for every view and changes nothing.
	 */
	public  static Typeface defaultTypeface = null;
	
	public static boolean applyTypeface(View view){

		if (view == null || defaultTypeface == null){
			return false;
		}
		
		Class<?> clz = view.getClass();
		if (TextView.class.isAssignableFrom(clz)){
			((TextView)view).setTypeface(defaultTypeface);
			return true;
		}
		
		return false;
	}
}
