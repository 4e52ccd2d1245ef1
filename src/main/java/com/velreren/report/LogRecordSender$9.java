package com.velreren.report;

import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.config.UploadExtraInfo;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.tracker.Tracker;
import com.velreren.report.upload.tracker.TrackerForm;
import com.velreren.report.upload.tracker.TrackerSender;

import java.io.File;

class LogRecordSender$9 implements Runnable
{

	LogRecordSender$9(LogRecordSender logRecordSender, Tracker trackerToSend, IFeedbackResultListener resultListener, File logFile,
			UploadExtraInfo info, UploadOption option)
	{
		sender = logRecordSender;
		tracker = trackerToSend;
		listener = resultListener;
		file = logFile;
		extraInfo = info;
		uploadOption = option;
	}

	public void run()
	{
		TrackerForm trackerForm = TrackerSender.getInstance().getForm(tracker);
		UploadResult uploadResult = TrackerSender.getInstance().sendTrackerForm(trackerForm);
		// A non-success code reaches the listener only when one is set. With a null listener
		// uploadTrackerFile runs for every code, so it sees failed results too, together with
		// the file.
		if (!uploadResult.getCode().equals("A00000") && listener != null) {
			listener.sendReportFailed(uploadResult.getCode());
		} else {
			sender.uploadTrackerFile(uploadResult, file, extraInfo, uploadOption, listener);
		}
	}

	private LogRecordSender sender;
	private Tracker tracker;
	private IFeedbackResultListener listener;
	private File file;
	private UploadExtraInfo extraInfo;
	private UploadOption uploadOption;
}
