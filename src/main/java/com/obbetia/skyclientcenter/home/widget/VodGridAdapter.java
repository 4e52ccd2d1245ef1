/*
 * An adapter that packs a flat list of SkyVodDataBean into rows of three cells, each showing a
 * poster and a name. getCount and getItem count in rows, while getVod, the cell tags and the
 * shared click listener use flat item indices. A cell's tag is therefore the index that
 * VodItemClickListener passes back to getVod. addItems and clear change the list without
 * notifying, so callers must call notifyDataSetChanged themselves.
 */
package com.obbetia.skyclientcenter.home.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.skyclientcenter.home.bean.SkyVodDataBean;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VodGridAdapter extends BaseAdapter {

	private List<SkyVodDataBean> items;

	Context context;

	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public VodGridAdapter(Context context) {
		this.context = context;
		items = new ArrayList<SkyVodDataBean>();
		init();
	}

	private void init() {
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_logo_bg)
				.showImageForEmptyUri(R.drawable.icon_logo_bg).showImageOnFail(R.drawable.icon_logo_bg)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * resultList must not be null, since ArrayList.addAll throws on null.
	 */
	public void addItems(List<SkyVodDataBean> resultList) {
		items.addAll(resultList);

	}

	public List<SkyVodDataBean> getItems() {
		return items;
	}

	public void clear() {
		items.clear();
	}

	@Override
	public int getCount() {
		// The row count is the item count divided by three, rounded up: 7 items give 2 + 1 = 3
		// rows, and 6 items give exactly 2.
		if (items.size() % 3 == 0)
			return items.size() / 3;
		else
			return items.size() / 3 + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns a copy of one row's slice. For row 2 of 7 items the bounds are 6 and min(9, 7) =
		// 7, which gives one item.
		return new ArrayList<SkyVodDataBean>(items.subList(position * 3, Math.min(position * 3 + 3, items.size())));
	}

	/**
	 * Takes a flat item index, not a row position.
	 */
	public SkyVodDataBean getVod(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_voole_vod_video, null);

		}
		// The holder is built whenever the tag is empty, which covers new views and any recycled
		// view without a holder.
		VodViewHolder holder = (VodViewHolder) convertView.getTag();
		if (holder == null) {
			holder = new VodViewHolder();
			holder.cell1 = (RelativeLayout)convertView.findViewById(R.id.layoutPic);
			holder.cell2 = (RelativeLayout)convertView.findViewById(R.id.layoutPic2);
			holder.cell3 = (RelativeLayout)convertView.findViewById(R.id.layoutPic3);
			holder.posterView1 = (ImageView)convertView.findViewById(R.id.ivVideoPic);
			holder.posterView2 = (ImageView)convertView.findViewById(R.id.ivVideoPic2);
			holder.posterView3 = (ImageView)convertView.findViewById(R.id.ivVideoPic3);
			holder.nameText1 = (TextView)convertView.findViewById(R.id.tvVideoName);
			holder.nameText2 = (TextView)convertView.findViewById(R.id.tvVideoName2);
			holder.nameText3 = (TextView)convertView.findViewById(R.id.tvVideoName3);
			
			convertView.setTag(holder);
		}
		// Flat indices for the three cells of this row, so row 2 covers items 6, 7 and 8.
		int index1 = position * 3;//第一列index
		int index2 = position * 3 + 1;//第二列
		int index3 = position * 3 + 2;//第三列 
		// Each filled cell is tagged with its flat index and given the shared listener. With 7
		// items, row 2 shows only cell1.
		if (index1 < items.size()) {
			holder.cell1.setVisibility(convertView.VISIBLE);
			SkyVodDataBean video = items.get(index1);
			holder.nameText1.setText(video.getVideoName());
			imageLoader.displayImage(video.getPosterUrl(),
					holder.posterView1, displayOptions);
			holder.cell1.setTag(index1);
			holder.cell1.setOnClickListener(itemClickListener);
		} else {
			// INVISIBLE keeps the missing cell's space in the layout, unlike GONE.
			holder.cell1.setVisibility(convertView.INVISIBLE);
		}
		if (index2 < items.size()) {
			holder.cell2.setVisibility(convertView.VISIBLE);
			SkyVodDataBean video = items.get(index2);
			holder.nameText2.setText(video.getVideoName());
			imageLoader.displayImage(video.getPosterUrl(),
					holder.posterView2, displayOptions);
			holder.cell2.setTag(index2);
			holder.cell2.setOnClickListener(itemClickListener);
		} else {
			holder.cell2.setVisibility(convertView.INVISIBLE);
		}
		if (index3 < items.size()) {
			holder.cell3.setVisibility(convertView.VISIBLE);
			SkyVodDataBean video = items.get(index3);
			holder.nameText3.setText(video.getVideoName());
			imageLoader.displayImage(video.getPosterUrl(),
					holder.posterView3, displayOptions);
			holder.cell3.setTag(index3);
			holder.cell3.setOnClickListener(itemClickListener);
		} else {
			holder.cell3.setVisibility(convertView.INVISIBLE);
		}

		return convertView;
	}

	/**
	 * One listener instance serves every cell and tells the cells apart only by their tags.
	 */
	View.OnClickListener itemClickListener = new VodItemClickListener(this);

	/**
	 * Holds the views of all three cells of a row, so recycled rows skip findViewById.
	 */
	public class VodViewHolder {
		public ImageView posterView1;
		public ImageView posterView2;
		public ImageView posterView3;
		public TextView nameText1;
		public TextView nameText2;
		public TextView nameText3;
		
		public RelativeLayout cell1;
		public RelativeLayout cell2;
		public RelativeLayout cell3;
	}

}
