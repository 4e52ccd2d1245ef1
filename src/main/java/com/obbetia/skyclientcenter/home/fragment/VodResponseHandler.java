/*
 * Receives the HTTP reply for one requestData call and routes it to the fragment: a body whose
 * "result" field is "1" goes to handleResponse, while a transport failure, unparsable JSON or any
 * other result goes to showEmptyView.
 */
package com.obbetia.skyclientcenter.home.fragment;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class VodResponseHandler extends AsyncHttpResponseHandler {
    final SkyVODFragment fragment;

    VodResponseHandler(SkyVODFragment o) {
        this.fragment = o;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A non-200 status or a missing body returns without changing any view.
        if (statusCode != 200 || responseBody == null) {
            return;
        }
        try {
            Log.d(fragment.logTag, "onSuccess:" + new String(responseBody));
            String str = new String(responseBody);
            // The body is decoded with the platform default charset; invalid JSON throws and lands
            // in the catch below.
            JSONObject json = new JSONObject(str);
            String resultFlag = json.optString("result");
            // Any result other than "1" is shown as a failed load.
            if ("1".equals(resultFlag)) {
                fragment.handleResponse(new String(responseBody));
            } else {
                fragment.showEmptyView();
            }
        } catch (Exception e) {
            fragment.showEmptyView();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        Log.d(fragment.logTag, "onFailure:" + error.getMessage());
        fragment.showEmptyView();
    }
}
