/*
 * Shows a web page from the intent's "url" extra and lets the user push its video through
 * CastPushHelper. onCreate wires ActivityWebViewClient and ActivityChromeClient into the WebView,
 * loads the page and starts a ParseUrlTask, and each finished page starts another that replaces
 * the running one. Those clients and ParseUrlCallback write into the package-private fields here
 * (errorState, loadProgress, currentUrl, canPost, skyRsId, currentSegment), and pushVideo reads
 * them when the push button is tapped. The progress bar is driven by ProgressRunnable on the
 * shared handler and cleared by hideProgress.
 */
package com.obbetia.skyclientcenter.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.skyclientcenter.base.widget.PushButton;
import com.obbetia.skyclientcenter.tvpie.utils.CastPushHelper;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.utils.AndroidBug5497Workaround;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

public class PushWebViewActivity extends BaseActionBarActivity implements View.OnClickListener, BaseWebView.TitleChangeListener {

    protected WebView webView;
    private ProgressBar circleProgress;
    private String url;
    private Context activityContext;
    /**
     * Main-thread handler shared with ProgressRunnable and FlagResetRunnable for their delayed
     * posts.
     */
    Handler handler = new Handler();
    /**
     * Latest WebView progress in percent, written by ActivityChromeClient; ProgressRunnable
     * multiplies it by 10 to compare with the bar's 0–1000 scale.
     */
    int loadProgress = 0;
    /**
     * 0 while the current load is fine and 1 after onReceivedError; it is reset to 0 at each page
     * start.
     */
    int errorState = 0;
    View errorView;
    PushButton pushButton;
    ProgressBar progressBar;
    boolean canPost = false;
    String skyRsId = "";
    String currentSegment = "";
    /**
     * Address of the page last loaded or redirected to, kept by loadPage and ActivityWebViewClient
     * and used by pushVideo and the retry button.
     */
    String currentUrl;
    private ParseUrlTask parseTask;
    /**
     * flagPending is cleared by ParseUrlCallback.onTitle, and FlagResetRunnable clears flagSet
     * only while flagPending is still true.
     */
    boolean flagPending = false;
    boolean flagSet = false;

