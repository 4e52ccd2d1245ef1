/*
 * Shows a web page in a WebView under a toolbar. checkIntent, which runs during the base onCreate,
 * picks the URL from the extra_url extra or from an http/https data URI. onCreate then configures
 * the WebView, its clients and caching, and loads that URL. BrowserWebViewClient keeps http(s)
 * links inside the view and sends other schemes to external apps through handleExternalUrl. The
 * back key and a menu button step back through page history, and updateProgress drives a lazily
 * found progress bar.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalrolor.app.sdk.dzbxk.R;

public class BrowserActivity extends BaseActionbarActivity {

    protected WebView webView;
    /**
     * Set by checkIntent during super.onCreate, before this class's own onCreate body runs; it may
     * stay empty.
     */
    protected String url;

    private Toolbar toolbar;
    private ProgressBar progressBar;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Subclasses may swap the layout, but onCreate and updateProgress still look up
     * app_bar_layout, app_bar, webview and progressbar in it.
     */
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w("BrowserActivity", "onCreate");
        // The base class finishes here when a subclass's checkIntent rejects the intent, so the
        // setup below is skipped.
        if (isFinishing()) {
            return;
        }
        Intent intent = getIntent();
        String title = intent.getStringExtra("extra_title");
        // A missing or empty extra_title shows a loading title instead.
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        } else {
            setTitle(R.string.title_in_loading);
        }
        setContentView(getLayoutId());
        findViewById(R.id.app_bar_layout).setVisibility(View.VISIBLE);
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        toolbar.setTitleTextColor(Color.parseColor("#ffffffff"));
        setSupportActionBar(toolbar);

        webView = (WebView) findViewById(R.id.webview);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.getSettings().setDisplayZoomControls(false);
        }

        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.getSettings().setJavaScriptEnabled(true);
        // Pages can call the BrowserJsInterface methods through the global name injectedObject,
        // which requires JavaScript to be enabled as on the line above.
        webView.addJavascriptInterface(new BrowserJsInterface(this), "injectedObject");

        // 开启 Application Caches 功能
        webView.getSettings().setAppCacheEnabled(true);

        // 设置 Application Caches 缓存目录
        final String cacheDirPath = getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        // Cache files go in a private app directory, and the cache cap is 8 × 1024 × 1024 =
        // 8,388,608 bytes.
        webView.getSettings().setAppCachePath(cacheDirPath);

        // Application Caches
        // 设置 Application Caches 缓存最大容量
        webView.getSettings().setAppCacheMaxSize(8 * 1024 * 1024);// 8M

        // 设置 WebView 缓存使用模式,包括：
        //LOAD_CACHE_ONLY 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT （默认）根据cache-control决定是否从网络上取数据
        //LOAD_NO_CACHE 不使用缓存，只从网络获取数据
        //LOAD_CACHE_ELSE_NETWORK 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);


        // 设置 webView 是否支持访问file
        webView.getSettings().setAllowFileAccess(true);

        // 设置 webView 是否支持缩放
        webView.getSettings().setSupportZoom(true);

        // 设置文本编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.setWebViewClient(new BrowserWebViewClient());
        // The web client handles navigation and errors; the chrome client receives this activity.
        webView.setWebChromeClient(new BrowserChromeClient(this));

        // 清除会话 Cookie
        CookieManager.getInstance().removeSessionCookie();
        // With no URL the WebView stays blank, because checkIntent always accepts the intent.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The back key is usually consumed by onKeyDown first, so this runs only when onKeyDown
        // passes the event on; finish() then plays the slide-out animation.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value;
        // Back steps through in-page history first and only leaves the activity once the WebView
        // cannot go back.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            value = true;
        } else {
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    /**
     * Hook called on load errors; subclasses override it to react.
     */
    protected void onPageError(WebView webView, int i, String s, String s1) {
    }

    /**
     * Hook called after each page finishes; subclasses override it.
     */
    public void onPageLoaded(WebView webView, String url) {
    }

    /**
     * The URL travels as extra_url, which checkIntent reads back. The title is optional and only
     * added when non-empty.
     */
    public static void launch(Context context, String url, String title) {
        Log.d("BrowserActivity", "startActivity url " + url);
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("extra_url", url);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("extra_title", title);
        }
        context.startActivity(intent);
    }

    final private class BrowserWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            BrowserActivity.this.onPageError(webView, errorCode, description, failingUrl);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            onPageLoaded(webView, url);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            // Resets cookie syncing at the start of each page load.
            CookieSyncManager.getInstance().resetSync();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            if (handleExternalUrl(webView, url)) {
                return true;
            }
            BrowserActivity.this.webView.loadUrl(url);
            return true;
        }
    }


    protected boolean handleExternalUrl(WebView webView, String url) {
        // The prefix test is case-sensitive. A URL such as "tel:123" goes to an external
        // ACTION_VIEW handler, while "HTTP:" would also be sent out. The method returns true even
        // when no app handles the URL, so the WebView never tries to load it.
        if (!url.startsWith("http:") && !url.startsWith("https:")) {
            // 使用外部应用打开
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("BrowserActivity", "no activity for " + url);
            }
            return true;
        }
        return false;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items are always shown on the toolbar, with back placed before refresh.
        MenuItem menuItem = menu.add(1, R.id.button_back, 0, R.string.button_webview_goback);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem = menu.add(1, R.id.menu_refresh, 1, R.string.menu_refresh);
        MenuItemCompat.setShowAsAction(menuItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs whenever the menu is prepared, so the back item appears only while there is page
        // history.
        menu.findItem(R.id.button_back).setVisible(webView.canGoBack());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value = true;
        int itemId = item.getItemId();
        // Refresh clears the whole cache and reloads the original URL rather than the current
        // page. Refresh and all other items still reach the base class, which handles Up.
        if (itemId == R.id.button_back) {
            webView.goBack();
        } else {
            if (itemId == R.id.menu_refresh && !TextUtils.isEmpty(url)) {
                webView.clearCache(true);
                webView.loadUrl(url);
            }
            value = super.onOptionsItemSelected(item);
        }
        return value;
    }


    @Override
    protected boolean checkIntent(Intent intent) {
        // extra_url wins. Otherwise only an http or https data URI is used, taken as the full data
        // string. The method always returns true, so a missing URL opens an empty browser.
        url = intent.getStringExtra("extra_url");
        if (TextUtils.isEmpty(url)) {
            Uri uri = intent.getData();
            if (uri != null && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))) {
                url = intent.getDataString();
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private final View.OnClickListener clickListener = new BrowserBackListener(this);

    /**
     * Progress 0–100 is scaled ×100 against a max of 10000; for example, 45 becomes 4500. The bar
     * is found and styled on the first partial update, and hidden at 100 or more. A first call
     * already at 100 leaves the bar unset.
     */
    void updateProgress(int newProgress) {
        Log.d("BrowserActivity", "setAppBarProgress " + newProgress);
        if (newProgress >= 100) {
            if (progressBar != null) {
                Log.d("BrowserActivity", "setAppBarProgress point 2");
                progressBar.setProgress(100 * newProgress);
                progressBar.setVisibility(View.GONE);
            }
        } else {
            if (progressBar == null) {
                Log.d("BrowserActivity", "setAppBarProgress point 1");
                progressBar = (ProgressBar) this.findViewById(R.id.progressbar);
                progressBar.setMax(10000);
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.abs_progress_horizontal_holo_light));
            }
            // The bar is touched only when the scaled value changes, which skips repeated updates
            // with the same progress.
            if (progressBar.getProgress() != 100 * newProgress) {
                Log.d("BrowserActivity", "setAppBarProgress point 3");
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(100 * newProgress);
            }
        }
    }
}
