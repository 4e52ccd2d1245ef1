/*
 * Builds and fills one row of the drawn records list, showing the winner's masked phone number,
 * the lucky code and the draw time. When the current user won (is_award 1), updateAwardStatus uses
 * the record's AwardStatus to choose between the conversion and shipment buttons and a status
 * label. The host fragment is held so the two button listeners can start their screens for a
 * result through it. The context from createView is used for resources, images and intents.
 */
package com.obbetia.ttg.order.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.holder.OrderListItemHolder;
import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.obbetia.ttg.util.TTGDateUtil;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

public class PublishedRecordAdapter extends OrderListItemHolder<TTGOrderRecordResp.DataBean> {
    Context context;
    private ImageView productImage;
    private TextView productName;
    private TextView noText;
    private TextView buyCountText;
    private TextView prizeWinnerText;
    private TextView luckyNumberText;
    private TextView publishedTimeText;
    private RelativeLayout buttonContainer;
    private TextView conversionButton;
    private TextView shipmentsButton;
    private View topDivider;
    private View bottomDivider;
    private TextView statusText;
    /**
     * These match the AwardStatus codes tested in updateAwardStatus, and being compile-time
     * constants lets them serve as switch labels.
     */
    private final int pendingStatus = 0;
    private final int redeemedStatus = 1;
    private final int shippedStatus = 2;
    private final int defaultStatus = 1;
    /**
     * Set once in the constructor and read by ConversionClickListener and ShipmentClickListener to
     * start activities for a result.
     */
    Fragment fragment;

    public PublishedRecordAdapter(Fragment f){
        this.fragment = f;
    }


    @Override
    public View createView(Context context) {
        this.context = context;
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_ttg_publish, null);
        productImage = (ImageView) convertView.findViewById(R.id.iv_product);
        productName = (TextView) convertView.findViewById(R.id.tv_product_name);
        statusText = (TextView) convertView.findViewById(R.id.tv_status);
        noText = (TextView) convertView.findViewById(R.id.tv_no);
        buyCountText = (TextView) convertView.findViewById(R.id.tv_buy_count);
        prizeWinnerText = (TextView) convertView.findViewById(R.id.tv_prize_winner);
        luckyNumberText = (TextView) convertView.findViewById(R.id.tv_lucky_number);
        publishedTimeText = (TextView) convertView.findViewById(R.id.tv_published_time);
        buttonContainer = (RelativeLayout) convertView.findViewById(R.id.rl_btn_container);
        topDivider = convertView.findViewById(R.id.top_divider);
        bottomDivider = convertView.findViewById(R.id.bottom_divider);
        conversionButton = (TextView) convertView.findViewById(R.id.tv_conversion);
        shipmentsButton = (TextView) convertView.findViewById(R.id.tv_shipments);

        return convertView;
    }

    @Override
    public void bindData(int position, TTGOrderRecordResp.DataBean obj, int sumSize) {
        if (obj != null) {
            // Only the last row, position sumSize - 1, shows the bottom divider.
            if (position == sumSize - 1) {
                bottomDivider.setVisibility(View.VISIBLE);
            } else {
                bottomDivider.setVisibility(View.GONE);
            }

            Resources res = context.getResources();
            productName.setText(obj.goods_title);
            noText.setText(String.format(res.getString(R.string.record_no), obj.period_id));
            buyCountText.setText(String.format(res.getString(R.string.record_buy_count), obj.buy_tims + ""));
            prizeWinnerText.setText(String.format(res.getString(R.string.record_award_mobile),
                    maskMobile(obj.award_mobile)));
            luckyNumberText.setText(String.format(res.getString(R.string.record_award_code), obj.award_code + ""));
            // Multiplied by 1000 to give TTGDateUtil the millisecond value it formats as
            // yyyy-MM-dd HH:mm:ss.
            String date = TTGDateUtil.getDateByMillisecond(
                    obj.open_award_tick * 1000,
                    "yyyy-MM-dd HH:mm:ss");
            publishedTimeText.setText(String.format(res.getString(R.string.record_open_award_tick), date));
            if (!TextUtils.isEmpty(obj.thumbnail)) {
                Picasso.with(context).load(obj.thumbnail).placeholder(R.drawable.icon_banner_default).error(R.drawable.icon_banner_default).into(productImage);
            }

            // For non-winning records updateAwardStatus is not called, so statusText and the two
            // buttons keep whatever visibility the last winning bind set.
            if (obj.is_award == 1) {//如果是中奖用户，显示转换、发货按钮
                buttonContainer.setVisibility(View.VISIBLE);
                updateAwardStatus(obj);
            } else {
                buttonContainer.setVisibility(View.GONE);
            }
            // Listeners are attached on every bind, even when the container is hidden, replacing
            // those of a recycled view so taps use this row's position and record.
            conversionButton.setOnClickListener(new ConversionClickListener(this, position, obj));
            shipmentsButton.setOnClickListener(new ShipmentClickListener(this, position, obj));
        }
    }

    /**
     * Shows both buttons and hides the label while the award is pending (0). For redeemed (1) or
     * shipped (2) it hides the buttons and shows the matching label. Any other AwardStatus matches
     * no case, so the views keep the state from the previous bind.
     */
    private void updateAwardStatus(TTGOrderRecordResp.DataBean obj) {
        if (obj != null) {
            switch (obj.AwardStatus) {
                case pendingStatus:
                    statusText.setVisibility(View.GONE);
                    conversionButton.setVisibility(View.VISIBLE);
                    shipmentsButton.setVisibility(View.VISIBLE);
                    break;
                case redeemedStatus:
                    statusText.setText("已兑现");
                    statusText.setVisibility(View.VISIBLE);
                    conversionButton.setVisibility(View.GONE);
                    shipmentsButton.setVisibility(View.GONE);
                    break;
                case shippedStatus:
                    statusText.setText("已发货");
                    statusText.setVisibility(View.VISIBLE);
                    conversionButton.setVisibility(View.GONE);
                    shipmentsButton.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Replaces the fourth to seventh characters with four asterisks when the number is longer than
     * 7 characters, so 12345678901 becomes 123****8901. Null, empty or shorter values are returned
     * unchanged.
     */
    private String maskMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile) && mobile.length() > 7) {
            StringBuffer sb = new StringBuffer(mobile.substring(0, 3));
            sb.append("****");
            sb.append(mobile.substring(7));
            mobile = sb.toString();
        }
        return mobile;
    }

}