    /**
     * One listener serves both error-view buttons and tells them apart by view id.
     */
    private View.OnClickListener retryBackListener = new RetryBackClickListener(this);

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_webview);
        activityContext = this;
        disableCompatibleFitSystemWindow();
        // From KitKat on, AndroidBug5497Workaround is applied and the padding view is sized to
        // action bar plus status bar height; below that the padding view is removed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AndroidBug5497Workaround.assistActivity(this);
            View view = findViewById(R.id.padding_top);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.height = DimensUtils.getActionBarHeight(this) + DimensUtils.getStatusBarHeight(this);
            view.setLayoutParams(layoutParams);
        } else {
            findViewById(R.id.padding_top).setVisibility(View.GONE);
        }
        MyApplication.applyScreenOrientation(this);
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        pushButton = (PushButton) findViewById(R.id.btnPush);
        pushButton.setOnClickListener(this);

        circleProgress = (ProgressBar) findViewById(R.id.circle_progress);

        webView = (WebView) findViewById(R.id.webview);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.requestFocus();
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setSaveFormData(false);
        // The parse starts for the initial URL without waiting for the page, and onPageFinished
        // starts another for the final URL.
        if (!TextUtils.isEmpty(this.url)) {
            loadPage(this.url);
        }
        startParse(this.url);
        setupRightButton();
    }

    /**
     * Cancels and replaces any running task so only the latest page's result updates the push
     * button; cancel(true) also makes the old task return null without calling its listener.
     */
    final void startParse(String url) {
        if (parseTask != null) {
            parseTask.cancel(true);
            parseTask = null;
        }
        parseTask = new ParseUrlTask();
        parseTask.setListener(parseListener);
        parseTask.execute(new String[]{url});
    }

    private void setupRightButton() {
        initTvRightButton();
    }

    @Override
    public void onRightButtonClicked(View v) {
        chickTvRightButton();
    }

    /**
     * Sets both currentUrl and url before loading, so shouldOverrideUrlLoading and
     * scheduleFlagReset see the new address.
     */
    public void loadPage(String mUrl) {
        Log.d(TAG, "loadUrl: " + mUrl);
        currentUrl = mUrl;
        url = mUrl;
        webView.loadUrl(url);
        showProgress();
    }


    @Override
    public void onLeftClicked(View v) {
        // If the page URL contains "#loaded", history is not used and the inherited left action
        // runs instead.
        if (webView.canGoBack() && !webView.getUrl().contains("#loaded")) {
            webView.goBack();
        } else {
            super.onLeftClicked(v);
        }
    }

    @Override
    public boolean onLoadingCancelled(DialogInterface dialog) {
        dialog.dismiss();
        webView.stopLoading();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }

    @Override
    public boolean onBackClicked() {
        if (webView.canGoBack() && !webView.getUrl().contains("#loaded")) {
            webView.goBack();
        } else {
            finish();
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling means onPostExecute never runs, so no late result reaches ParseUrlCallback
        // after the screen is destroyed.
        if (parseTask != null) {
            parseTask.cancel(true);
            parseTask = null;
        }
        if (webView != null) {
            webView.destroy();
        }
        hideProgress();
    }

    final void showProgress() {
        // The visibility check keeps a second ProgressRunnable from starting while one is running;
        // each call after hideProgress restarts the bar at 0.
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
            circleProgress.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            handler.postDelayed(new ProgressRunnable(this), 10);
        }
    }

    final void hideProgress() {
        // Setting 1000 and GONE together ends the ProgressRunnable loop, which reposts itself only
        // while the bar is visible and below 1000.
        progressBar.setProgress(1000);
        progressBar.setVisibility(View.GONE);
        circleProgress.setVisibility(View.GONE);
        progressBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
    }

    final void showError() {
        // The error layout is inflated from its ViewStub on first use and reused afterwards;
        // ActivityWebViewClient hides it again at each page start.
        if (errorView == null) {
            ViewStub viewStub = (ViewStub) findViewById(R.id.error_show);
            errorView = viewStub.inflate();
            errorView.findViewById(R.id.retry).setOnClickListener(retryBackListener);
            errorView.findViewById(R.id.back).setOnClickListener(retryBackListener);
        }
        errorView.setVisibility(View.VISIBLE);
        pushButton.setVisibility(View.GONE);
    }

    /**
     * Both callback objects hold this activity and write its package-private fields directly.
     */
    private WebViewClient webViewClient = new ActivityWebViewClient(this);

    private WebChromeClient chromeClient = new ActivityChromeClient(this);

    @Override
    public void onTitleChanged(String title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
            scheduleFlagReset();
        }
    }

    private void scheduleFlagReset() {
        // A FlagResetRunnable is posted 500 ms later only when url contains either of two fixed
        // substrings.
        if (url.contains("qiyi") || url.contains("sohu")) {
            handler.postDelayed(new FlagResetRunnable(this), 500);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupRightButton();
    }


    @Override
    public void onClick(View v) {
        if (v instanceof PushButton) {
            pushVideo();
        }
    }

    private void pushVideo() {
        // Pushing needs both a positive parse result and a known page URL; the activity title,
        // skyRsId and currentSegment are sent with it, and a toast reports success or failure.
        if (canPost && !TextUtils.isEmpty(currentUrl)) {
            String sourceName = MediaUtils.getSourceName(this, currentUrl);
            boolean success = CastPushHelper.getInstance(this).pushVideo("", getTitle().toString(), 0L, currentUrl, sourceName, skyRsId, currentSegment);
            if (success)
                ToastUtils.showGlobalShort("已推送");
            else
                ToastUtils.showGlobalShort("推送失败");
        }
    }

    private ParseUrlTask.ParseUrlListener parseListener = new ParseUrlCallback(this);

}
