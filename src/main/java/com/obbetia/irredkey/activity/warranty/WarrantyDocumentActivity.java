/*
 * Shows an electronic manual in a WebView. onCreate binds views, reads the target address from the
 * "url" extra (falling back to a fixed default address), configures the settings and then loads
 * the page. Loading progress and failures are routed to chrome, web-view and reload-click helper
 * classes that each hold this activity. The back key walks the WebView history before leaving the
 * screen.
 */
package com.obbetia.irredkey.activity.warranty;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

public class WarrantyDocumentActivity extends BaseActionBarActivity {
    WebView webView;
    ProgressBar progressBar;
    LoadTipsView loadTipsView;

    String url;
    /**
     * Starts at -1. It is package-visible so that the helper classes in this package can read or
     * change it.
     */
    int loadState = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warranty_desc);
        MyApplication.applyScreenOrientation(this);
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
        setTitle("电子说明书");
        // Order matters: views must be bound before settings touch webView, and initWebSettings
        // sets url before initWebView loads it.
        bindViews();
        initWebSettings();
        initWebView();
    }

    //初始化webview
    private void initWebView() {
        //设置加载失败处理
        loadTipsView.setLoadTipsOnClickListener(new DocumentReloadClickListener(this));
        //设置网页加载过程中的回调
        webView.setWebChromeClient(new DocumentChromeClient(this));
        webView.setWebViewClient(new DocumentWebViewClient(this));
        //加载地址
        webView.loadUrl(url);
    }

    //设置webview的属性
    private void initWebSettings() {
        //获取传入的值
        Intent intent = getIntent();
        // A missing intent or an empty extra both fall back to the same default address, so
        // loadUrl never receives null.
        if(intent!=null){
            url = intent.getStringExtra("url");
            if(TextUtils.isEmpty(url)){
                url = "https://docs.example/";
            }
        } else {
            url = "https://docs.example/";
        }
        //KitKat及以上自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From KitKat on, images load automatically. On older versions automatic image loading
            // is switched off.
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }
        webView.getSettings().setJavaScriptEnabled(true);
        //设置自适应屏幕，两者合用
        webView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        // Wide viewport together with overview mode makes the page fit the screen width, which is
        // why the two settings are set together.
        webView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
    }

    //绑定view
    private void bindViews() {
        webView = (WebView) findViewById(R.id.warranty_desc_webview);
        progressBar = (ProgressBar) findViewById(R.id.warranty_desc_pb);
        loadTipsView = (LoadTipsView) findViewById(R.id.warranty_desc_load);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only navigates inside the page history while there is history. Otherwise the normal
        // key handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
