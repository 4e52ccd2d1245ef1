/*
 * Uploads the chosen image file to the file-upload URL and, when the JSON reply has code "0", sets
 * the reply's url as the activity's "path" result. Another code shows the reply's msg, a null
 * reply shows the pick-error string, and a JSON parse failure only prints a stack trace.
 */
package com.obbetia.irredkey.activity.photo;

import android.content.Intent;
import android.net.Uri;

import com.obbetia.irredkey.activity.more.FeedbackUploader;
import com.obbetia.network.api.ApiRequestFactory;
import com.zcl.zredkey.R;

import org.json.JSONException;
import org.json.JSONObject;

class UploadTask implements Runnable {
    final SelectPhotoActivity activity;
    final Uri uri;

    UploadTask(SelectPhotoActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void run() {
        String server = ApiRequestFactory.fileUploadRequest(activity.context).getUrl();
        String uploadResult = FeedbackUploader.uploadFile(uri.getPath(), server);
        if (uploadResult != null) {
            try {
                JSONObject jsonObject = new JSONObject(uploadResult);
                if ("0".equals(jsonObject.optString("code"))) {
                    Intent data = new Intent();
                    data.putExtra("path", jsonObject.optString("url"));
                    activity.setResult(SelectPhotoActivity.RESULT_OK, data);
                } else {
                	activity.showMessage(jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
        	activity.showMessage(activity.getString(R.string.crop__pick_error));
        }
        // Runs after every outcome, so any failure finishes the activity without setting a result
        // here.
        activity.closeActivity();
    }
}
