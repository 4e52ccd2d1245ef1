/*
 * Builds the rows of a price table. Row 0 is a fixed two-label header, and each later row is one
 * second-service item. bindData copies the item list and, only when activity info is present,
 * keeps the total number. getView then shows either the activity price or the real price for each
 * row, depending on whether the current time falls inside that item's activity window and the
 * total number is positive. The original price is struck through when it is positive. Row views
 * are reused through a holder kept in each view's tag.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.irredkey.data.WashSecondItem;
import com.obbetia.utils.android.PriceUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class PriceTableAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Header labels for row 0. The first goes in the title column and the second in the real-price
	 * column.
	 */
	private String[] headers = new String[] { "类型", "价格" };
	private List<WashSecondItem> items;
	private boolean selected;
	/**
	 * Set only by bindData, and only when activity_info is non-null; otherwise the value from an
	 * earlier bind stays. It must be above 0 for activity prices to show.
	 */
	private long totalNumber;

	public PriceTableAdapter(Context mContext){
		context = mContext;
		items = new ArrayList<WashSecondItem>();
	}

	@Override
	public int getCount() {
		// One extra row for the header. An empty or null list gives 0 rows, so the header never
		// shows alone. For example, 3 items give 4 rows.
		return items == null || items.size() == 0 ? 0 : items.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 is the header array, and position n is items[n - 1].
		return position == 0 ? headers : items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		PriceRowHolder holder ;
		// A new row inflates its views once and stores them in a holder tag; a recycled row reuses
		// that holder.
		if (view == null){
			holder = new PriceRowHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_table_price_detail, viewGroup, false);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			holder.separatorView = view.findViewById(R.id.separator);
			holder.realPriceView = (TextView) view.findViewById(R.id.tv_real_price_wash);
			holder.originPriceView = (TextView) view.findViewById(R.id.tv_origin_price_wash);
			holder.divideView = view.findViewById(R.id.view_divide_table_price);
			view.setTag(holder);
		} else {
			holder = (PriceRowHolder) view.getTag();
		}

		// Hides the separator on the header and on the last row. With 3 items the rows are 0 to 3,
		// so position 3 == items.size() is the last row.
		if (position == 0 || position == items.size()){
			holder.separatorView.setVisibility(View.GONE);
		} else {
			holder.separatorView.setVisibility(View.VISIBLE);
		}


		if (position == 0){
			final String[] item = (String[]) getItem(position);
			holder.divideView.setVisibility(View.GONE);
			view.setBackgroundResource(R.drawable.bg_price_table_top_shape);
			holder.titleView.setText(item[0]);
			holder.realPriceView.setText(item[1]);
			holder.originPriceView.setVisibility(View.GONE);
		} else {
			final WashSecondItem item = (WashSecondItem) getItem(position);
			holder.divideView.setVisibility(View.VISIBLE);
			holder.titleView.setText(item.sd_name);
			// Ticks are multiplied by 1000L to get milliseconds, and the L suffix makes the
			// multiplication use long arithmetic.
			int state = getActivityState(item.activity_start_tick * 1000L, item.activity_end_tick * 1000L, System.currentTimeMillis());

			// State 2 means now lies inside the activity window. Both conditions must hold;
			// otherwise the real price is shown.
			if (state == 2 && totalNumber > 0){
				holder.realPriceView.setText(PriceUtils.getPrice(item.activity_price) + item.unit);
			} else
				holder.realPriceView.setText(PriceUtils.getPrice(item.real_price) + item.unit);

			if (item.origin_price > 0) {
				holder.originPriceView.setText(PriceUtils.getPrice(item.origin_price) + item.unit);
				// setFlags replaces all paint flags with strike-through only, so anti-aliasing is
				// switched back on next. A recycled row is hidden again when origin_price is 0 or
				// less.
				holder.originPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.originPriceView.getPaint().setAntiAlias(true);
				holder.originPriceView.setVisibility(View.VISIBLE);
			} else {
				holder.originPriceView.setVisibility(View.GONE);
			}

			view.setBackgroundResource(R.drawable.bg_price_table_bottom_shape);
		}

		return view;
	}


	public void setSelected(boolean isSelected){
		selected = isSelected;
	}

	/**
	 * data.second_service must be non-null, because addAll throws on null. The list is replaced,
	 * not appended to.
	 */
	public void bindData(DetailResp.DetailData data){
		items.clear();
		items.addAll(data.second_service);
		if(data.activity_info != null){
			totalNumber = data.total_number;
		}

		notifyDataSetChanged();
	}

	/**
	 * Returns 1 before the window, 2 inside it with both ends included, and 3 after. For example,
	 * start=1000, end=2000, now=2000 gives 2.
	 */
	private int getActivityState(long startTime, long endTime, long currentTime){
		if (currentTime < startTime){
			return 1;
		} else if (currentTime >= startTime && currentTime <= endTime){
			return 2;
		}
		else {
			return 3;
		}
	}

	private class PriceRowHolder{
		TextView titleView;
		View separatorView;
		TextView realPriceView;
		TextView originPriceView;
		View divideView;
	}
}
