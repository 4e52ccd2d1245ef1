/*
 * Handles the popup's delayed messages: 81 auto-hides it and 82 refreshes progress, which reposts
 * itself every second while shown.
 */
package com.obbetia.skyclientcenter.video.player.control;

import android.os.Handler;
import android.os.Message;

class ControlMessageHandler implements Handler.Callback {
	final VideoControlPopup owner;

	ControlMessageHandler(VideoControlPopup owner) {
		this.owner = owner;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 81: // 自动隐藏
			// A hideTimeout of -1 means auto-hide is off, so a queued 81 is ignored.
			if (owner.isShowing() && owner.hideTimeout != -1) {
				owner.dismiss();
			}
			break;

		case 82: // 刷新进度
			owner.refreshProgress(); // 更新进度条的进度于播放时间
			break;
		}
		return true;
	}
}
