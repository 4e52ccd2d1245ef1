/*
 * Adapter for image albums: groupKeys gives the row order, and groupedImages maps each key to that
 * group's images. Each row shows the group name and image count. Its cover is built by
 * LocalImageLoader from up to three thumbnails of the group's first images, sized by the column
 * width that LocalAlbumImagesAdapter measures. The thumbnail loader's size is derived from the
 * device memory class.
 */
package com.obbetia.skyclientcenter.local.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.skyclientcenter.base.bean.ImageData;
import com.obbetia.skyclientcenter.local.media.ImageRepository;
import com.obbetia.skyclientcenter.local.media.LocalImageLoader;
import com.obbetia.skyclientcenter.local.media.ViewHolderUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageGroupAdapter extends BaseAdapter {
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private Context context;
	/**
	 * Sets the row order; getImagesForGroup looks up each entry in groupedImages.
	 */
	private List<String> groupKeys = new ArrayList<String>();
	private HashMap<String, ArrayList<ImageData>> groupedImages = new HashMap<String, ArrayList<ImageData>>();

	private ImageView firstCoverView;
	private LocalImageLoader imageCache;

	public ImageGroupAdapter(Context context,
								 ImageLoader imageLoader,
								 DisplayImageOptions displayOptions,
							 List<String> groupKeys,
								 HashMap<String, ArrayList<ImageData>> groupedImages) {
		this.context = context;
		this.groupKeys = groupKeys;
		this.groupedImages = groupedImages;
		this.imageLoader = imageLoader;
		this.displayOptions = displayOptions;
		final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The memory class is in megabytes, and one eighth of it is passed to LocalImageLoader;
		// for example, a 64 MB class gives 8.
		final int memClass = activityManager.getMemoryClass();
		imageCache = new LocalImageLoader(this.context, memClass / 8);
	}

	@Override
	public int getCount() {
		// A null key list counts as an empty adapter.
		return groupKeys == null ? 0 : groupKeys.size();
	}

	@Override
	public Object getItem(int position) {
		return getImagesForGroup(position);
	}

	public ArrayList<ImageData> getImagesForGroup(int position) {
		// Positions past the end return an empty list instead of throwing an index error.
		if (this.getCount() <= position) {
			return new ArrayList<ImageData>();
		}
		return groupedImages.get(groupKeys.get(position));
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public String getGroupKey(int position) {
		// Uses the same bounds guard and returns an empty string for out-of-range positions.
		return groupKeys.size() <= position ? "" : groupKeys.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflates using the parent without attaching to it, so the parent's layout params
			// apply to the row.
			convertView = inflater.inflate(R.layout.item_local_image_group, parent, false);
		}
		ImageView ivCover = (ImageView) ViewHolderUtils.findViewCached(convertView, R.id.ivCover);
		// Keeps a reference to the first row's cover view.
		if (position == 0) {
			firstCoverView = ivCover;
		}
		TextView tvTitle = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.tvTitle);
		TextView tvCount = (TextView) ViewHolderUtils.findViewCached(convertView, R.id.tvCount);
		ArrayList<ImageData> datas = getImagesForGroup(position);
		// For an empty group, returns the row without filling in its title, count or cover.
		if (datas.size() == 0) {
			return convertView;
		}
		ImageData firstData = datas.get(0);
		String coverPath2 = null, coverPath3 = null;
		// The second and third thumbnails are optional; with two images, for example, coverPath3
		// stays null.
		if (datas.size() > 1) {
			coverPath2 = ImageRepository.getThumbnailPath(datas.get(1));
		}

		if (datas.size() > 2) {
			coverPath3 = ImageRepository.getThumbnailPath(datas.get(2));
		}

		// columnWidth is a static field that stays 0 until LocalAlbumImagesAdapter binds its first
		// measured cell.
		imageCache.displayThumbnail(ivCover, LocalAlbumImagesAdapter.columnWidth,
				firstData.bucketName,
				ImageRepository.getThumbnailPath(firstData), coverPath2, coverPath3);
		tvTitle.setText(firstData.bucketName);
		// Shows the group's list size as text; for example, 12 images display "12".
		tvCount.setText("" + datas.size());
		return convertView;
	}
}
