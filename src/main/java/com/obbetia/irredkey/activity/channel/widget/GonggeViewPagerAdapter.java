/*
 * Pager adapter that builds one four-column grid page for each slice of eight items. getPageItems
 * cuts the slice for a page, and instantiateItem wraps it in a MultiItemAdapter. The pager also
 * builds neighbouring pages, so the gridView and currentItems fields end up holding whichever page
 * was built last. For that reason onItemClick finds the tapped item through currentPage, which the
 * owning view sets on each page change, then opens its route and logs an analytics event.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.views.UnScrollableGridView;
import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GonggeViewPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener {

	private UnScrollableGridView gridView;
	private Context context;
	private int pageCount;
	private MultiItemAdapter gridAdapter;
	private List<ModuleListResp.ItemData> currentItems;
	private List<ModuleListResp.ItemData> items;
	private int currentPage;
	private String statName;

	public GonggeViewPagerAdapter(Context context, List<ModuleListResp.ItemData> items,int pageCount,String statName) {
		this.context = context;
		// A negative count is clamped to 0, so the pager shows nothing rather than failing.
		this.pageCount = (pageCount < 0) ? 0 : pageCount;
		this.items = items;
		this.statName=statName;
	}

	@Override
	public int getCount() {
		return pageCount;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.layout_channel_multi, null);
		gridView = (UnScrollableGridView) view.findViewById(R.id.gird_view);
		gridView.setNumColumns(4);
		currentItems = getPageItems(position);
		gridAdapter = new MultiItemAdapter(context);
		gridAdapter.setItems(currentItems);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(this);
		container.addView(view);
		return view;
	}

	private List<ModuleListResp.ItemData> getPageItems(int position) {
		List<ModuleListResp.ItemData> pageItems = new ArrayList<>();
		int fromIndex = position * 8;
		// Only the last page can be short. With 19 items on 3 pages, page 2 starts at 16 and takes
		// 19%8 = 3 items (16 to 18). When the total is an exact multiple of eight, the last page
		// is full.
		int endIndex = position + 1 == getCount()? items.size() % 8 == 0 ? 8 : items.size() % 8 : 8;
		for (int i = 0; i < endIndex; i++) {
			pageItems.add(items.get(fromIndex + i));
		}
		return pageItems;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The slice is cut again from currentPage instead of read from currentItems, since
		// currentItems may belong to a neighbour page. currentPage is 0 until the first page
		// change.
		ModuleListResp.ItemData item = getPageItems(currentPage).get(position);
		if (item != null&&item.isClickable()) {
			UIHelper.startActivityByURL(context,item.routers);
			Map<String,String> map=new HashMap<>();
			map.put("title",item.title);
			map.put("p_category",item.p_category);
			map.put("title_p_category",item.title+item.p_category);
			// The event name becomes "click_" + statName + "_gongge". Its map carries the title,
			// p_category and the two joined together.
			MobclickAgent.onEvent(context, new StringBuffer("click_gongge").insert(6, statName+"_").toString(), map);
		}
	}

	public void setCurrentPage(int position){
		currentPage =position;
	}
}
