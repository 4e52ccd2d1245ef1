/*
 * Receives the outcome of a feedback log upload: the report id, or a failure code.
 */
package com.velreren.report.upload.feedback;

public interface IFeedbackCallback {
    void onSuccess(String reportId);

    void onFail(String failCode);
}
