/*
 * Shows a list of coupons, at most one of them selected, tracked by selectedPosition where -1
 * means none. addCoupons appends, and selectCoupon presets the selection by c_id. Row taps go to
 * CouponClickListener, which toggles selectedPosition and redraws. getSelectedCoupon reads the
 * choice back through getCoupon's bounds check, so it returns null when nothing is selected.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.irredkey.data.CouponsResp.Coupon;
import com.obbetia.utils.AmountUtils;
import com.obbetia.utils.DateUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends BaseAdapter {

    Context context;
    /**
     * Package-private so CouponClickListener can toggle it; -1 means no coupon is chosen.
     */
    int selectedPosition = -1;
    private LayoutInflater inflater;
    private List<Coupon> coupons;

    public CouponAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        coupons = new ArrayList<CouponsResp.Coupon>();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return getCoupon(position);
    }


    /**
     * Returns null instead of throwing for an empty list or an out-of-range index. Example: with 3
     * coupons, positions 0 to 2 return a coupon, while -1 or 3 return null.
     */
    public Coupon getCoupon(int position) {
        if (!coupons.isEmpty() && position <= coupons.size() - 1 && position >= 0) {
            return coupons.get(position);
        }
        return null;
    }

    /**
     * Appends rather than replaces, so repeated calls grow the list.
     */
    public void addCoupons(List<Coupon> list) {
        coupons.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Selects the first coupon whose c_id equals the given one. A null argument or no match leaves
     * the previous selection as it was. It does not redraw, so call it before the list is shown or
     * refresh afterwards.
     */
    public void selectCoupon(Coupon item) {
        if (item != null) {
            for (int i = 0; i < coupons.size(); i++) {
                if (item.c_id.equals(coupons.get(i).c_id)) {
                    selectedPosition = i;
                    return;
                }
            }

        }
    }

    public Coupon getSelectedCoupon() {
        return getCoupon(selectedPosition);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds all text and the checkbox on every call, since recycled rows keep the previous
     * coupon's values.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_order_conpons_list_item, null);

            holder.itemWrap = (RelativeLayout) convertView.findViewById(R.id.rl_item_wrap);
            holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.descText = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.validityText = (TextView) convertView.findViewById(R.id.tv_validitydate);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_coupons);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Coupon coupon = coupons.get(position);

        holder.titleText.setText(coupon.c_name);

        // 显示时，将&换作\n
        holder.descText.setText(coupon.rule_text.replaceAll("&", "\n"));

        String tip = String.format(context.getString(R.string.coupon_endtime_tip), DateUtils.parseTimes(coupon.end_time));
        holder.validityText.setText(tip);

        // c_type picks the price label. "02" shows the free-charge text, "03" a discount text, and
        // any other value a price text. Both formatted cases pass discount through
        // AmountUtils.changeF2Y.
        if ("02".equals(coupon.c_type)) {
            holder.priceText.setText(context.getString(R.string.free_charge_tip));

        } else if ("03".equals(coupon.c_type)) {
            String discount = String.format(context.getString(R.string.discount_tip), AmountUtils.changeF2Y(coupon.discount));
            holder.priceText.setText(discount);
        } else {
            String price = String.format(context.getString(R.string.rmb_price_tip), AmountUtils.changeF2Y(coupon.discount));
            holder.priceText.setText(price);
        }

        // The checkbox ignores taps and only mirrors selectedPosition, so the row tap alone
        // decides the selection.
        holder.checkBox.setClickable(false);
        holder.checkBox.setChecked(selectedPosition == position);
        // The row keeps its coupon as a tag, so a handler that only has the view can still reach
        // the coupon.
        holder.itemWrap.setTag(coupon);
        holder.itemWrap.setOnClickListener(new CouponClickListener(this, position));

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout itemWrap;
        TextView priceText;
        TextView titleText;
        TextView descText;
        TextView validityText;
        CheckBox checkBox;

    }
}
