/*
 * Answers the credit web page's JavaScript callbacks for the integral screen. A login request
 * records the return url on CreditActivity and opens the captcha login screen. Share requests go
 * to UIHelper.onShare, and copy requests put the text on the clipboard and confirm with a message.
 * Local refresh requests do nothing.
 */
package com.obbetia.irredkey.activity;

import android.content.ClipboardManager;
import android.webkit.WebView;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class MyIntegralCreditCallback implements CreditActivity.CreditJsCallback {

	final MyIntegralActivity activity;
	MyIntegralCreditCallback(MyIntegralActivity activity){
		this.activity = activity;
	}


	@Override
	public void onLoginClick(WebView webView, String url) {
		// Both values are kept in static fields of CreditActivity, so they outlive this callback
		// and the current page.
		CreditActivity.loginRequested =true;
		CreditActivity.loginReturnUrl=url;
		UIHelper.forwardTargetActivity(activity.context, CoocaaCaptchaLoginActivity.class,
								null,false);
	}

	@Override
	public void onLocalRefresh(WebView webView, String value) {
		return ;
	}

	@Override
	public void onShareClick(WebView webView, final String url, final String content, final String picUrl,final String nickName) {
		UIHelper.onShare(activity.context, url, content, picUrl, nickName);
	}

	@Override
	public void onCopyCode(WebView webView, final String content) {
		ClipboardManager cmb = (ClipboardManager)activity.context.getSystemService(activity.context.CLIPBOARD_SERVICE);			
		cmb.setText(content);
		UIHelper.showMessage(activity.context,R.string.copy_success);
	}

};
