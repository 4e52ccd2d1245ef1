/*
 * Backs a coupon list. addCoupons appends rows and sets the shared static couponType, and getView
 * renders each coupon through a ViewHolder. The validity text and colours are chosen by couponType
 * and the price text by c_type. Each bound row carries its coupon as the wrap view's tag, plus a
 * new CouponClickListener that uses this adapter's context and params.
 */
package com.obbetia.irredkey.activity.user.a;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.utils.AmountUtils;
import com.obbetia.utils.DateUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponsAdapter extends BaseAdapter {

	private List<CouponsResp.Coupon> coupons;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Static, so one value is shared by every CouponsAdapter instance and by CouponClickListener.
	 * The value 2 or 3 greys the row; any other value shows the end date.
	 */
	public static int couponType;
	/**
	 * Reused by CouponClickListener as the analytics event map, which it clears and refills on
	 * each click.
	 */
	Map<String, String> params;

	public CouponsAdapter(Context context) {
		this.context = context;
		params = new HashMap<>();
		inflater = LayoutInflater.from(this.context);
		coupons = new ArrayList<>();
	}

	/**
	 * Does not call notifyDataSetChanged, so the caller must trigger the redraw. The type applies
	 * to every row, including coupons added earlier.
	 */
	public void addCoupons(List<CouponsResp.Coupon>coupons, int type){
		this.coupons.addAll(coupons);
		couponType = type;
	}

	public void clearCoupons(){
		if (coupons != null){
			coupons.clear();
		}
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	public CouponsResp.Coupon getCoupon(int position){
		return coupons.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_conpons_list_item, null);
			holder.itemWrap = (RelativeLayout) convertView.findViewById(R.id.rl_item_wrap);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.validityView = (TextView) convertView.findViewById(R.id.tv_validitydate);
			// Captured once from the freshly inflated layout, so a recycled row greyed for type 2
			// or 3 gets its original colours back in the default branch.
			holder.defaultPriceColors = holder.priceView.getTextColors();
			holder.defaultValidityColors = holder.validityView.getTextColors();
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		CouponsResp.Coupon coupon = coupons.get(position);
		holder.titleView.setText(coupon.c_name);
		// rule_text is split into lines at each '&'; for example "a&b" shows as two lines.
		holder.descView.setText(coupon.rule_text.replaceAll("&", "\n"));
		if (couponType == 2){
			holder.validityView.setText(context.getString(R.string.has_used_tip));
			holder.validityView.setTextColor(context.getResources().getColor(R.color.text_black_999999));
			holder.priceView.setTextColor(context.getResources().getColor(R.color.text_black_999999));
		}else if (couponType == 3){
			holder.validityView.setText(context.getString(R.string.expired_tip));
			holder.validityView.setTextColor(context.getResources().getColor(R.color.text_black_999999));
			holder.priceView.setTextColor(context.getResources().getColor(R.color.text_black_999999));
		}else {
			String endText = String.format(context.getString(R.string.coupon_endtime_tip), DateUtils.parseTimes(coupon.end_time));
			holder.validityView.setText(endText);
			holder.validityView.setTextColor(holder.defaultValidityColors);
			holder.priceView.setTextColor(holder.defaultPriceColors);
		}

		// c_type "02" shows a free-charge label and "03" fills the discount template. Anything
		// else, including null, fills the price template. Both templates take the discount passed
		// through AmountUtils.changeF2Y.
		if("02".equals(coupon.c_type)){
			holder.priceView.setText(context.getString(R.string.free_charge_tip));
		}else  if("03".equals(coupon.c_type)){
			String txt = String.format(context.getString(R.string.discount_tip),AmountUtils.changeF2Y(coupon.discount));
			holder.priceView.setText(txt);
		}else {
			String txt = String.format(context.getString(R.string.rmb_price_tip),AmountUtils.changeF2Y(coupon.discount));
			holder.priceView.setText(txt);
		}
		holder.itemWrap.setTag(coupon);
		holder.itemWrap.setOnClickListener(new CouponClickListener(this));
		return convertView;
	}

	private class ViewHolder{
		TextView priceView;
		TextView titleView;
		TextView descView;
		TextView validityView;
		RelativeLayout itemWrap;
		ColorStateList defaultPriceColors;
		ColorStateList defaultValidityColors;
	}

}
