/*
 * Delivers media counts posted by MediaCounter's worker threads to the thread that created this
 * handler. msg.what selects the kind (0 image, 1 video, 2 audio) and arg1 carries the count. An
 * image count is also stored on the owner and broadcast before its view is updated.
 */
package com.obbetia.skyclientcenter.local.media;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obbetia.skyclientcenter.tvpie.utils.SkyBroadcast;

class MediaCountHandler extends Handler
{
	@Override
	public void handleMessage(Message msg)
	{
		int commond = msg.what;
		int count = msg.arg1;
		switch (commond)
		{
		case 0:
			owner.imageCount = count;
			Intent i = new Intent();
			i.putExtra("count", owner.imageCount);
			SkyBroadcast.sendBroadcast(owner.context, SkyBroadcast.SkyAction.COUNT_OF_LOCAL_IMAGE, i);
			owner.imageCountView.setText(String.valueOf(count));
			break;
		case 1:
			owner.videoCountView.setText(String.valueOf(count));
			break;
		case 2:
			owner.audioCountView.setText(String.valueOf(count));
			break;
		default:
			break;
		}
	}

	final MediaCounter owner;

	MediaCountHandler(MediaCounter mediacounter)
	{
		super();
		owner = mediacounter;
	}
}
