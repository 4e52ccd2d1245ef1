/*
 * Opens a message detail page in the web view, taking the address from "url", or from
 * "article_url" when "url" is empty.
 */
package com.obbetia.irredkey.activity;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * 消息->详情
 */
public class NotifyActivity extends SimpleWebViewActivity {
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		url = getIntent().getStringExtra("url");
		if(TextUtils.isEmpty(url)) {
			url = getIntent().getStringExtra("article_url");
		}
		// Both extras are blanked before super.onCreate, so SimpleWebViewActivity's onCreate sees
		// empty values under both keys.
		getIntent().putExtra("url", "");
		getIntent().putExtra("article_url", "");
		super.onCreate(savedInstanceState);
		
		loadUrl(url);
	}
}
