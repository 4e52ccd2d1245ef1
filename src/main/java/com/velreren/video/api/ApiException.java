package com.velreren.video.api;

import java.util.List;

/**
 * A failed API request: message, API code, HTTP code and the URL, with an optional exception class
 * name, detail text, request times and parse time.
 */
public class ApiException extends Exception {
    private String code;
    private String httpCode;
    private String url;
    private String exceptionName;
    private String detailMessage;
    private List<Integer> requestTimes;
    private int parseTime;

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, String code, String httpCode, String url) {
        this(message, code, httpCode, url, "");
    }

    public ApiException(String message, String code, String httpCode, String url, String exceptionName) {
        super(message);
        this.code = code;
        this.httpCode = httpCode;
        this.url = url;
        this.exceptionName = exceptionName;
    }

    public String getCode() {
        return code;
    }

    public String getHttpCode() {
        return httpCode;
    }

    public String getUrl() {
        return url;
    }

    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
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
