/*
 * Receives the subscription info that MiaoshaListView requests and parses it through that view.
 * When the server answers code 0, it marks the listed flash-sale items as subscribed and rebinds
 * the list.
 */
package com.obbetia.irredkey.activity.channel.widget;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;

import org.apache.http.Header;

class MiaoshaInfoResponseHandler extends AsyncHttpResponseHandler {
    final MiaoshaListView owner;

    MiaoshaInfoResponseHandler(MiaoshaListView miaoshaListView) {
        owner = miaoshaListView;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String body = new String(response);
        DebugLog.debug(owner.logTag, "onSuccess statusCode = " + statusCode + " , body = " + body);
        if (statusCode == 200) {
            // activityInfo is replaced on every 200 response, and becomes null when parsing fails;
            // onEventMainThread later reuses whatever is stored here.
            owner.activityInfo = owner.parseActivityInfo(body);
            if (owner.activityInfo != null && owner.activityInfo.code == 0) {
                owner.updateSubscribeState(owner.activityInfo, true);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
        // A failure is only logged, so every item keeps its current subscribe flag.
        DebugLog.debug(owner.logTag, "onFailure statusCode = " + statusCode);
    }
}
