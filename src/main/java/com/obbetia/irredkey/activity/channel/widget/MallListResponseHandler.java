/*
 * Receives the HTTP result of a mall list query for its ObbetiaMallList owner. A successful
 * response with status 200 and a body is parsed by the owner's parseMallList and handed to
 * onListLoaded, or turned into a data-error tip. A failure calls j() on the owner's
 * pullRefreshList, shows a network toast when the tips view is hidden, and shows a tip that
 * includes the status code.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.MallListBean;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.Header;

class MallListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ObbetiaMallList owner;

    MallListResponseHandler(ObbetiaMallList owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The body is decoded with the platform default charset; the text is used both for logging
        // and for parsing.
        String data = responseBody != null ? new String(responseBody) : null;
        DebugLog.debug(owner.logTag, "queryData.onSuccess,statusCode: " + statusCode + ",responseBody:" + data);
        // A success callback with any status other than 200, or with no body, is only logged and
        // changes nothing on screen.
        if (statusCode == 200 && responseBody != null) {
            MallListBean listBean = owner.parseMallList(data);
            // The parsed bean and its data list must both be non-null before the owner gets them;
            // either being null counts as a data error.
            if (listBean != null && listBean.data != null) {
                owner.onListLoaded(listBean);
            } else {
                // 数据错误
                owner.loadTipsView.showTips("亲，数据出错了！", LoadTipsView.STATUS_FAILED);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          byte[] responseBody, Throwable error) {
        DebugLog.debug(owner.logTag, "onFailure,statusCode:" + statusCode);
        error.printStackTrace();
        owner.pullRefreshList.j();
        // The toast appears only when the tips view is not already visible, so a screen that is
        // already showing tips does not also get a toast.
        if (owner.loadTipsView.getVisibility() != View.VISIBLE) {
            ToastUtils.showGlobalShort(owner.context.getResources().getString(
                    R.string.str_checkNetwork));
        }
        // The status code is put inside the message, so a 500 failure shows "(500)" at the end of
        // the tip text.
        owner.loadTipsView.showTips("网络有问题哦！(" + statusCode + ")", LoadTipsView.STATUS_FAILED);
    }
}
