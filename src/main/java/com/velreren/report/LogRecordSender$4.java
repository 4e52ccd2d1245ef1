package com.velreren.report;

import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.log.LogManager;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.feedback.Feedback;

class LogRecordSender$4
    implements Runnable
{

    LogRecordSender$4(LogRecordSender logRecordSender, UploadExtraInfo info, UploadOption option, Feedback feedbackToSend, IFeedbackResultListener resultListener)
    {
        sender = logRecordSender;
        extraInfo = info;
        uploadOption = option;
        feedback = feedbackToSend;
        listener = resultListener;
    }

    public void run()
    {
        // While an upload runs with logcat connected, the arguments are saved and the send state
        // reset instead of submitting now; otherwise sending is marked started before the submit.
        if(LogManager.getInstance().isUploading() && LogManager.getInstance().isLogcatConnected())
        {
            sender.saveParams(extraInfo, uploadOption, feedback, listener);
            LogManager.getInstance().resetSendState();
        } else
        {
            LogManager.getInstance().startSending();
            sender.sendFeedbackWithLog(extraInfo, uploadOption, feedback, listener);
        }
    }

    private LogRecordSender sender;
    private UploadExtraInfo extraInfo;
    private UploadOption uploadOption;
    private Feedback feedback;
    private IFeedbackResultListener listener;
}
