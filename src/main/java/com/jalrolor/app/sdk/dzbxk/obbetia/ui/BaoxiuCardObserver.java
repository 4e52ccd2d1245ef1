/*
 * Reloads the card list of an ObbetiaHomeBaoxiuCardFragment by calling its loadCursor whenever
 * observed content changes. The Handler given to the constructor is where ContentObserver delivers
 * onChange, and selfChange is not looked at.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.database.ContentObserver;
import android.os.Handler;

import com.shwy.jalrolor.utils.LogUtils;

class BaoxiuCardObserver extends ContentObserver {
	final ObbetiaHomeBaoxiuCardFragment fragment;
	BaoxiuCardObserver(ObbetiaHomeBaoxiuCardFragment fragment , Handler handler) {
		super(handler);
		this.fragment = fragment;
	}

	@Override
	public void onChange(boolean selfChange) {
		super.onChange(selfChange);
		LogUtils.debug("HomeBaoxiuCardFragment", "onChange loadCardsAsync");
		fragment.loadCursor();
	}

}
