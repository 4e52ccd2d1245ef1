/*
 * Routes taps on the popup's control buttons by view id. In dlna mode, backward and forward step
 * the owner's playlist and resolve the new entry's URL, and play does nothing. Otherwise those
 * three go to the owner's ControlListener, and the screen-size button goes to the listener in both
 * modes.
 */
package com.obbetia.skyclientcenter.video.player.control;

import android.view.View;

import com.zcl.zredkey.R;

class ControlClickListener implements View.OnClickListener {
	final VideoControlPopup owner;

	ControlClickListener(VideoControlPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, every tap is dropped, even dlna-mode playlist steps that don't
		// otherwise use the listener.
		if (owner.listener == null)
			return;
		switch (v.getId()) {
		case R.id.btnBackward:
			if (owner.dlnaMode) {
				if (owner.model != null && owner.model.hasPrevious()) {
					owner.model.previous();
					owner.loadUrl(owner.model.getUrl());
				}

			} else {
				owner.listener.onPrevious();
			}
			break;
		case R.id.btnPlay:
			if (owner.dlnaMode) {
				if (owner.dlnaPlaying) {

				} else {

				}
			} else {
				owner.listener.onPlay(v);
			}
			break;
		case R.id.btnFoward:
			if (owner.dlnaMode) {
				if (owner.model != null && owner.model.hasNext()) {
					owner.model.next();
					owner.loadUrl(owner.model.getUrl());
				}
			} else {
				owner.listener.onNext();
			}
			break;
		case R.id.btnChangeScreenSize:
			owner.listener.onScreenSizeChanged(v);
			break;
		}
	}
}
