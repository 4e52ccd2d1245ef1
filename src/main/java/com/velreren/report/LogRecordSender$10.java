package com.velreren.report;

import android.util.Log;

import com.velreren.report.listener.IFeedbackResultListener;
import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.config.UploadOption;
import com.velreren.report.upload.tracker.ITrackerCallback;

class LogRecordSender$10 implements ITrackerCallback
{

	LogRecordSender$10(LogRecordSender logRecordSender, UploadOption option, UploadResult uploadResult, IFeedbackResultListener resultListener)
	{
		sender = logRecordSender;
		uploadOption = option;
		result = uploadResult;
		listener = resultListener;
	}

	public void onFail(String failCode)
	{
		// The sender is reset before the listener is told, on both the failure and the success
		// path.
		sender.reset();
		Log.v("LogRecord/LogRecordSender", (new StringBuilder()).append(" Fail and Fail code is ").append(failCode).toString());
		LogRecordSender.notifyFailed(failCode, listener);
	}

	public void onSuccess(String reportId)
	{
		sender.reset();
		Log.v("LogRecord/LogRecordSender", " SUCCESS");
		// uploadLogs is started with the option before notifySuccess; the URL comes from the
		// result passed in when this callback was built.
		sender.uploadLogs(uploadOption);
		LogRecordSender.notifySuccess(reportId, result.getUrl(), listener);
	}

	private LogRecordSender sender;
	private IFeedbackResultListener listener;
	private UploadResult result;
	private UploadOption uploadOption;
}
