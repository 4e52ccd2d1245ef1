/*
 * Click handler with no action, set on the extra image view so that taps there do nothing.
 */
package com.obbetia.skyclientcenter.video.player.control;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final VideoControlPopup owner;

	NoOpClickListener(VideoControlPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
