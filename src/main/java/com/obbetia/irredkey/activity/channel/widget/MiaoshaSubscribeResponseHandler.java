/*
 * Handles the reply to one reminder-subscribe post. It keeps the adapter, the item and the row
 * holder captured when the request was sent, and on success updates that item's flag and that
 * holder's button.
 */
package com.obbetia.irredkey.activity.channel.widget;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class MiaoshaSubscribeResponseHandler extends AsyncHttpResponseHandler {
    final MiaoshaListAdapter owner;
    final ModuleListResp.ItemData data;
    final MiaoshaListAdapter.ViewHolder holder;

    MiaoshaSubscribeResponseHandler(MiaoshaListAdapter miaoshaListAdapter, ModuleListResp.ItemData item, MiaoshaListAdapter.ViewHolder h) {
        owner = miaoshaListAdapter;
        data = item;
        holder = h;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        String body = new String(response);
        DebugLog.debug("ZJMiaoshaListAdapter", "onSuccess statusCode = " + statusCode + ", body = " + body);
        if (statusCode == 200) {
            ActivityInfo info = owner.parseActivityInfo(body);
            // Code 0 sets the item's flag and restyles the button directly, without a redraw;
            // later binds show the same label because updateStatusViews reads the flag.
            if (info != null && info.code == 0) {
                data.isAlreadySubscribe = true;
                owner.applyButtonStyle(holder.buyButton, "已订阅提醒", 0, R.color.black_7f7f7f);
            } else if (info != null && info.code == 70002) {
                ToastUtils.showGlobalShort(info.msg);
            }
        } else {
            // A non-200 status that still reached onSuccess shows a generic failure toast.
            ToastUtils.showGlobalShort("订阅失败!");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable throwable) {
        DebugLog.debug("ZJMiaoshaListAdapter", "onFailure statusCode = " + statusCode);
        // Every transport or HTTP failure gives the same toast, whatever the status code.
        ToastUtils.showGlobalShort("网络错误！");
    }
}
