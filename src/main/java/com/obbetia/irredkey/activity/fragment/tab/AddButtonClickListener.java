/*
 * Click handler for the add button: it calls the fragment's stored listener, which is the host
 * activity, and then logs that activity's simple class name.
 */
package com.obbetia.irredkey.activity.fragment.tab;

import android.view.View;

import com.obbetia.irredkey.app.DebugLog;

class AddButtonClickListener implements View.OnClickListener {
	final RemoteAddFragment fragment;
	
	AddButtonClickListener(RemoteAddFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.onRemoteAddClicked();
		DebugLog.debug("RemoteAddFragment", fragment.getActivity().getClass().getSimpleName().toString()+"->onRemoteAddClick");
	}
}
