package com.velreren.sdk.performance;

import java.util.List;

/** Timings of one routine of loading a video. */
public interface IPerformanceDataProvider {
    String getRequestName();

    String getRequestId();

    boolean isMainRoutine();

    void setMainRoutine(boolean isMainRoutine);

    long getTimeConsumption();

    long getJsonParseTime();

    List<Long> getRequestTimes();
}
