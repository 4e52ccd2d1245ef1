/*
 * Receives the outcome of a tracker log upload: the report id, or a failure code.
 */
package com.velreren.report.upload.tracker;

public interface ITrackerCallback {
    void onSuccess(String reportId);

    void onFail(String failCode);
}
