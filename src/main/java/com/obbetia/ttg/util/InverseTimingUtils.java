/*
 * Counts down first to a start time and then to an end time, reporting whole days, hours, minutes
 * and seconds once a second. inverseTime schedules an InverseTime task on a Timer every 1000 ms.
 * Each tick compares TimeDiffUtils.getRightTime() with mStart and mEnd, writes the split fields
 * and posts NO_START, INVERSE_TIMING or FINISH to mHandler. The handler reports to the listener
 * and, on finish, calls setFinish and then stopRun. The split fields are written on the Timer
 * thread and read on the handler's thread.
 */
package com.obbetia.ttg.util;

import android.os.Handler;
import android.os.Message;

import com.obbetia.utils.android.TimeDiffUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class InverseTimingUtils
{

    /**
     * Runs on the Timer's background thread. It only computes the fields and posts a code, leaving
     * every listener call to mHandler.
     */
    static class InverseTime extends TimerTask{
        /**
         * Held weakly so a scheduled task does not keep the util alive; once the util is
         * collected, the task cancels itself.
         */
        private WeakReference<InverseTimingUtils> mWeak;
        public InverseTime(InverseTimingUtils util){
            mWeak = new WeakReference<>(util);
        }

        @Override public void run()
        {
            InverseTimingUtils util = mWeak == null ? null : mWeak.get();
            if(util == null){
                cancel();
                return;
            }
            // isRun becomes true only on a tick, so getRun and the check in inverseTime read false
            // until the task has run at least once.
            util.isRun = true;
            long rightTime  =TimeDiffUtils.getRightTime();
            // Before mStart the countdown targets mStart. From mStart to mEnd inclusive it targets
            // mEnd, and after mEnd the task posts FINISH.
            if(util.mStart > rightTime)
            {
                // The division below drops the partial second, so 90,500 ms becomes 90 s.
                long milliseconds = util.mStart -rightTime;
                //转换为秒
                long seconds = milliseconds / 1000;
                computeTime(seconds,util);
                util.mHandler.sendEmptyMessage(NO_START);
            }else if(rightTime >= util.mStart && rightTime <= util.mEnd)
            {
                long milliseconds = util.mEnd -rightTime;
                //转换为秒
                long seconds = milliseconds / 1000;
                computeTime(seconds,util);
                util.mHandler.sendEmptyMessage(INVERSE_TIMING);
            } else {
                //倒计时完成
                util.mHandler.sendEmptyMessage(FINISH);
            }
        }


        /**
         * Splits a count of seconds into whole units. For example, 90061 s gives day 1 (86400 s),
         * which leaves 3661 s, so hour is 1, minute is 1 and second is 1.
         */
        final void computeTime(long seconds,InverseTimingUtils util)
        {
            util.day = (int) (seconds / 86400L);
            util.hour = (int) ((seconds - util.day * 86400) / 3600L);
            util.minute = (int) ((seconds - util.day * 86400 - util.hour * 3600) / 60L);
            util.second = (int) (seconds - util.day * 86400 - util.hour * 3600 - util.minute * 60);

        }
    }

    /**
     * These codes are both the message what values and the status passed to the listener.
     */
    public static final int NO_START = 1;
    public static final int INVERSE_TIMING = 2;
    public static final int FINISH = 3;

    public interface OnTimeChangeListener {
        void onTimeChange(int status,int day, int hour, int minute, int second);
    }

    /**
     * 每天的时间
     */
    private final int DAY_TIME = 24 * 60 * 60;
    /**
     * 每小时的时间
     */
    private final int HOUR_TIME = 60 * 60;

    /**
     * 每分钟的时间
     */
    private final int MINUTE_TIME = 60;

    /**
     * 定时器
     */
    private Timer mTimer;
    /**
     * 剩余时间
     */
    int hour,day,minute,second;

    private boolean isRun;

    /**
     * 开始时间
     */
    private long mStart;
    /**
     * 结束时间
     */

    long mEnd;

    /**
     * stopRun sets this to null, and the handler then ignores any message still queued.
     */
    OnTimeChangeListener mListener;
    /**
     * 倒计时
     */
    InverseTime mInverseTime;
    /**
     * 当前时间的状态
     */
    int mStatus;
    /**
     * 开始倒计时
     * @param start 开始时间
     * @param end 结束时间
     * @param listener 倒计时监听
     */
    public void inverseTime(long start, long end, OnTimeChangeListener listener)
    {
        //监听为空或结束时间为0
        if(listener == null || end == 0) return;
        // Stopping first also clears the old listener before the new one is stored.
        if(isRun) stopRun();
        mListener = listener;
        mEnd = end;
        // mListener must already be set here, because when end has passed, checkTime reports
        // FINISH through setFinish and no timer is started.
        if(!checkTime(end)) return;
        mStart = start;
        mTimer = new Timer();
        mInverseTime = new InverseTime(this);
        // A delay of 0 makes the first tick immediate, and the 1000 ms period matches the
        // one-second resolution of computeTime.
        mTimer.schedule(mInverseTime,0,1000);
    }

    /**
     * 验证结束时间是否还未过去
     * @param end 结束时间
     * @return 已结束并通知监听时返回false
     */
    private boolean checkTime(long end)
    {
        long rightTime  =TimeDiffUtils.getRightTime();
        if(end < rightTime && mListener != null){
            setFinish();
            return false;
        }
        return true;
    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that creates this
     * object, so listener calls run there.
     */
    private Handler mHandler = new Handler(){
        @Override public void handleMessage(Message msg)
        {
            if(mListener == null) return;
            switch (msg.what){
                case NO_START:{
                    mStatus = NO_START;
                    //距开始时间为0，开始倒计时
                    if(day == 0 && hour == 0 && minute == 0 && second == 0){
                        // Once the start is reached, the fields are recomputed against mEnd, so
                        // this same message already reports INVERSE_TIMING with the full remaining
                        // span.
                        mStatus = INVERSE_TIMING;
                        long rightTime  =TimeDiffUtils.getRightTime();
                        long milliseconds = mEnd -rightTime;
                        //转换为秒
                        long seconds = milliseconds / 1000;
                        mInverseTime.computeTime(seconds,InverseTimingUtils.this);
                    }
                    break;
                }
                case INVERSE_TIMING:{
                    mStatus = INVERSE_TIMING;
                    //结束
                    if(day == 0 && hour == 0 && minute == 0 && second == 0){
                        // A zero remaining time ends the countdown here rather than waiting for a
                        // later FINISH tick.
                        mStatus = FINISH;
                        setFinish();
                    }
                    break;
                }
                case FINISH:{
                    mStatus = FINISH;
                    setFinish();
                }
                default:
                    break;
            }
            // FINISH never reaches this call, because setFinish has already reported it.
            if(mListener != null && mStatus != FINISH){
                mListener.onTimeChange(mStatus,day,hour,minute,second);
            }
            // stopRun cancels the timer and clears the listener, so later queued ticks are dropped
            // by the null check at the top.
            if(mStatus == FINISH) stopRun();
        }
    };

    /**
     * Reports FINISH with the end moment's day of month, hour, minute and second in the default
     * time zone, not with a remaining duration. For example, an end on the 5th at 14:30:00 yields
     * 5, 14, 30, 0. mListener must not be null.
     */
    final void setFinish()
    {
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(mEnd);
        calendar.setTime(date);
        mListener.onTimeChange(FINISH,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND));
    }

    public boolean getRun()
    {
        return isRun;
    }

    /**
     * This can be called when nothing is running, since each resource is cancelled only if
     * present.
     */
    public void stopRun()
    {
        isRun = false;
        if(mInverseTime != null){
            mInverseTime.cancel();
            mInverseTime = null;
        }
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
        if(mListener != null){
            mListener = null;
        }
    }
}
