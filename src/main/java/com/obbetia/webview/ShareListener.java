/*
 * Receives ShareSDK platform results and relays each one to the page and to statistics. Every
 * outcome posts a runnable that calls zredkey_startShareResult with cancel, complete or error, and
 * counts a WebStartShare event tagged with that outcome. A success also reports an action through
 * UIHelper and queues a success toast. Errors from the WeChat or QQ platforms queue a
 * client-unavailable toast. Toasts go through environment.mHandler as message 3, so they are
 * subject to EnvironmentHandler's throttle.
 */
package com.obbetia.webview;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.HashMap;

class ShareListener implements PlatformActionListener {

    final NativeEnvironment environment;

    ShareListener(NativeEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.d(environment.TAG, "onCancel." + platform.getName() + ", " + i);
        // Posted so the WebView is only touched on its own thread, whatever thread this callback
        // runs on.
        environment.mWebView.post(new ShareCancelRunnable(this));

        ThirdStatistic.countEvent(StatID.WebStartShare, new String[]{"WebShare", "cancel"});
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.d(environment.TAG, "onComplete." + platform.getName() + ", " + i);
        UIHelper.actionReport(MyApplication.getAppContext(), 13);
        environment.mWebView.post(new ShareCompleteRunnable(this));

        ThirdStatistic.countEvent(StatID.WebStartShare, new String[]{"WebShare", "complete"});
        // EnvironmentHandler shows a message 3 with a String payload as a toast. It is dropped if
        // it arrives within the throttle window of the previous accepted message.
        Message msg = environment.mHandler.obtainMessage(3,
                environment.mWebView.getContext().getString(R.string.share_success));
        environment.mHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Log.d(environment.TAG, "onError." + platform.getName() + ", " + i);
        String pName = platform.getName();
        // The three WeChat platforms share one message, and QQ and QZone share another. Errors on
        // any other platform show no toast but are still reported to the page.
        if (Wechat.NAME.equals(pName) || WechatMoments.NAME.equals(pName)
                || WechatFavorite.NAME.equals(pName)) {
            Message msg = environment.mHandler.obtainMessage(3,
                    environment.mWebView.getContext().getString(R.string.wechat_client_inavailable));
            environment.mHandler.sendMessage(msg);
        } else if (QQ.NAME.equals(pName) || QZone.NAME.equals(pName)) {
            // 手机未安装QQ app
            Message msg = environment.mHandler.obtainMessage(3,
                    environment.mWebView.getContext().getString(R.string.qq_client_inavailable));
            environment.mHandler.sendMessage(msg);
        }
        environment.mWebView.post(new ShareErrorRunnable(this));

        ThirdStatistic.countEvent(StatID.WebStartShare, new String[]{"WebShare", "error"});
    }
}
