package com.velreren.report.listener;

/** Hears how a report (feedback or tracker with logs) upload ended. */
public interface IFeedbackResultListener {
    void sendReportSuccess(String reportId, String url);

    void sendReportFailed(String code);
}
