package com.obbetia.webview;

import com.obbetia.common.ConstantsUrl;
import com.obbetia.irredkey.activity.more.FeedbackUploader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a photo (1), audio (2) or video (3) file to the file server on a background thread and
 * reports the file's url (code "0") or the failure to the page through NativeMedia's callbacks.
 */
class UploadRunnable implements Runnable {
    final NativeMedia media;
    final String path;
    final int type;

    UploadRunnable(NativeMedia media, String path, int type) {
        this.media = media;
        this.path = path;
        this.type = type;
    }

    @Override
    public void run() {
        String answer = FeedbackUploader.uploadFile(path, ConstantsUrl.URL_UPLOAD_FILE);
        int result = 0;
        String url = "";
        if (answer != null) {
            try {
                JSONObject json = new JSONObject(answer);
                if ("0".equals(json.optString("code"))) {
                    result = 1;
                    url = json.optString("url");
                } else {
                    media.toastMesg(json.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (type == 2) {
            media.callback_audioDidUploaded(result, url);
        } else if (type == 3) {
            media.callback_videoDidUploaded(result, url);
        } else {
            media.callback_imageDidUploaded(result, url);
        }
    }
}
