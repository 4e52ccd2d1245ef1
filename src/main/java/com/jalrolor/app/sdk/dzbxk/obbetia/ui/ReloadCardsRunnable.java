/*
 * Lets code post a card-list refresh: running it simply calls the fragment's onRefresh.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

class ReloadCardsRunnable implements Runnable {
	final ObbetiaHomeBaoxiuCardFragment fragment;
	ReloadCardsRunnable(ObbetiaHomeBaoxiuCardFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void run() {
		fragment.onRefresh();
	}

}
