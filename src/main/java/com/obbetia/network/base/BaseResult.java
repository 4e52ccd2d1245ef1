/*
 * Holds the outcome of one request as a ResultSink: its payload, an optional error, start, end and
 * expire times, and a result item. Success depends only on whether an error is set, so setting
 * data never clears an earlier error.
 */
package com.obbetia.network.base;

import com.obbetia.common.ResultError;
import com.obbetia.common.ResultItem;

public abstract class BaseResult implements ResultSink {
    protected ResultError error;
    protected Object data;
    protected long startTime;
    protected long endTime;
    protected long expireTime;
    protected ResultItem resultItem;


    public ResultError getError() {
        return error;
    }
    @Override
    public void setError(String code, String msg) {
        // Replaces any earlier error; this class offers no way to reset it to null.
        error = new ResultError(code, msg);
    }

    @Override
    public void setData(Object data) {
        this.data = data;
    }

    @Override
    public void setStartTime(long time) {
        startTime = time;
    }
    @Override
    public long getStartTime() {
        return startTime;
    }
    @Override
    public void setEndTime(long time) {
        endTime = time;
    }
    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public void setExpireTime(long time) {
        expireTime = time;
    }
    @Override
    public long getExpireTime() {
        return expireTime;
    }

    @Override
    public void setResultItem(ResultItem item) {
        resultItem = item;
    }
    public ResultItem getResultItem() {
        return resultItem;
    }

    public boolean isSuccess() {
        return error == null;
    }
}
