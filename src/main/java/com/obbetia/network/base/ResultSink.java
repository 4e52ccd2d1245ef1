/*
 * Write side of a request result: it collects data, error, result item and timing, with getters
 * only for the three timestamps.
 */
package com.obbetia.network.base;

import com.obbetia.common.ResultItem;

public interface ResultSink{
    void setStartTime(long time);
    void setResultItem(ResultItem resultItem);
    void setData(Object data);
    void setError(String code, String msg);
    long getStartTime();
    void setEndTime(long time);
    long getEndTime();
    void setExpireTime(long time);
    long getExpireTime();
}
