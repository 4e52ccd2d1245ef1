/*
 * NetworkErrorDialog's confirm button dismisses HardwareIntro's stored dialog and finishes that
 * activity; its cancel button does nothing.
 */
package com.obbetia.irredkey.activity.more;

import android.content.Context;

import com.obbetia.irredkey.dialog.TipsDialog;

class NetworkErrorDialog extends TipsDialog{
	final HardwareIntro intro;
	
	NetworkErrorDialog(HardwareIntro intro, Context context, int theme) {
		super(context,theme);
		this.intro = intro;
	}
	
	@Override
	public void Yesclick() {
		intro.dialog.dismiss();
		intro.finish();
	}
	@Override
	public void Noclick() {
	}
}
