/*
 * Builds and fills one row of the records still awaiting payment, reusing the item_ttg_ing layout
 * of the in-progress rows. createView caches the child views and the context. bindData writes the
 * record's title, period, counts and thumbnail, then wires the buy button to PaymentClickListener
 * so a tap opens payment for that record.
 */
package com.obbetia.ttg.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;
import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

public class PaymentRecordAdapter extends OrderListItemHolder<TTGOrderRecordResp.DataBean> {
    Context context;
    private ImageView productImage;
    private TextView productName;
    private TextView noText;
    private TextView buyCountText;
    private TextView needCountText;
    private TextView surplusCountText;
    private TextView buyButton;
    private View topDivider;
    private View bottomDivider;

    @Override
    public View createView(Context context) {
        // Kept for bindData and for PaymentClickListener, which reads it to start the payment
        // screen, so createView must run first.
        this.context = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_ttg_ing, null);
        productImage = (ImageView) convertView.findViewById(R.id.iv_product);
        productName = (TextView) convertView.findViewById(R.id.tv_product_name);
        noText = (TextView) convertView.findViewById(R.id.tv_no);
        buyCountText = (TextView) convertView.findViewById(R.id.tv_buy_count);
        needCountText = (TextView) convertView.findViewById(R.id.tv_need_count);
        surplusCountText = (TextView) convertView.findViewById(R.id.tv_surplus_count);
        topDivider = convertView.findViewById(R.id.top_divider);
        bottomDivider = convertView.findViewById(R.id.bottom_divider);
        // Unlike the in-progress rows, this button keeps the label and style from the layout and
        // only gets its listener in bindData.
        buyButton = (TextView) convertView.findViewById(R.id.tv_buy);
        return convertView;
    }

    @Override
    public void bindData(int position, final TTGOrderRecordResp.DataBean obj, int sumSize) {
        if (obj != null) {
            // The bottom divider shows only for the last row (position sumSize - 1) and is reset
            // on every bind for recycled views.
            if (position == sumSize - 1) {
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }
            productName.setText(obj.goods_title);
            noText.setText(String.format(context.getResources().getString(R.string.record_no), obj.period_id));
            buyCountText.setText(String.format(context.getResources().getString(R.string.record_buy_count), obj.buy_tims + ""));
            needCountText.setText(String.format(context.getResources().getString(R.string.record_need_count),
                    obj.total_person_times + ""));
            // Remaining count is total minus sold, so 50 total and 48 sold shows 2.
            surplusCountText.setText(String.format(context.getResources().getString(R.string.record_surplus_count),
                    (obj.total_person_times - obj.sell_person_times) + ""));
            if (!TextUtils.isEmpty(obj.thumbnail)) {
                Picasso.with(context).load(obj.thumbnail).placeholder(R.drawable.icon_banner_default).error(R.drawable.icon_banner_default).into(productImage);
            }

            // A new listener is attached on each bind, replacing the one a recycled view held, so
            // a tap always uses the record bound last. A null record skips this and leaves the old
            // listener in place.
            buyButton.setOnClickListener(new PaymentClickListener(this, obj));
        }
    }

}
