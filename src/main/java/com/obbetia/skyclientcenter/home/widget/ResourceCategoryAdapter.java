/*
 * A list adapter that shows one thumbnail per ResourceCategoryBean through the shared image loader
 * instance, with a no_pic image while loading, for empty URIs and on failure. The list is held by
 * reference, so setCategories and clear change what getCount and getView see. The caller must call
 * notifyDataSetChanged afterwards for the list view to update.
 */
package com.obbetia.skyclientcenter.home.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.skyclientcenter.home.bean.ResourceCategoryBean;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class ResourceCategoryAdapter extends BaseAdapter {
	private List<ResourceCategoryBean> categories;
	private Context context;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	public ResourceCategoryAdapter(Context context, List<ResourceCategoryBean> items){
		categories = new ArrayList<ResourceCategoryBean>();
		this.context = context;
		// A null list keeps the empty ArrayList. Otherwise the caller's own list is kept, so later
		// changes to it show up here.
		if(items != null){
			categories = items;
		}
		init();
	}
	
	private void init(){
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		// RGB_565 uses two bytes per pixel, and thumbnails are cached both in memory and on disk.
		displayOptions = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.no_pic)
        .showImageForEmptyUri(R.drawable.no_pic)
        .showImageOnFail(R.drawable.no_pic)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
	}
	
	/**
	 * items must not be null, since getCount reads its size directly.
	 */
	public void setCategories(List<ResourceCategoryBean> items){
		categories = items;
	}
	
	@Override
	public int getCount() {
		return categories.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategory(position);
	}
	
	public  ResourceCategoryBean getCategory(int index){
		return categories.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ResourceViewHolder holder = null;
		// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a row
		// is first inflated.
		if(view == null){
			holder = new ResourceViewHolder();
			view = inflater.inflate(R.layout.item_home_resource, null);
			holder.icon = (ImageView)view.findViewById(R.id.ivIcon);
			view.setTag(holder);
		}else{
			holder = (ResourceViewHolder)view.getTag();
		}
		ResourceCategoryBean category = getCategory(position);
		holder.icon.setTag(position);
		imageLoader.displayImage(category.categoryThumb, holder.icon, displayOptions);
		return view;
	}
	
	public void clear(){
		if(categories != null){
			categories.clear();
		}
	}
	
	private class ResourceViewHolder{
		ImageView icon;
	}

}
