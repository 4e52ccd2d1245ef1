/*
 * Turns each countdown tick from InverseTimingUtils into text on the schedule view's luckyNumText.
 * At the end it shows all zeros and tells the view's finish listener.
 */
package com.obbetia.ttg.detail.widget;

import com.obbetia.ttg.util.InverseTimingUtils;

class TimeChangeListener implements InverseTimingUtils.OnTimeChangeListener {
	final TTGScheduleView scheduleView;

	TimeChangeListener(TTGScheduleView scheduleView) {
		this.scheduleView = scheduleView;
	}

	@Override
	public void onTimeChange(int leftSecond, int days, int hours, int minutes, int seconds) {
		// Days appear only when positive and the other units are zero-padded: 1 day, 2 h, 5 min,
		// 30 s gives "倒计时揭晓：1天 02 : 05 : 30".
		String timeStr = "倒计时揭晓：" + (days > 0 ? (days + "天 ") : "")
				+ (hours < 10 ? ("0" + hours) : hours) + " : "
				+ (minutes < 10 ? ("0" + minutes) : minutes) + " : "
				+ (seconds < 10 ? ("0" + seconds) : seconds);
		// 3: countdown finished
		if (leftSecond == 3) {
			timeStr = "倒计时揭晓：" + "00 : 00 : 00";
			if(scheduleView.finishListener != null) {
				scheduleView.finishListener.onInverseFinish();
			}
		}
		scheduleView.luckyNumText.setText(timeStr);
	}
}
