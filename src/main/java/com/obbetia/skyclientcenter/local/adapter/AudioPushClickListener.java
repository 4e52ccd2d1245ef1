/*
 * Click handler for an audio row's push button. It first records the row in the adapter, then asks
 * CastPushHelper to push the track with a URL built from this device's local IP address and HTTP
 * service port.
 */
package com.obbetia.skyclientcenter.local.adapter;

import android.view.View;

import com.obbetia.skyclientcenter.local.bean.AudioData;
import com.obbetia.skyclientcenter.tvpie.utils.CastPushHelper;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.utils.UIHelper;

class AudioPushClickListener implements View.OnClickListener {
	final AudioCursorAdapter adapter;
	final int position;
	final AudioData data;

	AudioPushClickListener(AudioCursorAdapter adapter, int position, AudioData data) {
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		adapter.clickedPosition = position;
		CastPushHelper pushHelper = CastPushHelper.getInstance(adapter.context);
		// The address and port are looked up on every click rather than stored with the row.
		pushHelper.pushMusic(data.getTitle(), data.getPushUrl(MediaUtils.getLocalIpAddress(adapter.context).getHostAddress(),
				UIHelper.getHttpServicePort(adapter.context)), adapter.fragment);
	}
}
