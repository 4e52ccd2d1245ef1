package com.velreren.video.downloader.model;

import com.velreren.video.api.ApiException;
import com.velreren.video.downloader.Constants;

/** Why querying an album for download failed, and the message the user gets. */
public class AlbumTaskInfo {
    private final ApiException exception;
    private final Constants.AlbumOperation operation;

    public AlbumTaskInfo(ApiException exception, Constants.AlbumOperation operation) {
        this.exception = exception;
        this.operation = operation;
    }

    /** An authorisation refusal (API code) is shown as such; anything else as unknown. */
    public Constants.ToastType getToastType() {
        String code = exception == null ? null : exception.getCode();
        if (code != null && code.startsWith("E")) {
            return operation == Constants.AlbumOperation.START ? Constants.ToastType.AUTH_FAIL_START : Constants.ToastType.AUTH_FAIL_ADD;
        }
        return Constants.ToastType.UNKOWN;
    }
}
