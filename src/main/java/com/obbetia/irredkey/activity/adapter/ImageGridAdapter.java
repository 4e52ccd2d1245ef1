/*
 * Grid adapter over a list of image URLs that the caller owns. getView reuses a holder, starts an
 * asynchronous load of the URL with the logo display options, and tags the image with its
 * position. ImageGridClickListener reads that tag and the package-visible list and context to open
 * the gallery at that index.
 */
package com.obbetia.irredkey.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LayoutInflater inflater;
	/**
	 * Stored without copying, so the caller's later changes show on the next redraw; the click
	 * listener casts it to ArrayList.
	 */
	List<String> imageUrls;
	
	Context context;
	
	public ImageGridAdapter(Context context, List<String> urls) {
		this.imageUrls = urls;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.img_gridview_item,
					null);
			holder = new ImageViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_gridview_img);
			convertView.setTag(holder);
		} else {
			holder = (ImageViewHolder) convertView.getTag();
		}
		imageLoader
				.displayImage(imageUrls.get(position), holder.imageView,
						UILUtils.getMemDiscOptionForLogo());
		// Overwritten on every bind, so a recycled cell reports its current position when clicked.
		holder.imageView.setTag(position);
		holder.imageView.setOnClickListener(new ImageGridClickListener(this));
		return convertView;
	}
	
	public class ImageViewHolder{
		private ImageView imageView;
	}
	
}
