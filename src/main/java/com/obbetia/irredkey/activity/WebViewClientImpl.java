/*
 * Drives the web page's lifecycle for SimpleWebViewActivity. onPageStarted clears the error flag
 * and hides the error view, and onReceivedError sets the flag and blanks the page. onPageFinished
 * then reads the flag to choose between the web view and the error view. Link taps are either
 * loaded in this WebView, handed to the activity's payment flow, or let through as redirects, and
 * each loaded URL is stored in currentUrl for retry.
 */
package com.obbetia.irredkey.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class WebViewClientImpl extends WebViewClient {
    final SimpleWebViewActivity activity;

    WebViewClientImpl(SimpleWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(SimpleWebViewActivity.TAG, "onPageFinished." + url);
        activity.hidePageProgress();
        // onReceivedError sets loadErrorState before the page finishes, so a failed load lands
        // here.
        if (activity.loadErrorState != 0) {
            // A ViewStub can be inflated only once, so the error view is created on the first
            // failure and reused afterwards. Its retry and back buttons are wired to
            // activity.clickListener.
            if (activity.errorView == null) {
                ViewStub stub = (ViewStub) activity
                        .findViewById(R.id.error_show);
                activity.errorView = stub.inflate();
                activity.errorView.findViewById(R.id.retry).setOnClickListener(
                        activity.clickListener);
                activity.errorView.findViewById(R.id.back)
                        .setOnClickListener(activity.clickListener);
            }
            activity.errorView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // Runs after both success and failure. It calls a JavaScript interface named
        // NativeEnvironment with the page markup, so that interface must be registered on the
        // WebView.
        view.loadUrl("javascript:window.NativeEnvironment.showSource('<head>'+"
                + "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(SimpleWebViewActivity.TAG, "onPageStarted.url: " + url);
        activity.startPageProgress();
        // Resetting the flag on each start lets a retry after an error show the page again if it
        // loads.
        activity.loadErrorState = 0;
        if (activity.errorView != null) {
            activity.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
            String description, String failingUrl) {
        Log.d(SimpleWebViewActivity.TAG, "onReceivedError." + failingUrl);
        Log.d(SimpleWebViewActivity.TAG, "onReceivedError." + errorCode + ", " + description);
        activity.hidePageProgress();
        activity.loadErrorState = 1;
        // Stopping the load and blanking the body keeps a browser error page from appearing under
        // the activity's own error view.
        view.stopLoading();
        view.setVisibility(View.GONE);
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
    }
    /**
     * 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
     */
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean res;
        // 微信支付回调入口
        if (!TextUtils.isEmpty(url)
                && url.indexOf("http://wx.home-service.example/order/apppay") != -1) {
            // Payment order URLs are not loaded here; returning true stops the WebView, and the
            // activity handles the URL.
            res = true;
            activity.payWithUrl(url);
        } else {
            int type = -1;
            WebView.HitTestResult result = view.getHitTestResult();
            if (result != null) {
                type = result.getType();
            }
            Log.d(SimpleWebViewActivity.TAG, "shouldOverrideUrlLoading." + url + ", hitType: " + type);
            if (type == WebView.HitTestResult.UNKNOWN_TYPE) {// 校验是否为302跳转
                Log.d(SimpleWebViewActivity.TAG, "is 302 redirect~");
                // A navigation with no hit-test type, not started by a tap, is saved as the
                // current URL and left for the WebView to follow by returning false.
                activity.currentUrl = url;
                res = false;
            } else {
                // Tapped links are loaded explicitly in this WebView, and returning true stops the
                // default handling.
                view.loadUrl(url);
                activity.currentUrl = url;
                if (url.indexOf("home-service.example/order/detail") != -1) {
                    UIHelper.actionReport(activity.context, 27);
                }
                // Order detail pages also send action report 27; every tapped link resets
                // loadingHandled before the new load.
                activity.loadingHandled = false;
                res = true;
            }
        }
        return res;
    }
}
