package com.velreren.tvapi.vrs;

import com.velreren.video.api.ApiException;
import com.velreren.video.api.ApiResult;

/** Receives one VRS reply: the parsed result or the failure. */
public interface IVrsCallback<T extends ApiResult> {
    void onSuccess(T result);

    void onException(ApiException exception);
}
