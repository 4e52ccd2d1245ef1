package com.velreren.report;

import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.tracker.Tracker;
import com.velreren.report.upload.tracker.TrackerForm;
import com.velreren.report.upload.tracker.TrackerSender;

class LogRecordSender$8
    implements Runnable
{

    LogRecordSender$8(Tracker trackerToSend, IFeedbackResultListener resultListener)
    {
        tracker = trackerToSend;
        listener = resultListener;
    }

    public void run()
    {
        TrackerForm trackerForm = TrackerSender.getInstance().getForm(tracker);
        // The form is sent even with a null listener; the result is then discarded.
        UploadResult uploadResult = TrackerSender.getInstance().sendTrackerForm(trackerForm);
        // "A00000" is the only code treated as success; any other code goes to sendReportFailed.
        if(listener != null)
            if(!uploadResult.getCode().equals("A00000"))
                listener.sendReportFailed(uploadResult.getCode());
            else
                listener.sendReportSuccess(uploadResult.getReportId(), uploadResult.getUrl());
    }

    private Tracker tracker;
    private IFeedbackResultListener listener;
}
