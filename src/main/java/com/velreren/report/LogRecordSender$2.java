package com.velreren.report;

import com.velreren.report.listener.IFeedbackResultListener;

class LogRecordSender$2
    implements Runnable
{

    LogRecordSender$2(IFeedbackResultListener resultListener, String id, String reportUrl)
    {
        listener = resultListener;
        reportId = id;
        url = reportUrl;
    }

    public void run()
    {
        // A null listener is allowed; the report id and URL are then dropped.
        if(listener != null)
            listener.sendReportSuccess(reportId, url);
    }

    private IFeedbackResultListener listener;
    private String reportId;
    private String url;
}
