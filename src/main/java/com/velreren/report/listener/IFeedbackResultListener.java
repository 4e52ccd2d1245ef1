package com.velreren.report.listener;

/** Hears how a report (feedback or tracker with logs) upload ended. */
public interface IFeedbackResultListener {
    void sendReportSuccess(String code, String id);

    void sendReportFailed(String code);
}
