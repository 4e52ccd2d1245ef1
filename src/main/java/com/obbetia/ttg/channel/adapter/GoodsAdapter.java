/*
 * Feeds goods items to a grid and binds each cell's image, title, two highlighted count lines and
 * a sales progress bar. The public goods list is filled through replaceGoods or appendGoods, which
 * notify the grid. Cells are recycled through a ViewHolder kept in each view's tag, and images
 * load through Picasso.
 */
package com.obbetia.ttg.channel.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbetia.ttg.data.TTGChannelResp;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

	private Context context;
	private final int columnCount = 3;
	private final int rowCount = 2;
	/**
	 * Smallest sold share the bar shows once anything has sold: 1%.
	 */
	private final float minSellRatio = 0.01f;
	public List<TTGChannelResp.GoodsInfo> goods = new ArrayList<TTGChannelResp.GoodsInfo>();

	public GoodsAdapter(Context context){
		this.context = context;
	}


	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A cell is inflated only when no recycled view is given. Its holder caches the child
		// views so that recycled cells skip the lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ttg_channel,parent,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		// A position must be below getCount. When the thumbnail is empty, a recycled cell has
		// its old image cleared.
		TTGChannelResp.GoodsInfo goods = (TTGChannelResp.GoodsInfo) getItem(position);
		if(!TextUtils.isEmpty(goods.thumbnail)){
			Picasso.with(context).load(goods.thumbnail).into(holder.thumbnail);
		}else{
			Picasso.with(context).cancelRequest(holder.thumbnail);
			holder.thumbnail.setImageDrawable(null);
		}
		holder.titleText.setText(goods.goods_title);
		holder.totalText.setText(highlightText(String.format(context.getResources().getString(R.string.ttg_channel_item_total),goods.total_person_times)));
		// The remaining count is total minus sold, computed before the bar adjustment below can
		// change sold.
		holder.deficiencyText.setText(highlightText(String.format(context.getResources().getString(R.string.ttg_channel_item_deficiency),goods.total_person_times - goods.sell_person_times)));
		// keep a small sold share visible on the progress bar
		if(goods.sell_person_times > 0 && (goods.sell_person_times * 1.0f / goods.total_person_times < minSellRatio)){
			// The raised value is written into the item itself. Example: 5 sold of 1000 is 0.005,
			// below 0.01, so sold becomes 10 and the bar shows 1%. A sold count of zero stays at
			// zero.
			goods.sell_person_times = (int) (goods.total_person_times * minSellRatio);
		}
		holder.progressBar.setMax(goods.total_person_times);
		holder.progressBar.setProgress(goods.sell_person_times);

		return convertView;
	}

	/**
	 * Colors the text from index 3 up to two characters before its end, so a 12-character string
	 * gets indices 3 through 9 colored. A text under five characters gives a span end before its
	 * start.
	 */
	private Spannable highlightText(String text){
		Spannable span = new SpannableString(text);
		span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.partake_text_color)), 3, span.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/**
	 * Drops every existing item before adding the new list, so a reload or tab switch shows only
	 * the new data.
	 */
	public void replaceGoods(List<TTGChannelResp.GoodsInfo> gs){
		goods.clear();
		notifyDataSetChanged();
		goods.addAll(gs);
		notifyDataSetInvalidated();
	}

	/**
	 * Adds after the existing items; the activity uses this for pull-up pages.
	 */
	public void appendGoods(List<TTGChannelResp.GoodsInfo> gs){
		goods.addAll(gs);
		notifyDataSetChanged();
	}


	static class ViewHolder{
		ImageView thumbnail;
		TextView titleText;
		TextView totalText;
		TextView deficiencyText;
		ProgressBar progressBar;

		public ViewHolder(View v){
			thumbnail = (ImageView) v.findViewById(R.id.iv_ttg_channel_item);
			titleText = (TextView) v.findViewById(R.id.tv_title_ttg_channel_item);
			totalText = (TextView) v.findViewById(R.id.tv_total_ttg_channel_item);
			deficiencyText = (TextView) v.findViewById(R.id.tv_deficiency_ttg_channel_item);
			progressBar = (ProgressBar) v.findViewById(R.id.pb_schedule_ttg_channel_item);
		}
	}
}
