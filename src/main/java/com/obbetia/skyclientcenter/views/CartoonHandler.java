/*
 * Handles each timer tick (message 16) on the looper of the thread that created it. While the
 * cartoon is running, it adds one to tickCount, shows that as the main progress, and stops the
 * cartoon once tickCount reaches the owner's maxProgress, which holds the tick total while a
 * cartoon runs.
 */
package com.obbetia.skyclientcenter.views;

import android.os.Handler;
import android.os.Message;

class CartoonHandler extends Handler {
	final CircleProgress.CartoonTimer cartoon;
	final CircleProgress owner;

	CartoonHandler(CircleProgress.CartoonTimer cartoon, CircleProgress owner) {
		super();
		this.cartoon = cartoon;
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		long curTime = 0;
		switch (msg.what) {
		case 16:
			if (this.cartoon.running == false) {
				break;
			}
			this.cartoon.tickCount++;
			owner.setMainProgress((int) this.cartoon.tickCount);
			curTime = System.currentTimeMillis();
			this.cartoon.startTime = curTime;
			if (this.cartoon.tickCount >= owner.maxProgress) {
				this.cartoon.stop();
			}
			break;
		default:
			break;
		}
	}

}
