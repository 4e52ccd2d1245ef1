/*
 * A full-screen, focusable popup that shows the pop_remote_adapter layout over a translucent dark
 * background. Clicks on its content go to PopupClickListener, which closes the popup directly or
 * through the shared dismiss runnable. Every dismissal then reaches PopupDismissListener.
 */
package com.obbetia.irredkey.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zcl.zredkey.R;

public class RemotePopupWindow extends PopupWindow
{
	/**
	 * Kept in a field so that click handling can cancel and repost the same callback with
	 * removeCallbacks.
	 */
	Runnable dismissRunnable = new PopupDismissRunnable(this);
	Context context;
	View contentView;
	
	public RemotePopupWindow(Context context)
	{
		super(context);
		this.context = context;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.pop_remote_adapter, null);
		setContentView(contentView);
		
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x70000000));
		
		// Click timing counts from construction, not from when the popup is shown.
		final long startTime = System.currentTimeMillis();
		contentView.setOnClickListener(new PopupClickListener(this, startTime));
		setOnDismissListener(new PopupDismissListener(this));
	}
}
