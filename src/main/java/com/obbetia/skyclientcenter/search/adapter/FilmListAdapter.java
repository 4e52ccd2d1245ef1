/*
 * Shows search-result films in a list, one row per SearchFilmlistBean with its title and a
 * thumbnail loaded through the shared ImageLoader. Each row's attention layout carries its bean as
 * its tag and gets the one shared FilmItemClickListener, which reads that tag and this adapter's
 * context to open the film.
 */
package com.obbetia.skyclientcenter.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.skyclientcenter.search.bean.SearchFilmlistBean;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class FilmListAdapter extends BaseAdapter {
	Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private List<SearchFilmlistBean> films;
	View.OnClickListener itemClickListener = new FilmItemClickListener(this);

	public FilmListAdapter(Context context) {
		this.context = context;
		initImageLoader();
	}

	/**
	 * Empties the list without notifying observers, so callers must call notifyDataSetChanged for
	 * the widget to redraw.
	 */
	public void clear() {
		films.clear();
	}

	private void initImageLoader() {
		imageLoader = ImageLoader.getInstance();
		// The list is created here, so the constructor's call to this method is what makes
		// getCount, getItem and clear usable.
		films = new ArrayList<SearchFilmlistBean>();
		// The logo drawable is shown while loading, for an empty URI and on failure; RGB_565 uses
		// half the memory per pixel of ARGB_8888.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_logo_bg)
				.showImageForEmptyUri(R.drawable.icon_logo_bg).showImageOnFail(R.drawable.icon_logo_bg)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return films == null ? 0 : films.size();
	}

	@Override
	public Object getItem(int position) {
		return films.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView poster;
		TextView titleView;
		RelativeLayout attentionLayout;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		SearchFilmlistBean bean = films.get(position);
		// Only a freshly inflated row looks up its child views; recycled rows reuse the ViewHolder
		// stored as the row's tag.
		if (view == null) {
			holder = new ViewHolder();
			view = View.inflate(context, R.layout.item_search_list, null);
			holder.poster = (ImageView) view.findViewById(R.id.iv_filmlist);
			holder.titleView = (TextView) view.findViewById(R.id.tv_listname);
			holder.attentionLayout = (RelativeLayout) view
					.findViewById(R.id.rl_attention);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.titleView.setText(bean.getTitle());
		imageLoader.displayImage(bean.getThumbUrl(), holder.poster, imageOptions);
		// Rebound on each call because a recycled row may have shown another film before.
		holder.attentionLayout.setTag(bean);
		holder.attentionLayout.setOnClickListener(itemClickListener);
		return view;
	}

}
