/*
 * Retries the module request when the load tips view is tapped, switching the view to its loading
 * state first; HomeDataHandler handles the reply.
 */
package com.obbetia.irredkey.activity.mall;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class LoadTipsClickListener implements View.OnClickListener {
	final FragmentMall fragment;
	LoadTipsClickListener (FragmentMall fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		DebugLog.debug(fragment.tag, "load tips view clicked");
		fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
		fragment.requestHomeData();
	}
}
