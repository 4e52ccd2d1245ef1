package com.velreren.speedrunner.speedrunner;

/** Events of a play check: steps, download progress, the result, and the log upload's result. */
public interface IRunCheckCallback {
    void onSuccess(int state, int avgSpeed, String resultJson);

    void onFailed(String resultJson);

    void onReportStatus(String tvid, int state);

    void onSendLogResult(int result);

    void onDownloadProgress(String tvid, int downloadLength, int totalLength);
}
