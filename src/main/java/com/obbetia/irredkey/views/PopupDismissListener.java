/*
 * When the remote popup is dismissed, passes its context and the current user's id to
 * ShowClickAdapterUtil.setShow.
 */
package com.obbetia.irredkey.views;

import android.widget.PopupWindow;

import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.ShowClickAdapterUtil;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
	final RemotePopupWindow popup;
	
	PopupDismissListener(RemotePopupWindow popup)
	{
		this.popup = popup;
	}
	
	@Override
	public void onDismiss()
	{
		// The user info is read on every dismiss, so UserInfoCenter must hold a user at that
		// point.
		ShowClickAdapterUtil.setShow(popup.context, UserInfoCenter.getInstance().getUserInfo().userId);
	}
}
