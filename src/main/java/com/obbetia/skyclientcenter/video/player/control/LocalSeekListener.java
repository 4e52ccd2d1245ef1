/*
 * Keeps the drag state and the last user-chosen value of the extra seek bar, which the popup
 * attaches when flag 0x10 is set.
 */
package com.obbetia.skyclientcenter.video.player.control;

import android.widget.SeekBar;

class LocalSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoControlPopup owner;
	private int lastProgress;
	private boolean dragging;

	LocalSeekListener(VideoControlPopup owner) {
		this.owner = owner;
		dragging = false;
		lastProgress = 0;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (dragging) {
			dragging = false;
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		dragging = true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user changes are recorded, so calls to setProgress from code leave lastProgress
		// unchanged.
		if (fromUser) {
			lastProgress = progress;
		}
	}

}
