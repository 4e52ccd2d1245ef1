/*
 * Drives the repair web view. It shows and hides the activity's loading indicator, times page
 * loads through statOnlineUtil, and swaps the page for an error view when a load fails.
 * onPageStarted clears errorFlag, onReceivedError sets it, and onPageFinished reads it. Each page
 * load is therefore judged only on its own errors.
 */
package com.obbetia.irredkey.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class RepairWebViewClient extends WebViewClient {
    RepairWebViewClient(RepairMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.d(RepairMainActivity.TAG, "onPageStarted.url: " + url);
        activity.showLoading();
        activity.statOnlineUtil.onPageStarted();
        //执行初始化操作
        errorFlag = 0;
        // 加载完成前隐藏掉
        if (activity.paddingView != null)
            activity.paddingView.setVisibility(View.GONE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Log.d(RepairMainActivity.TAG, "onPageFinished.url: " + url);
        activity.dismissLoading();
        //加载完毕需要做的任务
        if (errorFlag != 0) {
            // 载入错误
            if (activity.paddingView == null) {
                // The error view is inflated from its ViewStub only on the first failure. It is
                // kept in paddingView so later failures reuse it.
                ViewStub viewStub = (ViewStub) activity.findViewById(R.id.error_show);
                activity.paddingView = viewStub.inflate();
            }
            activity.paddingView.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            // This runs only when actionType is 1 and the finished URL contains showOrderPage. The
            // phone and name are escaped before being placed into the jQuery calls that set #phone
            // and #fname.
            if (activity.actionType == 1 && url.contains("showOrderPage")) {
                // 填写手机号和姓名
                String js = "$(\"#phone\").val(\"" + escapeJs(activity.actionPhone) + "\"); "
                        + "$(\"#fname\").val(\"" + escapeJs(activity.actionName) + "\"); ";
                view.loadUrl("javascript:" + js);
            }
            activity.statOnlineUtil.onPageFinished(StatID.RepairLoadCost);
        }
    }

    // 转义后放入 JS 双引号字符串
    private static String escapeJs(String value) {
        // A null value yields the bare text null, which lands inside the quotes, so the field is
        // filled with the word null.
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first, because doing it later would also double the backslashes
        // added for quotes and newlines. For example, say "hi" becomes say \"hi\".
        return value.replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        activity.dismissLoading();
        // Setting the flag here lets the following onPageFinished show the error view instead of
        // the page.
        errorFlag = 1;
        view.stopLoading();
        view.setVisibility(View.GONE);
        // The body is blanked with JavaScript so the hidden view holds no partial page.
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link is loaded in this same view and true is returned, so the WebView does not
        // handle it any other way.
        view.loadUrl(url);
        // Reaching the order-success page is reported as action 26. The check is a substring match
        // on the full URL.
        if (url.indexOf("http://repair.example/azwx_v5/order/showOrderSuccessPage.do") != -1) {
            //预约成功上报
            UIHelper.actionReport(activity.context, 26);
        }

        return true;
    }

    final RepairMainActivity activity;
    private int errorFlag = 0;
}
