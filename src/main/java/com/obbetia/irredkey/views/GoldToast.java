/*
 * Shows a centered, long-duration toast whose custom view carries a message and a second text line
 * from the gold_toast layout. One lazily created instance is shared. Each show call inflates a
 * fresh layout and builds a new Toast from it.
 */
package com.obbetia.irredkey.views;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zcl.zredkey.R;

public class GoldToast {
	private Toast toast;
	/**
	 * Static, so each show call overwrites the views held from the previous call.
	 */
	private static TextView textView;
	private static ImageView iv;
	private static GoldToast instance;
	
	private GoldToast(){}
	
	public static GoldToast getInstance(){
		if(instance==null){
			instance = new GoldToast();
		}
		return instance;
	}
	
	public void show(Context context,ViewGroup parent,String text,String integralText){
		// The parent only supplies layout params; the inflated layout is not attached to it,
		// so the lookups and the toast view use the layout itself.
		View layout = LayoutInflater.from(context).inflate(R.layout.gold_toast, parent, false);
		textView = (TextView) layout.findViewById(R.id.tv_text);
		TextView integralTextView = (TextView) layout.findViewById(R.id.tc_text_integral);
		iv = (ImageView) layout.findViewById(R.id.iv);
		textView.setText(text);
		integralTextView.setText(integralText);
		// The message color is forced to white regardless of the layout.
		textView.setTextColor(context.getResources().getColor(R.color.white));
		
		toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}
}
