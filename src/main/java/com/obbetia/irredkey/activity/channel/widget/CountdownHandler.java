/*
 * Turns message codes into text and status on its host TimerTextView3: 1 shows the start time, 2
 * the remaining time, 3 the end time, and 4 marks a pause. Each case reports its status to the
 * host's listener, if one is set, and stores it in the host's status field. TickTask sends codes 2
 * and 3, and DelayedTickRunnable sends 4. Code 3 also empties the host handler's queue and stops
 * its timer, so no later tick repaints over the end text.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.os.Handler;
import android.os.Message;

import java.util.Calendar;

/**
 * 倒计时处理器
 */
class CountdownHandler extends Handler {

    // 宿主
    final TimerTextView3 view;

    CountdownHandler(TimerTextView3 view) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so the host
        // must build this on a thread that has one, normally the UI thread.
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other code matches no case and changes nothing.
        switch (msg.what) {
            case 1:
                /*
                  1：未开始，显示开抢时间
				 */
                if (view.listener != null) {
                    view.listener.onStatusChanged(view, 1);
                }
                if (view.startCalendar != null) {
                    // Calendar months count from 0, so the +1 turns March (2) into 3.
                    String startTimeStr = new StringBuffer()

                            .append(view.startCalendar.get(Calendar.MONTH) + 1).append("月")
                            .append(view.startCalendar.get(Calendar.DATE)).append("日\t")
                            .append(view.padZero(view.startCalendar.get(Calendar.HOUR_OF_DAY)))
                            .append(":")
                            .append(view.padZero(view.startCalendar.get(Calendar.MINUTE)))
                            .append("\t开抢")
                            .toString();
                    view.setTimeText(startTimeStr);
                } else {
                    view.setText("秒杀即将开始");
                }
                view.status = 1;
                break;
            case 2:
			/*
			 * 倒计时进行中
			 */
                if (view.listener != null && view.status != 2) {
                    view.listener.onStatusChanged(view, 2);
                }
                view.status = 2;
                // Two formats are used. When started and a listener exists, plain text with
                // unpadded hours is set. Otherwise spaced, padded text goes through
                // setColoredCountdown. The days part appears only when days > 0.
                if (view.started && view.listener != null) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("距结束还剩：");
                    sb.append(view.days > 0 ? view.days + " 天\t" : "")
                            .append(view.hours)
                            .append(":")
                            .append(view.padZero(view.minutes))
                            .append(":")
                            .append(view.padZero(view.seconds));
                    view.setText(sb.toString());
                } else {
                    StringBuffer sb = new StringBuffer();
                    sb.append("距结束\t");
                    sb.append(view.days > 0 ? view.days + " 天\t" : "").append(view.padZero(view.hours))
                            .append("\t:")
                            .append("\t").append(view.padZero(view.minutes)).append("\t:\t")
                            .append(view.padZero(view.seconds));
                    view.setColoredCountdown(sb.toString());

                }
                break;
            case 3:
			/*
			 * 倒计时结束
			 */
                if (view.listener != null) {
                    view.listener.onStatusChanged(view, 3);
                }
                String endTimeStr;
                if (view.endCalendar != null) {

                    // Unlike the start text, the end hour is appended without padZero.
                    endTimeStr = new StringBuffer()
                            .append(view.endCalendar.get(Calendar.MONTH) + 1).append("月")
                            .append(view.endCalendar.get(Calendar.DATE)).append("日\t")
                            .append(view.endCalendar.get(Calendar.HOUR_OF_DAY)).append(":")
                            .append(view.padZero(view.endCalendar.get(Calendar.MINUTE)))
                            .append("已结束")
                            .toString();
                } else {
                    endTimeStr = "秒杀已结束";
                }
                view.status = 3;
                // Dropping every pending message and runnable stops a queued tick or resume from
                // redrawing over the end text.
                view.handler.removeCallbacksAndMessages(null);
                view.timeSet = false;
                view.stopTimer();
                view.setText(endTimeStr);
                break;

            case 4:
			/*
			 * 暂停倒计时
			 */
                view.status = 4;
                if (view.listener != null) {
                    view.listener.onStatusChanged(view, 4);
                }
                break;

        }
    }

}
