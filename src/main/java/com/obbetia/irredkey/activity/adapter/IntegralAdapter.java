/*
 * Shows a points history. Callers append records with addIntegrals or empty the list with
 * clearIntegrals, and neither notifies the view. getView fills each recycled row with the record's
 * description, time and signed point value. setActionColor then picks the value badge's background
 * from the record's action id.
 */
package com.obbetia.irredkey.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbetia.irredkey.bean.MyIntegralBean;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Created in the constructor, so it is never null afterwards.
	 */
	private List<MyIntegralBean> integrals;

	private Context context;

	public IntegralAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		integrals = new ArrayList<MyIntegralBean>();
	}

	@Override
	public int getCount() {
		return integrals.size();
	}

	@Override
	public Object getItem(int position) {
		return integrals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IntegralViewHolder holder;
		// A new row gets its views looked up once and stored in a holder tag; a recycled row reads
		// the holder back.
		if (convertView == null) {
			holder = new IntegralViewHolder();
			convertView = inflater.inflate(R.layout.activity_my_integral_item,
					null);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.valueView = (TextView) convertView
					.findViewById(R.id.tv_integral_value);
			convertView.setTag(holder);
		} else {
			holder = (IntegralViewHolder) convertView.getTag();
		}

		MyIntegralBean integral = integrals.get(position);
		holder.descView.setText(integral.getDesc());
		holder.timeView.setText(integral.getTime());

		// Points arrive as a string; an empty or non-numeric value throws NumberFormatException
		// out of getView.
		int i=Integer.parseInt(integral.getIntegral());
		// Positive values get an explicit plus, so "5" shows "+5"; zero shows "0", and "-3" keeps
		// its own minus.
		if (i>0) {
			holder.valueView.setText("+" + i);
		} else {
			holder.valueView.setText("" + i);
		}
		setActionColor(holder.valueView, integral.getActionId());

		return convertView;
	}

	/**
	 * Picks the background of the value badge by the action id.
	 */
	private void setActionColor(TextView valueView, int action) {
		// Ids 10 to 12 are purple, 13 yellow, 14 and 15 blue, 16, 18 to 20, 22 and 23 red, and 17,
		// 24 and 25 green.
		if (action == 10 || action == 11 || action == 12) {
			setBackgroundRes(valueView, R.drawable.btn_point_purple);
		} else if (action == 13) {
			setBackgroundRes(valueView, R.drawable.btn_point_yellow);
		} else if (action == 14 || action == 15) {
			setBackgroundRes(valueView, R.drawable.btn_point_blue);
		} else if (action == 16 || action == 18 || action == 19 || action == 20) {
			setBackgroundRes(valueView, R.drawable.btn_point_red);
		} else if (action == 17) {
			setBackgroundRes(valueView, R.drawable.btn_point_green);
		} else if(action == 22 || action == 23){
			setBackgroundRes(valueView, R.drawable.btn_point_red);
		} else if(action == 24 || action == 25){
			setBackgroundRes(valueView, R.drawable.btn_point_green);
		} else {
			// Any id not listed, such as 21 or 26, gets orange.
			setBackgroundRes(valueView, R.drawable.btn_point_orange);
		}
	}

	private void setBackgroundRes(TextView view, int res) {
		view.setBackgroundResource(res);
	}
	
	/**
	 * Appends in the given order; a null list throws NullPointerException.
	 */
	public void addIntegrals(List<MyIntegralBean> list){
		this.integrals.addAll(list);
	}
	
	public void clearIntegrals(){
		if(this.integrals != null)
			this.integrals.clear();
	}

	/**
	 * Caches the row's three text views so recycled rows skip findViewById.
	 */
	private class IntegralViewHolder {
		TextView descView;
		TextView timeView;
		TextView valueView;
	}

}
