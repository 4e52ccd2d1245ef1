package com.velreren.video.api.http;

import java.util.List;

/**
 * Hooks of one HTTP request: the URL and headers may be rewritten before sending; the reply or the
 * failure comes back with the HTTP code and the time each attempt took.
 */
public interface IHttpCallback {
    String onCalling(String url);

    List<String> onHeader(List<String> headers);

    void onSuccess(String response, String httpCode, List<Integer> requestTimes);

    void onException(Exception exception, String httpCode, String response, List<Integer> requestTimes);
}
