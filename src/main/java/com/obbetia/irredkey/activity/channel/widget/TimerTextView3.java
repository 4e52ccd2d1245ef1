/*
 * Shows a countdown to an end time. It is driven by a java.util.Timer on a background thread and a
 * Handler that receives numbered messages and delayed runnables. startCountdown or setTimeRange
 * accepts start and end stamps once and compares them with TimeDiffUtils.getRightTime. Before the
 * start it sends message 1 and schedules deferred work; after the end it sends message 3; inside
 * the range it splits the remaining milliseconds into days, hours, minutes and seconds and starts
 * the timer. decrementSecond lowers those fields by one second with borrows, and stopTimer and
 * onDetachedFromWindow cancel the timer and clear the handler.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.TimeDiffUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

public class TimerTextView3 extends TextView {

    public interface OnTimerStatusChangeListener {
        void onStatusChanged(View v, int status);
    }

    private Context context;
    OnTimerStatusChangeListener listener;

    // 激活状态
    boolean started;
    /**
     * Returned by getStatus. This class never assigns it, so it starts at 0.
     */
    int status;

    // 时间戳
    Calendar startCalendar;
    /**
     * Both calendars use the GMT+08 zone but are only logged; all countdown arithmetic uses the
     * raw millisecond stamps.
     */
    Calendar endCalendar;
    /**
     * Remaining time as split by splitRemaining and lowered by decrementSecond. These fields are
     * package-visible so code in this package can read them.
     */
    long days;
    long hours;
    long minutes;
    long seconds;

    // 定时器
    boolean running = false;
    /**
     * This is set when the view is built, so decrementSecond ignores ticks during the first half
     * second after construction.
     */
    private long lastTickTime = TimeDiffUtils.getRightTime();
    /**
     * Only half of this value, 500 ms, is used, as the threshold for ignoring a duplicate tick.
     * The Timer period is a separate 1000 in startTimer.
     */
    private long tickInterval = 1000;
    /**
     * Recreated by every startTimer call and set to null by stopTimer.
     */
    Timer timer;
    TimerTask timerTask;

    /**
     * 标识时间范围是否已设置.时间范围只能设置一次.
     */
    protected boolean timeSet = false;

    /**
     * Target of the numbered messages and delayed runnables posted in setTimeRange;
     * onDetachedFromWindow clears them all.
     */
    Handler handler = new CountdownHandler(this);

    public TimerTextView3(Context context) {
        super(context);
        this.context = context;
    }

    public TimerTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TimerTextView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    public int getStatus() {
        return status;
    }

    /**
     * Colors characters 0 to 10 with #c02240. Text shorter than 11 characters makes setSpan throw
     * IndexOutOfBoundsException.
     */
    void setTimeText(String stampText) {
        SpannableString spanStampText = new SpannableString(stampText);
        applyForegroundColor(spanStampText, "#c02240", 0, 11);
        setText(spanStampText);
    }

    /**
     * Spans are counted from the end of the text. The last 12 characters must be two hour digits,
     * three separator characters, two minute digits, three more, then two second digits. With "05
     * : 30 : 12" the spans cover "05", "30" and "12", and anything before them, such as a day
     * count, stays uncolored. Shorter text makes setSpan throw.
     */
    final void setColoredCountdown(String timeLeftText) {

        int totalLength = timeLeftText.length();
        SpannableString spanTimeText = new SpannableString(timeLeftText);

        // Color the hours.
        applyBackgroundColor(spanTimeText, "#676767", totalLength - 12, totalLength - 10);
        applyForegroundColor(spanTimeText, "#ffffff", totalLength - 12, totalLength - 10);

        // Color the minutes.
        applyBackgroundColor(spanTimeText, "#676767", totalLength - 7, totalLength - 5);
        applyForegroundColor(spanTimeText, "#ffffff", totalLength - 7, totalLength - 5);

        // Color the seconds.
        applyBackgroundColor(spanTimeText, "#676767", totalLength - 2, totalLength);
        applyForegroundColor(spanTimeText, "#ffffff", totalLength - 2, totalLength);

        setText(spanTimeText);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    private void applyForegroundColor(Spannable spannable, String color, int start, int end) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor(color));
        spannable.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void applyBackgroundColor(Spannable spannable, String color, int start, int end) {
        BackgroundColorSpan backgroundSpan = new BackgroundColorSpan(Color.parseColor(color));
        spannable.setSpan(backgroundSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnTimerStatusChangeListener(OnTimerStatusChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 标记为已开始,并设置开始时间和结束时间.
     *
     * @param startStamp 精确到ms的开始时间
     * @param endStamp   精确到ms的结束时间
     */
    public void startCountdown(long startStamp, long endStamp) {
        // started is set even when the range was set before and setTimeRange returns without doing
        // anything.
        started = true;
        setTimeRange(startStamp, endStamp);
    }


    /**
     * 为 0~9 的单位数前面添一个0.
     *
     * @param num 要格式化的数字
     * @return 格式化后的字符串
     */
    String padZero(long num) {
        StringBuffer sb = new StringBuffer();
        sb.append(num);
        // Adds exactly one zero, so 5 gives "05", 12 gives "12" and -3 gives "0-3".
        if (num < 10) {
            sb.insert(0, "0");
        }

        return sb.toString();
    }


    /**
     * 设置精确到秒的开始时间和结束时间,并在适当时机开启定时器.
     *
     * @param startStamp 精确到ms的开始时间
     * @param endStamp   精确到ms的结束时间
     */
    public void setTimeRange(long startStamp, long endStamp) {
        // Any later call, even with a different range, stops here. timeSet is protected, so a
        // subclass can clear it.
        if (timeSet) return;

        timeSet = true;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        startCalendar = Calendar.getInstance();
        startCalendar.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        startCalendar.setTimeInMillis(startStamp);

        endCalendar = Calendar.getInstance();
        endCalendar.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        endCalendar.setTimeInMillis(endStamp);

        DebugLog.debug("TimerTextView3", "setTimeStamp,startDateTime:" + startCalendar + "," +
                "endDateTime:" + endCalendar);

        // 获取当前时间.
        long curStamp = TimeDiffUtils.getRightTime();

        // 在开始时间之前.
        if (curStamp < startStamp) {
            // For a start in the future, message 1 is sent at once and one of two deferred paths
            // is scheduled below.
            handler.sendEmptyMessage(1);

            // 如果距离开始超过五分钟,开一个延时器,待临近开始前5分钟开启一个进度条延时器.
            if ((startStamp - curStamp) > 5 * 60 * 1000) {
                // A start 20 minutes away gives 1,200,000 - 300,000 = 900,000 ms, so the runnable,
                // given both stamps, runs five minutes before the start. Exactly five minutes away
                // takes the else branch.
                long delay = startStamp - curStamp - 5 * 60 * 1000;

                DelayedTickRunnable delayedTickRunnable = new DelayedTickRunnable(this, endStamp, startStamp);

                // 在开始前5分钟时执行.
                handler.postDelayed(delayedTickRunnable, delay);
            }
            // 如果距离开始小于五分钟,直接开启进度条延时器.
            else {
                // Within five minutes of the start, message 4 follows after 500 ms and a progress
                // runnable is posted for the start stamp.
                handler.sendEmptyMessageDelayed(4, 500);

                // The clock is read again instead of reusing curStamp. A negative delay makes
                // postDelayed run the runnable as soon as possible.
                long delay = startStamp - TimeDiffUtils.getRightTime();
                ProgressRunnable progressRunnable = new ProgressRunnable(this, endStamp);
                handler.postDelayed(progressRunnable, delay);
            }
        }
        // 在结束时间之后.
        else if (curStamp > endStamp) {
            // After the end, only message 3 is sent and no timer starts. A time equal to either
            // stamp falls through to the last branch, and equal to endStamp that means a zero
            // countdown.
            handler.sendEmptyMessage(3);
        }
        // 在开始和结束时间之间.
        else {
            // Inside the range, the per-second countdown starts from the current remaining time.
            splitRemaining(endStamp, curStamp);
        }

        DebugLog.debug("TimerTextView3", "setTimeStamp,curStamp:" + curStamp + "," + "startStamp:" + startStamp + ","
                + "endStamp:" + endStamp);
    }

    /**
     * 根据剩余的毫秒数,拆分好天时分秒,并开启定时器.
     */
    final void splitRemaining(long endStamp, long curStamp) {
        // 在开始和结束时间之间,设置计时器,开始倒计时.
        long timeLeftMills = endStamp - curStamp;

        // 90,061,000 ms left gives 1 day, 1 hour, 1 minute and 1 second. Sub-second leftovers are
        // dropped, so 1,999 ms gives 1 second. Each divisor fits in an int.
        days = timeLeftMills / (1000 * 60 * 60 * 24); // 剩余的天数

        long leaveStamp = timeLeftMills % (1000 * 60 * 60 * 24); // 天数出去后余下的ms数.
        hours = leaveStamp / (1000 * 60 * 60); // 剩余的小时数

        leaveStamp = leaveStamp % (1000 * 60 * 60);//天数和小时数出去后余下的ms数
        minutes = leaveStamp / (1000 * 60); // 剩余的分钟数

        leaveStamp = leaveStamp % (1000 * 60); // 天数,小时数,分钟数出去后余下的ms数.
        seconds = leaveStamp / 1000; // 剩余的秒数.

        startTimer();
    }

    /**
     * 距上次至少一秒时将秒数减一,如果遇到负值,则向分,时,天借位.<br/>
     */
    final void decrementSecond() {

        // A tick that comes less than half a tick interval after the last accepted one is ignored,
        // so a Timer run that arrives slightly early still counts, but no second is counted twice.
        long now = TimeDiffUtils.getRightTime();
        if (now - lastTickTime < tickInterval / 2) return;
        else lastTickTime = now;

        // Starting from 2 days 00:00:00, one call gives 1 day 23:59:59. Days go below zero if
        // called further, since nothing here stops at zero.
        seconds--;

        if (seconds < 0) {
            minutes--;
            seconds = 59;
        }
        if (minutes < 0) {
            hours--;
            minutes = 59;
        }
        if (hours < 0) {
            days--;
            hours = 23;
        }
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * 启动计时器,每秒执行一次.
     */
    public void startTimer() {
        // Timer.schedule with a period uses fixed delay, so a late run pushes later runs back
        // instead of catching up. The delay of 0 makes the first run immediate.
        running = true;
        timerTask = new TickTask(this);
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止计时器.暂停倒计时.
     */
    public void stopTimer() {
        // A second call finds timer null and only clears running. Timer.cancel drops scheduled
        // runs but lets a run already in progress finish.
        running = false;
        Timer t = timer;
        if (t != null) {
            t.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        // Passing null removes every pending message and runnable on this handler, including the
        // delayed runnables from setTimeRange. timeSet stays true, so a reattached view does not
        // restart on its own.
        handler.removeCallbacksAndMessages(null);
    }
}
