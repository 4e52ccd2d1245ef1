/*
 * Updates the lock screen's time and date text from the current time in the GMT+8 zone. It also
 * posts the activity's hideTask to run one second later.
 */
package com.obbetia.irredkey.activity;

import java.util.Calendar;
import java.util.TimeZone;

class LockScreenClockRunnable implements Runnable {

	final LockScreenActivity activity;

	LockScreenClockRunnable(LockScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.postDelayed(activity.hideTask, 1000);

		Calendar cla = Calendar.getInstance();
		cla.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		// 当前日期
		String month = String.valueOf((cla.get(Calendar.MONTH) + 1));
		String day = String.valueOf(cla.get(Calendar.DAY_OF_MONTH));
		String hour = String.valueOf(cla.get(Calendar.HOUR_OF_DAY));
		String minute = String.valueOf(cla.get(Calendar.MINUTE));
		// Only minutes are zero-padded, so five past nine shows as 9:05 while the hour stays
		// unpadded.
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		String week = String.valueOf(cla.get(Calendar.DAY_OF_WEEK));
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so 1 maps to 天 and 2 through 7 map
		// to 一 through 六.
		if ("1".equals(week)) {
			week = "天";
		} else if ("2".equals(week)) {
			week = "一";
		} else if ("3".equals(week)) {
			week = "二";
		} else if ("4".equals(week)) {
			week = "三";
		} else if ("5".equals(week)) {
			week = "四";
		} else if ("6".equals(week)) {
			week = "五";
		} else if ("7".equals(week)) {
			week = "六";
		}
		activity.timeText.setText(hour + ":" + minute);
		activity.dateText.setText(month + "月" + day + "日" + "  星期" + week);
	}
}
