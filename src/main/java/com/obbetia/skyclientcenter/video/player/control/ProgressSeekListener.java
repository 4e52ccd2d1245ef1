/*
 * Turns a finished drag on the main progress bar into one onSeek call with the last user-set
 * value, which is 0–100 because the bar's max is 100.
 */
package com.obbetia.skyclientcenter.video.player.control;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoControlPopup owner;
	private int pendingProgress;
	private boolean dragging;

	ProgressSeekListener(VideoControlPopup owner) {
		this.owner = owner;
		dragging = false;
		pendingProgress = 0;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (dragging) {
			// Outside dlna mode with no listener, the drag flag stays set and no seek is sent. In
			// dlna mode it is cleared without seeking.
			if (!owner.dlnaMode && owner.listener != null) {
				owner.listener.onSeek(pendingProgress);
				dragging = false;
			} else if (owner.dlnaMode) {
				dragging = false;
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		dragging = true;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser) {
			pendingProgress = progress;
		}
	}
}
