/*
 * Dismisses the given popup when run; the popup posts it on its content view for delayed closing.
 */
package com.obbetia.irredkey.views;

class PopupDismissRunnable implements Runnable
{
	final RemotePopupWindow popup;
	
	PopupDismissRunnable(RemotePopupWindow popup)
	{
		this.popup = popup;
	}
	
	@Override
	public void run()
	{
		popup.dismiss();
	}
}
