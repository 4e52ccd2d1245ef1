/*
 * Handles clicks on a video cell: reads the flat index from the cell's tag, looks up that video,
 * and opens PushWebViewActivity with its episode URL and name.
 */
package com.obbetia.skyclientcenter.home.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbetia.skyclientcenter.home.bean.SkyVodDataBean;
import com.obbetia.skyclientcenter.web.PushWebViewActivity;
import com.zcl.zredkey.R;

class VodItemClickListener implements View.OnClickListener {
	final VodGridAdapter adapter;

	VodItemClickListener(VodGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer set by getView. Concatenation turns it into a String for
		// parseInt.
		int position = Integer.parseInt(v.getTag() + "");
		SkyVodDataBean vod = adapter.getVod(position);

		Intent intent = new Intent(adapter.context, PushWebViewActivity.class);
		intent.putExtra("url", vod.getEpisodeEpisodeUrl());
		intent.putExtra("title", vod.getVideoName());
		// The adapter's context must be an Activity, because the next statement casts it to set
		// the transition.
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.from_bottom_in, R.anim.anim_none_300ms);

	}
}
