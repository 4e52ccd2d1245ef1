/*
 * Backs a list of hot events. Callers fill or empty it with addEvents and clearEvents, which don't
 * notify the view themselves. For each row, getView reuses the holder kept in the view's tag,
 * fills it through bindEvent, then sets the click state. bindEvent scales the thumbnail from the
 * event's "width*height" size string to the screen width, colors the texts and greys out the image
 * unless status is 1, then starts an asynchronous image load. Ongoing events (status 1) get a
 * pressable background and a HotEventClickListener; others are made unclickable.
 */
package com.obbetia.irredkey.activity.adapter;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.bean.HotEventsBean;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class HotEventsAdapter extends BaseAdapter {

	private ImageLoader imageLoader = ImageLoader
			.getInstance();
	/**
	 * Backing list in display order; positions index it directly, and only addEvents and
	 * clearEvents change it.
	 */
	private List<HotEventsBean.HotEventsData> events = new ArrayList<HotEventsBean.HotEventsData>();

	/**
	 * Package-visible so HotEventClickListener can start the detail activity with it.
	 */
	Context context;
	
	/**
	 * Device width in pixels, read once at construction and used as the base of every thumbnail
	 * width.
	 */
	private int screenWidth;

	public HotEventsAdapter(Context context) {
		this.context = context;
		this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so it does not follow an event when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotEventViewHolder holder;
		HotEventsBean.HotEventsData event = events
				.get(position);
		// A fresh row gets its views looked up once and stored in a holder tag; a recycled row
		// reads the holder back.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_hot_events_item, null);
			holder = new HotEventViewHolder();
			holder.wrapLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
			holder.image = (ImageView) convertView
					.findViewById(R.id.hot_event_item_image);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.hot_event_item_title);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.hot_event_item_isgoing);
			convertView.setTag(holder);
		} else {
			holder = (HotEventViewHolder) convertView.getTag();
		}
		bindEvent(event, holder);
		
		// The event itself is the layout's tag, which HotEventClickListener casts back on click.
		holder.wrapLayout.setTag(event);
		if(event.getStatus() == 1){
			holder.wrapLayout.setBackgroundResource(R.drawable.selector_shape_circle_corner_bg);
			// setOnClickListener also makes the layout clickable again if a reused row had been
			// made unclickable.
			holder.wrapLayout.setOnClickListener(new HotEventClickListener(this));
		}
		else {
			// A reused row may still hold a listener from an ongoing event, so clicks are switched
			// off here instead.
			holder.wrapLayout.setClickable(false);
			holder.wrapLayout.setBackgroundResource(R.drawable.shape_circle_corner_bg);
		}
		return convertView;
	}

	/**
	 * Appends without copying or deduplicating; a null list throws NullPointerException.
	 */
	public void addEvents(List<HotEventsBean.HotEventsData> data) {
		events.addAll(data);
	}

	public void clearEvents() {
		events.clear();
	}

	private void sizeImage(ImageView imageView, HotEventsBean.HotEventsData data) {
		// Thumbnail width is the screen width less 40 px; e.g. a 1080 px screen gives 1040.
		int newWidth = screenWidth - 40;
		int newHeight;
		int starIndex = findStarIndex(data.getSize());
		// With no usable size the height falls back to a 5:2 ratio, e.g. 1040 * 2 / 5 = 416.
		if(starIndex == -1){
			newHeight = newWidth * 2 / 5;
		}
		else{
			try {
				int width = Integer.parseInt(data.getSize().substring(0,
						starIndex));
				int height = Integer.parseInt(data.getSize().substring(
						starIndex + 1));// 获得图片的初始大小，在原始大小上进行缩放。
				// Keeps the original aspect: for "640*320" on a 1040 width the ratio is 1.625 and
				// the height 520. A width of 0 makes the ratio infinite, and the cast turns the
				// height into Integer.MAX_VALUE.
				newHeight = (int) (height * computeRatio(width, newWidth));
			} catch (NumberFormatException e) {
				newHeight = newWidth * 2 / 5;
				e.printStackTrace();
			}
		}
		// Changes the existing params in place, and the cast needs the image's parent to be a
		// LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		params.width = newWidth;
		params.height = newHeight;
	}

	/** Index of the '*' between width and height in a size string, or -1 if there is none inside it. */
	private int findStarIndex(String size) {
		// A null size throws NullPointerException here.
		int index = size.indexOf('*');
		if (index != -1) {
			// A star at either end leaves one side empty, so "640*" or "*320" count as having
			// none.
			if (index == size.length() - 1 || index == 0)
				index = -1;
		} 
		return index;
	}

	private float computeRatio(int width, int newWidth) {
		// Float division, so 1040 / 640 gives 1.625 rather than 1.
		return (float) newWidth / width;
	}

	private void bindEvent(HotEventsBean.HotEventsData data,
			HotEventViewHolder holder) {
		// Sizing comes first so the layout params are set before the image load starts.
		sizeImage(holder.image, data);
		holder.titleView.setText(data.getTitle());
		if (data.getStatus() == 1) {
			holder.statusView.setTextColor(context.getResources().getColor(R.color.red));
			holder.statusView.setText(R.string.str_hot_event_going);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
			// A recycled view may carry the grey filter from a finished event, so ongoing ones
			// clear it.
			holder.image.clearColorFilter();
		} else {
			holder.statusView.setTextColor(context.getResources().getColor(R.color.gray_normal));
			holder.statusView.setText(R.string.str_hot_event_finish);
			holder.titleView.setTextColor(context.getResources().getColor(R.color.gray_normal));
			ColorMatrix matrix = new ColorMatrix();
			// Zero saturation renders the thumbnail in greyscale for finished events.
			matrix.setSaturation(0f);
			ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
			holder.image.setColorFilter(filter );
		}
		// Asynchronous load with the hot-event memory and disc options, and a new completion
		// listener for each bind.
		imageLoader
				.displayImage(data.getThumbnail_url(), holder.image,
						UILUtils.getMemDiscOptionForHotEvents(), new HotEventImageListener(HotEventsAdapter.this));
	}
	
	/**
	 * Caches the row's views so recycled rows skip findViewById.
	 */
	private class HotEventViewHolder {
		LinearLayout wrapLayout;
		ImageView image;
		TextView titleView;
		TextView statusView;
	}
}
