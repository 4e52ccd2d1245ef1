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

    public UploadResult sendTrackerForm(TrackerForm form) {
        return Uploader.postForm(TrackerConfig.TRACKER_URL, form.fields);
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

    /** As update, telling the callback the host's code ("A00000") or the failure ("-1"). */
    public void update(OutputStream gzip, OutputStream buffer, final ITrackerCallback callback) {
        update(gzip, buffer, new UploadCallback() {
            @Override
            public void onUploaded(boolean success) {
                if (success) {
                    callback.onSuccess("A00000");
                } else {
                    callback.onFail("-1");
                }
            }
        });
    }
}
