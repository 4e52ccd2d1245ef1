package com.obbetia.irredkey.queryapi;

/**
 * The outcome of an AsyncHttpRequest: code 0 on success, else the request's error code; message
 * carries the HTTP status and detail the failure's text.
 */
public class QueryError {
    public final int code;
    public final int message;
    public final String detail;

    public QueryError(int code) {
        this(code, 0, null);
    }

    public QueryError(int code, int message) {
        this(code, message, null);
    }

    public QueryError(int code, int message, String detail) {
        this.code = code;
        this.message = message;
        this.detail = detail;
    }
}
