package com.velreren.report;

import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.tracker.Tracker;
import com.velreren.report.upload.tracker.TrackerSender;

class LogRecordSender$7
    implements Runnable
{

    LogRecordSender$7(LogRecordSender logRecordSender, Tracker trackerToSend, IFeedbackResultListener resultListener, UploadExtraInfo info, UploadOption option)
    {
        sender = logRecordSender;
        tracker = trackerToSend;
        listener = resultListener;
        extraInfo = info;
        uploadOption = option;
    }

    public void run()
    {
        UploadResult uploadResult = TrackerSender.getInstance().sendTrackerForm(TrackerSender.getInstance().getForm(tracker));
        // A non-success code reaches the listener only when one is set. With a null listener
        // uploadTrackerLog runs for every code, so it sees failed results too.
        if(!uploadResult.getCode().equals("A00000") && listener != null)
            listener.sendReportFailed(uploadResult.getCode());
        else
            sender.uploadTrackerLog(uploadResult, extraInfo, uploadOption, listener);
    }

    private LogRecordSender sender;
    private Tracker tracker;
    private IFeedbackResultListener listener;
    private UploadExtraInfo extraInfo;
    private UploadOption uploadOption;
}
