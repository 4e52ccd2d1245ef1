package com.velreren.video.api;

import java.util.List;

/** Base of every parsed API reply: the reply code, plus the request and parse times. */
public class ApiResult {
    public String code;
    public String msg;
    private List<Integer> requestTimes;
    private int parseTime;

    public String getCode() {
        return code;
    }

    public List<Integer> getRequestTimes() {
        return requestTimes;
    }

    public void setRequestTimes(List<Integer> requestTimes) {
        this.requestTimes = requestTimes;
    }

    public int getParseTime() {
        return parseTime;
    }

    public void setParseTime(int parseTime) {
        this.parseTime = parseTime;
    }
}
