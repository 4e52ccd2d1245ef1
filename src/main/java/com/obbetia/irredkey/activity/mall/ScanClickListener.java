/*
 * Starts the scan flow (permission, login, scanner setup) when the title's right view is clicked.
 */
package com.obbetia.irredkey.activity.mall;

import android.view.View;

class ScanClickListener implements View.OnClickListener {
	final FragmentMall fragment;
	ScanClickListener (FragmentMall fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		fragment.startScan();
	}
}
