package com.velreren.report.upload.feedback;

import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.Uploader;
import com.velreren.report.upload.tracker.TrackerSender;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/** Posts feedback, then the gzip'd log that belongs to it. */
public final class FeedbackSender {
    static final String FEEDBACK_URL = "http://feedback.video.example/feedback";
    static final String FEEDBACK_LOG_URL = "http://feedback.video.example/feedback/log";
    private static final FeedbackSender instance = new FeedbackSender();
    private String cdnInfo = "";
    private String reportId;

    private FeedbackSender() {
    }

    public static FeedbackSender getInstance() {
        return instance;
    }

    public FeedbackForm getForm(Feedback feedback) {
        FeedbackForm form = new FeedbackForm();
        form.fields.put("uid", feedback.userId);
        form.fields.put("type", feedback.type);
        form.fields.put("content", feedback.content);
        return form;
    }

    /** The result's url names the CDN node the host chose for the log; it is kept for getCDNInfo, its id for the log's callback. */
    public UploadResult sendFeedbackForm(FeedbackForm form) {
        UploadResult result = Uploader.postForm(FEEDBACK_URL, form.fields);
        if (result.getUrl() != null) {
            cdnInfo = result.getUrl();
        }
        reportId = result.getId();
        return result;
    }

    public String getCDNInfo() {
        return cdnInfo;
    }

    public void update(OutputStream gzip, OutputStream buffer, TrackerSender.UploadCallback callback) {
        boolean ok;
        try {
            ((GZIPOutputStream) gzip).finish();
            ok = Uploader.postLog(FEEDBACK_LOG_URL, ((ByteArrayOutputStream) buffer).toByteArray());
        } catch (Exception e) {
            ok = false;
        }
        callback.onUploaded(ok);
    }

    /** As update, telling the callback the id of the feedback last sent, whose log this is, or the failure ("-1"). */
    public void update(OutputStream gzip, OutputStream buffer, final IFeedbackCallback callback) {
        update(gzip, buffer, new TrackerSender.UploadCallback() {
            @Override
            public void onUploaded(boolean success) {
                if (success) {
                    callback.onSuccess(reportId);
                } else {
                    callback.onFail("-1");
                }
            }
        });
    }
}
