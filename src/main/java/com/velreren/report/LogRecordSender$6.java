package com.velreren.report;

import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.feedback.Feedback;
import com.velreren.report.upload.feedback.FeedbackSender;

class LogRecordSender$6
    implements Runnable
{

    LogRecordSender$6(Feedback feedbackToSend, IFeedbackResultListener resultListener)
    {
        feedback = feedbackToSend;
        listener = resultListener;
    }

    public void run()
    {
        // The form is sent even with a null listener; the result is then discarded.
        UploadResult uploadResult = FeedbackSender.getInstance().sendFeedbackForm(FeedbackSender.getInstance().getForm(feedback));
        // "A00000" is the only code treated as success; any other code goes to sendReportFailed.
        if(listener != null)
            if(!uploadResult.getCode().equals("A00000"))
                listener.sendReportFailed(uploadResult.getCode());
            else
                listener.sendReportSuccess(uploadResult.getReportId(), uploadResult.getUrl());
    }

    private Feedback feedback;
    private IFeedbackResultListener listener;
}
