package com.velreren.report;

import com.velreren.report.listener.IFeedbackResultListener;

class LogRecordSender$3
    implements Runnable
{

    LogRecordSender$3(IFeedbackResultListener resultListener, String failMessage)
    {
        listener = resultListener;
        message = failMessage;
    }

    public void run()
    {
        // A null listener is allowed; the failure message is then dropped.
        if(listener != null)
            listener.sendReportFailed(message);
    }

    private IFeedbackResultListener listener;
    private String message;
}
