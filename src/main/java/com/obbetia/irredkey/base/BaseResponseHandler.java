package com.obbetia.irredkey.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.obbetia.common.ResultItem;
import com.obbetia.network.response.NetworkResponse;
import com.zcl.zredkey.R;

/**
 * RequestCallback with the common behaviour: a failed connection or an answer that is not a
 * result shows a short message, and the loading dialog given as tag is closed when the request
 * is done. Subclasses handle the result in process.
 */
public abstract class BaseResponseHandler implements RequestCallback {
    protected Context context;

    @Override
    public void bindContext(Context context) {
        this.context = context;
    }

    @Override
    public void bindHandler(RequestHandler handler, int requestId) {
    }

    @Override
    public void handleMessage(Message message, int requestId) {
    }

    @Override
    public void onNetError(int requestId) {
        showErrorMessage(context.getString(R.string.system_net_error_message));
    }

    @Override
    public void onReturnError(NetworkResponse response, ResultItem erroInfo, int requestId) {
        showErrorMessage(context.getString(R.string.system_data_error_message));
    }

    @Override
    public void finish(Object tag, int requestId) {
        if (tag instanceof Dialog && ((Dialog) tag).isShowing()) {
            ((Dialog) tag).dismiss();
        }
    }

    protected void showErrorMessage(String message) {
        if (context != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
