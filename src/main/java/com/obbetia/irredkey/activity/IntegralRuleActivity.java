/*
 * Shows the credit rules as a fixed web page in a ProgressWebView with JavaScript on and the
 * scrollbars hidden. Its client loads every followed link in the same view, so navigation stays
 * inside this screen.
 */
package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.ProgressWebView;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

public class IntegralRuleActivity extends BaseActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		MyApplication.applyScreenOrientation(this);

        setTitle(R.string.integral_rule);
        setContentView(R.layout.activity_integral_rule);
        setCompatibleFitSystemWindow() ;

        ProgressWebView webView = (ProgressWebView) findViewById(R.id.web_integral_rule);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.loadUrl("http://www.remote-app.example/appconf/credit/rule.html");
        webView.setWebViewClient(new UrlLoadingWebViewClient());
	}

    /**
     * Returning true after loading the URL itself keeps links in this WebView instead of handing
     * them to another app.
     */
    private class UrlLoadingWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

    }
    
}
