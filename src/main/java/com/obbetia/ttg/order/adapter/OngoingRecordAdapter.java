/*
 * Builds and fills one row of the in-progress purchase records list. createView inflates
 * item_ttg_ing and caches its child views, then bindData writes a record's title, period, counts
 * and thumbnail into them. The action label is fixed to a status text with no click listener, so
 * these rows only display data.
 */
package com.obbetia.ttg.order.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;
import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

public class OngoingRecordAdapter extends OrderListItemHolder<TTGOrderRecordResp.DataBean> {

    private Context context;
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
        // Kept for bindData, which reads string resources through it, so createView must run
        // before any bind.
        this.context = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_ttg_ing, null);
        productImage = (ImageView) convertView.findViewById(R.id.iv_product);
        productName = (TextView) convertView.findViewById(R.id.tv_product_name);
        noText = (TextView) convertView.findViewById(R.id.tv_no);
        buyCountText = (TextView) convertView.findViewById(R.id.tv_buy_count);
        needCountText = (TextView) convertView.findViewById(R.id.tv_need_count);
        surplusCountText = (TextView) convertView.findViewById(R.id.tv_surplus_count);
        buyButton = (TextView) convertView.findViewById(R.id.tv_buy);
        topDivider = convertView.findViewById(R.id.top_divider);
        bottomDivider = convertView.findViewById(R.id.bottom_divider);

        // Styled once here rather than in bindData because every row shows the same label. The 00
        // alpha makes the background transparent, and this class attaches no click listener.
        buyButton.setText("正在揭晓");
        buyButton.setTextColor(context.getResources().getColor(R.color.red_c02240));
        buyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        buyButton.setBackgroundColor(Color.parseColor("#00ffffff"));
        return convertView;
    }

    @Override
    public void bindData(int position, TTGOrderRecordResp.DataBean obj, int sumSize) {
        // A null record leaves the views untouched, so a reused view keeps whatever the previous
        // bind wrote.
        if (obj != null) {
            // Only the last row shows the bottom divider: with sumSize 5, position 4 shows it and
            // positions 0 to 3 hide it. Every bind sets it one way or the other, so a recycled
            // view never keeps the old row's divider.
            if (position == sumSize - 1) {
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }

            productName.setText(obj.goods_title);
            noText.setText(String.format(context.getResources().getString(R.string.record_no), obj.period_id));
            // Counts are appended to an empty string so each format argument is passed as a
            // String.
            buyCountText.setText(String.format(context.getResources().getString(R.string.record_buy_count), obj.buy_tims + ""));
            needCountText.setText(String.format(context.getResources().getString(R.string.record_need_count),
                    obj.total_person_times + ""));
            // Remaining slots are total minus sold, so 100 total and 40 sold shows 60.
            surplusCountText.setText(String.format(context.getResources().getString(R.string.record_surplus_count),
                    (obj.total_person_times - obj.sell_person_times) + ""));
            // With no thumbnail URL the load is skipped and the image view keeps its current
            // picture. Otherwise Picasso shows the default banner while loading and on failure.
            if (!TextUtils.isEmpty(obj.thumbnail)) {
                Picasso.with(context).load(obj.thumbnail).placeholder(R.drawable.icon_banner_default).error(R.drawable.icon_banner_default).into(productImage);
            }
        }
    }
}
