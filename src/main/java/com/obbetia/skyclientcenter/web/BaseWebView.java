package com.obbetia.skyclientcenter.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbetia.skyclientcenter.base.utils.LogUtil;
import com.obbetia.utils.android.ToastUtils;

import java.io.IOException;
import java.io.InputStream;

public class BaseWebView extends WebView {
    /**
     * Field initialisers run before the constructor bodies, so initWebView finds both clients set
     * in every constructor.
     */
    private WebViewClient webViewClient = new BaseWebViewClient(this);
    private WebChromeClient webChromeClient = new BaseWebChromeClient(this);

    public BaseWebView(Context context) {
        super(context);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }


    /**
     * Returns null, which lets the WebView fetch normally, unless the URL contains one fixed
     * address prefix. In that case the body is the asset empty.json served as text/plain; if
     * opening the asset throws, the response is still built, with a null stream.
     */
    final WebResourceResponse buildBlockedResponse(String url) {
        WebResourceResponse response = null;
        if (!TextUtils.isEmpty(url) && url.contains("http://de.as.pptv.com/webdelivery/webafp?")) {
            InputStream inputSteam = null;
            try {
                inputSteam = getContext().getAssets().open("empty.json");
            } catch (IOException e) {
                e.printStackTrace();
            }
            response = new WebResourceResponse("text/plain", "UTF-8", inputSteam);
        }
        return response;
    }

    /**
     * Returns false when the URL contains any of several fixed app schemes or host fragments, and
     * BaseWebViewClient then drops that navigation. Only one of these cases shows a toast; every
     * other URL returns true.
     */
    final boolean isUrlAllowed(String url) {
        LogUtil.i("SYW", "checkeUrlAvailid url: " + url);

        boolean allow = true;
        if (url.contains("sohuvideo://")) {
            allow = false;
        } else if (url.contains("letvclient://")) {
            allow = false;
            ToastUtils.showGlobalShort("无法进入app专享页面");
        } else if (url.contains("qiyimobile://")
                || url.contains("mbdapp.iqiyi.com/j/ap")
                || url.contains("119.84.75.48/cdn/qiyiapp")
                ) {
            allow = false;
        } else if (url.contains("douyutv.com/client")) {
            allow = false;
        }
        return allow;
    }

    private void initWebView() {
        setWebViewClient(webViewClient);
        setWebChromeClient(webChromeClient);
    }


    @Override
    public void loadUrl(String url) {
        if (!TextUtils.isEmpty(url) && this != null) {
            // javascript: URLs skip normalisation, since the search-pattern step could turn them
            // into a search URL.
            if (url.startsWith("javascript:")) {
                super.loadUrl(url);
            } else {
                url = UrlUtils.normalizeSearchUrl(url); //补一下http://  是处理搜索项
                url = normalizeUrl(url);
                try {
                    super.loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String normalizeUrl(String unknowUrl) {
        String normalizeUrl = unknowUrl;
        normalizeUrl = addHttpPrefix(normalizeUrl);
        return normalizeUrl;
    }

    private String addHttpPrefix(String url) {
        if (url == null) {
            return url;
        }
        boolean defaultScheme = url.startsWith("www.") || url.indexOf(":") == -1;
        return defaultScheme ? "http://" + url : url;
    }

    /**
     * Read by BaseWebChromeClient on each progress change; while null, progress is not reported.
     */
    private WebLoadingProgressListener webLoadingProgressListener;

    public WebLoadingProgressListener getWebLoadingProgressListener() {
        return webLoadingProgressListener;
    }

    public void setWebLoadingProgressListener(WebLoadingProgressListener webLoadingProgressListener) {
        this.webLoadingProgressListener = webLoadingProgressListener;
    }

    public interface WebLoadingProgressListener {
        void onLoadingProgressChanged(int progress);
    }


    /**
     * BaseWebViewClient calls this with STARTED from onPageStarted and FINISHED from
     * onPageFinished when it is set.
     */
    private WebStateListener webStateListener;

    public WebStateListener getWebStateListener() {
        return webStateListener;
    }

    public void setWebStateListener(WebStateListener webStateListener) {
        this.webStateListener = webStateListener;
    }

    public interface WebStateListener {
        void onWebStateChanged(WebState webState, String url);
    }

    public enum WebState {STARTED, FINISHED}


    /**
     * 标题变化监听事件
     */
    private TitleChangeListener webTitleChangeListener;

    /**
     * BaseWebChromeClient passes every received title to this listener, empty ones included.
     */
    public TitleChangeListener getWebTitleChangeListener() {
        return webTitleChangeListener;
    }

    public void setWebTitleChangeListener(TitleChangeListener webTitleChangeListener) {
        this.webTitleChangeListener = webTitleChangeListener;
    }

    public interface TitleChangeListener {
        void onTitleChanged(String title);
    }
}
