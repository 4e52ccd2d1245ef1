package com.velreren.report.upload.tracker;

import com.velreren.report.upload.UploadResult;
import com.velreren.report.upload.Uploader;
import com.velreren.report.upload.config.TrackerConfig;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/** Posts trackers, then the gzip'd log that belongs to one. */
public final class TrackerSender {
    private static final TrackerSender instance = new TrackerSender();
    private String reportId;

    /** Hears whether a log upload was taken. */
    public interface UploadCallback {
        void onUploaded(boolean success);
    }

    private TrackerSender() {
    }

    public static TrackerSender getInstance() {
        return instance;
    }

    public TrackerForm getForm(Tracker tracker) {
        TrackerForm form = new TrackerForm();
        form.fields.put("biztype", TrackerConfig._BIZTYPE);
        form.fields.put("uid", tracker.userId);
        form.fields.put("type", tracker.type);
        form.fields.put("content", tracker.content);
        return form;
    }

    /** The result's id is kept for the log's callback. */
    public UploadResult sendTrackerForm(TrackerForm form) {
        UploadResult result = Uploader.postForm(TrackerConfig.TRACKER_URL, form.fields);
        reportId = result.getId();
        return result;
    }

    public UploadResult sendTracker(Tracker tracker) {
        return sendTrackerForm(getForm(tracker));
    }

    /** Finishes the gzip stream and posts what it wrote into buffer. */
    public void update(OutputStream gzip, OutputStream buffer, UploadCallback callback) {
        boolean ok;
        try {
            ((GZIPOutputStream) gzip).finish();
            ok = Uploader.postLog(TrackerConfig.TRACKER_LOG_URL, ((ByteArrayOutputStream) buffer).toByteArray());
        } catch (Exception e) {
            ok = false;
        }
        callback.onUploaded(ok);
    }

    /** As update, telling the callback the id of the tracker last sent, whose log this is, or the failure ("-1"). */
    public void update(OutputStream gzip, OutputStream buffer, final ITrackerCallback callback) {
        update(gzip, buffer, new UploadCallback() {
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
