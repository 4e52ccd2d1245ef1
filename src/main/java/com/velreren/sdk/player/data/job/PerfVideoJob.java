/*
 * Times a video job and reports it to the global performance tracker. run records an uptime start
 * and gets a routine start mark from the tracker before delegating to the parent job. notifyDone
 * works out the elapsed time and, if the job holds data, reports the routine end with that mark,
 * state, error, request times, parse time and main-routine flag, then notifies through the parent.
 * Subclasses fill in request and parse times with parseResultTime or parseExceptionTime, and must
 * do so before notifyDone for the values to be reported.
 */
package com.velreren.sdk.player.data.job;

import android.os.SystemClock;

import com.velreren.sdk.performance.GlobalPerformanceTracker;
import com.velreren.sdk.performance.IPerformanceDataProvider;
import com.velreren.sdk.player.data.IVideo;
import com.velreren.sdk.utils.ListUtils;
import com.velreren.sdk.utils.job.JobController;
import com.velreren.video.api.ApiException;
import com.velreren.video.api.ApiResult;

import java.util.ArrayList;
import java.util.List;

public class PerfVideoJob extends VideoJob implements IPerformanceDataProvider {

    private long startTime;

    private long timeConsumption;

    private long routineStartMark;

    private long jsonParseTime;

    private List<Long> requestTimes;

    protected boolean mIsMainRoutine = false;

    public PerfVideoJob(String name, IVideo video, VideoJobListener listener) {
        super(name, video, listener);
    }

    @Override
    public String getRequestName() {
        // Empty name and id are the default; subclasses override these to label the tracker
        // record.
        return "";
    }

    @Override
    public String getRequestId() {
        return "";
    }

    @Override
    public boolean isMainRoutine() {
        return mIsMainRoutine;
    }

    @Override
    public void setMainRoutine(boolean isMainRoutine) {
        this.mIsMainRoutine = isMainRoutine;
    }

    @Override
    protected final void notifyDone() {
        // Uptime clock in milliseconds; the difference is only meaningful once run has set
        // startTime.
        timeConsumption = SystemClock.uptimeMillis() - startTime;

        // Jobs with null data skip the tracker record but still notify listeners below.
        if (getData() != null) {
            GlobalPerformanceTracker.instance().recordRoutineEnd(getName(),
                    routineStartMark, getRequestName(), getRequestId(), getState(), getError(),
                    requestTimes,
                    jsonParseTime,
                    mIsMainRoutine
            );
        }

        super.notifyDone();
    }

    @Override
    public final void run(JobController jobController) {
        startTime = SystemClock.uptimeMillis();
        // The returned mark is handed back in recordRoutineEnd to pair the start with the end.
        routineStartMark = GlobalPerformanceTracker.instance().recordRoutineStart(getName());
        super.run(jobController);
    }

    @Override
    public final long getTimeConsumption() {
        return timeConsumption;
    }

    @Override
    public final long getJsonParseTime() {
        return jsonParseTime;
    }

    @Override
    public final List<Long> getRequestTimes() {
        return requestTimes;
    }

    protected final void parseResultTime(ApiResult result) {
        if (result == null) return;
        // Values are only replaced when the list is non-empty, so earlier values stay and
        // requestTimes can remain null.
        if (!ListUtils.isEmpty(result.getRequestTimes())) {
            requestTimes = convertToLongList(result.getRequestTimes());
            jsonParseTime = result.getParseTime();
        }
    }

    protected final void parseExceptionTime(ApiException ex) {
        if (ex == null) return;
        if (!ListUtils.isEmpty(ex.getRequestTimes())) {
            requestTimes = convertToLongList(ex.getRequestTimes());
            jsonParseTime = ex.getParseTime();
        }
    }

    /**
     * Widens each element by unboxing to int first, so a null element throws NullPointerException.
     */
    private static final List<Long> convertToLongList(List<Integer> list) {
        List<Long> dest = new ArrayList<Long>();
        for (int i : list) {
            dest.add(Long.valueOf(i));
        }
        return dest;
    }

}
