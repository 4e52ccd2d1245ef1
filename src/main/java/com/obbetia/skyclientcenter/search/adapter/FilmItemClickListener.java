/*
 * Opens the detail page of a tapped film: the clicked view's tag must be a SearchFilmlistBean,
 * whose detail link and title are passed to PushWebViewActivity as the "url" and "title" extras.
 */
package com.obbetia.skyclientcenter.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbetia.skyclientcenter.search.bean.SearchFilmlistBean;
import com.obbetia.skyclientcenter.web.PushWebViewActivity;
import com.zcl.zredkey.R;

class FilmItemClickListener implements View.OnClickListener {
	final FilmListAdapter adapter;

	FilmItemClickListener(FilmListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		SearchFilmlistBean bean = (SearchFilmlistBean) view.getTag();
		Intent intent = new Intent(adapter.context, PushWebViewActivity.class);
		intent.putExtra("url", bean.getDetail());
		intent.putExtra("title", bean.getTitle());
		// The adapter's context must be an Activity, because the same context is cast to one to
		// set the slide-up transition.
		adapter.context.startActivity(intent);
		((Activity) adapter.context).overridePendingTransition(
				R.anim.from_bottom_in, R.anim.anim_none_300ms);
	}

}
