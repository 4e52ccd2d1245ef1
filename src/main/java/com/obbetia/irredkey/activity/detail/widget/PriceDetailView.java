package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.DetailResp;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

/**
 * Price table for one detail item. It registers with EventBus on attach and unregisters
 * on detach.
 */
public class PriceDetailView extends LinearLayout{
	private Context context;
	private LinearLayout washTable;
	private UnScrollableListView listView;
	private PriceTableAdapter adapter;
	private DetailResp.DetailData detailData;
	private int itemIndex;

	public PriceDetailView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public PriceDetailView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.context = context;
		initView();
	}

	public PriceDetailView(Context context, AttributeSet attrs ,int defStyle){
		super(context, attrs, defStyle);
		this.context = context;
		initView();
	}

	private void initView(){
		LayoutInflater.from(context).inflate(R.layout.layout_tab_price_item, this);
		washTable = (LinearLayout) findViewById(R.id.ll_wash_table);
		listView = (UnScrollableListView) findViewById(R.id.gv_wash_detail_item);
	}
	
	public void bindData(DetailResp.DetailData detailData, int index){
		this.detailData = detailData;
		itemIndex = index;
		if (detailData!= null) {
			// With no second services the table is hidden and adapter is cleared. updateSelection
			// relies on that null.
			if(detailData.second_service == null || detailData.second_service.size() == 0){
				//隐藏价格表
				washTable.setVisibility(GONE);
				adapter = null;
			} else {
				washTable.setVisibility(VISIBLE);
				// A new adapter is created on each bind, replacing the one on the list.
				adapter = new PriceTableAdapter(context);
				adapter.bindData(detailData);
				listView.setAdapter(adapter);
			}
		}
	}
	
	/**
	 * Reacts only to code 2. msg is compared with the index as a decimal string, e.g. index 3
	 * matches "3". Every other index is deselected.
	 */
	public void onEventMainThread(ActivityInfo activityInfo){
		if (activityInfo.code == 2){
			String action = "" + itemIndex;
			if (action.equals(activityInfo.msg)){
				updateSelection(true);
			} else {
				updateSelection(false);
			}
		}
	}

	private void updateSelection(boolean selected){
		if (detailData != null){
			// the adapter only exists when there was a price table to show
			if (detailData.second_service != null && adapter != null){
				adapter.setSelected(selected);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pairs with the register call in onAttachedToWindow.
		EventBus.getDefault().unregister(this);
	}
}
