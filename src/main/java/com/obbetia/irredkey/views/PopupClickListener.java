/*
 * Handles clicks on the remote popup's content by dismissing it, either right away or through the
 * popup's shared dismiss runnable.
 */
package com.obbetia.irredkey.views;

import android.view.View;

class PopupClickListener implements View.OnClickListener
{
	final RemotePopupWindow popup;
	final long startTime;
	
	PopupClickListener(RemotePopupWindow popup, long startTime)
	{
		this.popup = popup;
		this.startTime = startTime;
	}
	
	@Override
	public void onClick(View v)
	{
		long time = System.currentTimeMillis() - startTime;
		// A click 3000 ms or more after construction dismisses at once. An earlier click cancels
		// any pending dismiss and posts a new one, delayed by the elapsed time; e.g. a click at
		// 1200 ms closes the popup 1200 ms later.
		if (time >= 3000)
		{
			popup.dismiss();
		}
		else
		{
			popup.contentView.removeCallbacks(popup.dismissRunnable);
			popup.contentView.postDelayed(popup.dismissRunnable, time);
		}
	}
}
