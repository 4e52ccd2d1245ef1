package com.velreren.tvapi.tv2.request;

/** One prepared API request: execute() sends it; onError reports a failure before sending. */
public interface PagePingBack {
    void execute();

    void onError(String message, String code, String httpCode);
}
