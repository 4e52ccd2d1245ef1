/*
 * Decides the notice dialog's fate from its page load: showWebNotice builds the dialog hidden,
 * onPageFinished shows it, and a load error drops it. Each outcome cancels the helper's 20-second
 * timeout message and records a statistic keyed by the MD5 of the notice URL given at
 * construction. On failure the WebView is stopped and the helper's noticeWebView and noticeDialog
 * fields are cleared, so the next showWebNotice starts over. Page navigations stay inside the same
 * WebView.
 */
package com.obbetia.irredkey.activity.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.utils.MD5Util;
import com.obbetia.utils.NetworkUtil;

class NoticeWebViewClient extends WebViewClient {
    final HomeActivityHelper owner;
    final String url;
    private long pageStartTime = 0;
    private boolean receivedError = false;

    NoticeWebViewClient(HomeActivityHelper owner,String url) {
        super();
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(owner.logTag, "onPageStarted.url: " + url);
        pageStartTime = System.currentTimeMillis();
        // Reset on every page start so an error from an earlier navigation does not block showing
        // this page.
        receivedError = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Once the page has finished, successfully or not, the timeout must not fire afterwards
        // and drop the dialog.
        owner.handler.removeMessages(HomeActivityHelper.MSG_LOAD_WEBVIEW_TIMEOUT);

        long costTime = (System.currentTimeMillis() - pageStartTime);
        Log.d(owner.logTag, "onPageFinished.url: " + url + ", timeCost: " + costTime
                + ", mReceivedError:" + receivedError);
        Context applicationContext = view.getContext();
        // 检测网络是否可用
        if (!receivedError && NetworkUtil.isNetworkConnected(applicationContext) && owner.noticeDialog != null) {
            ThirdStatistic.countEvent(StatID.WebNoticeEvent, new String[]{"finish",
                    MD5Util.getMD5String(this.url)});
            owner.noticeDialog.show();
        } else {
            if (owner.noticeWebView != null) {
                owner.noticeWebView.stopLoading();
                owner.noticeWebView = null;
            }
            // The dialog is not dismissed here; only the reference is dropped, so a later
            // showWebNotice builds a new one.
            owner.noticeDialog = null;
        }

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        Log.d(owner.logTag, "onReceivedError.errorCode: " + errorCode + ", description: "
                + description + ", failingUrl: " + failingUrl);
        ThirdStatistic.countEvent(StatID.WebNoticeEvent, new String[]{"error",
                MD5Util.getMD5String(url)});
        receivedError = true;
        // The error already ends the load, so the pending timeout is removed before the references
        // are cleared.
        owner.handler.removeMessages(HomeActivityHelper.MSG_LOAD_WEBVIEW_TIMEOUT);
        if (owner.noticeWebView != null) {
            owner.noticeWebView.stopLoading();
            owner.noticeWebView = null;
        }

        if (owner.noticeDialog != null) {
            owner.noticeDialog.dismiss();
            owner.noticeDialog = null;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String urlRes) {
        Log.d(owner.logTag, "shouldOverrideUrlLoading." + urlRes);
        // Loading the target here and returning true keeps navigation in this WebView; each such
        // load runs onPageStarted and onPageFinished again, while the statistics still use the
        // constructor URL.
        view.loadUrl(urlRes);
        return true;
    }


}
