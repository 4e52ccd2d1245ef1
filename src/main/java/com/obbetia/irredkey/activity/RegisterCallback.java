/*
 * Handles the registration request. Success dismisses the loading dialog, shows a success message
 * and logs in through the activity. Failure shows the server's msg from a JSON body, and falls
 * back to the default registration-failure text.
 */
package com.obbetia.irredkey.activity;

import android.text.TextUtils;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class RegisterCallback extends AsyncHttpResponseHandler {

    private final CoocaaRegisterActivity activity;

    RegisterCallback(CoocaaRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Log.i("CoocaaRegisterActivity", "requestRegister.onSuccess.statusCode: " + statusCode);
        Log.i("CoocaaRegisterActivity", "requestRegister.onSuccess.responseBody: " + (responseBody == null ? "null" : new String(responseBody)));
        // Success is decided only by the HTTP layer; the body is logged but never checked.
        activity.loadingDialog.dismiss();
        UIHelper.showMessage(activity, R.string.register_succ);
        activity.login();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.e("CoocaaRegisterActivity", "requestRegister.onFailure.statusCode: " + statusCode);
        String defaultMessage = activity.getString(R.string.register_fail);
        String message = defaultMessage;
        if (responseBody != null) {
            String responseString = new String(responseBody);
            Log.e("CoocaaRegisterActivity", "requestRegister.onFailure.responseBody: " + responseString);
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject != null) {
                    // A missing msg leaves the message empty, and the check below turns it back
                    // into the default.
                    message = jsonObject.optString("msg");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // For example, a JSON body without msg, or one that fails to parse, shows the default
            // registration-failure text.
            if (TextUtils.isEmpty(message)) {
                message = defaultMessage;
            }
        }

        // The dialog is dismissed in both outcomes, so loadingDialog must be non-null whenever
        // this handler runs.
        activity.loadingDialog.dismiss();
        UIHelper.showMessage(activity, message);
    }
}
