package com.velreren.video.api;

/** Receives one API reply: the parsed result or the failure. */
public interface IApiCallback<T> {
    void onSuccess(T result);

    void onException(ApiException exception);
}
