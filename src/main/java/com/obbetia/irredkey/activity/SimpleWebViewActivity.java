package com.obbetia.irredkey.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.webview.NativeBusiness;
import com.obbetia.webview.NativeEnvironment;
import com.obbetia.webview.NativeMedia;
import com.obbetia.webview.NativePlugin;
import com.zcl.zredkey.R;

import java.util.Arrays;

/**
 * The in-app browser: opens the "url" extra (titled by "title", else by the page), shows the
 * load progress and an error view with retry, and pays the page's app-pay links with WeChat Pay.
 * The page reaches the app through the bridges NativeEnvironment, NativeMedia and NativeBusiness.
 */
public class SimpleWebViewActivity extends BaseActionBarActivity {
    public static final String TAG = "SimpleWebViewActivity";

    Context context;
    WebView webView;
    ProgressBar progressBar;
    View errorView;
    final Handler handler = new Handler();
    final View.OnClickListener clickListener = new WebViewClickListener(this);
    String currentUrl;
    boolean titleEnabled = true;
    boolean loadingHandled;
    int loadErrorState;
    int webProgress;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_simple_webview);
        progressBar = (ProgressBar) findViewById(R.id.web_progress);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new WebChromeClientImpl(this));
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            titleEnabled = false;
            setTitle(title);
        }
        String url = getIntent().getStringExtra("url");
        for (Class<? extends NativePlugin> bridge : Arrays.asList(NativeEnvironment.class, NativeMedia.class, NativeBusiness.class)) {
            NativePlugin.newInstance(bridge, url).attachTo(webView);
        }
        if (!TextUtils.isEmpty(url)) {
            loadUrl(url);
        }
    }

    public void loadUrl(String url) {
        currentUrl = url;
        webView.loadUrl(url);
    }

    /** With options off, the title bar's right button is hidden. */
    public void setOptionEnabled(boolean enabled) {
        setRightButton(enabled ? getString(R.string.web_refresh) : "");
    }

    @Override
    public void onRightButtonClicked(View view) {
        webView.reload();
    }

    void startPageProgress() {
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        handler.post(new WebProgressRunnable(this));
    }

    void hidePageProgress() {
        progressBar.setProgress(1000);
        progressBar.setVisibility(View.GONE);
    }

    /** An app-pay link carries the order: notify_url, total_fee and out_trade_no. */
    void payWithUrl(String url) {
        Uri uri = Uri.parse(url);
        new Thread(new ShareRunnable(this, uri.getQueryParameter("notify_url"),
                uri.getQueryParameter("total_fee"), uri.getQueryParameter("out_trade_no"))).start();
    }

    /** After WeChat Pay, the page shows the order's new state. */
    public void onPayFinished() {
        webView.reload();
    }

    @Override
    public boolean onBackClicked() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onBackClicked();
    }
}
