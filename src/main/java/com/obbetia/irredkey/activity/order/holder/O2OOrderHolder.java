/*
 * Builds and fills one row of the service-booking order list: createView inflates the layout and
 * caches the child views and context, and bindData fills them for each position. bindData sets
 * title, appointment time, provider, status, amount and image, and gives the pay button a new
 * O2OPayClickListener that reaches the fragment and context through this holder. The amount label
 * and whether the pay button shows both depend on the raw order_status.
 */
package com.obbetia.irredkey.activity.order.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderItemData;
import com.obbetia.irredkey.activity.order.fragment.O2OOrderListFragment;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.android.PriceUtils;
import com.squareup.picasso.Picasso;
import com.zcl.zredkey.R;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class O2OOrderHolder extends OrderListItemHolder<OrderItemData> {
    private ImageView productImage;
    private TextView statusText, title, serviceText, time, payment, payMoney;
    private View divider, separator;
    Context context;
    /**
     * Owning list fragment, used by O2OPayClickListener to load an order's detail; it may be null,
     * which the listener checks.
     */
    O2OOrderListFragment fragment;

    public O2OOrderHolder(O2OOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.item_o2o_order_list, null);
        //订单状态布局
        divider = view.findViewById(R.id.divider);
        title = (TextView) view.findViewById(R.id.tv_title);
        time = (TextView) view.findViewById(R.id.tv_time);
        separator = view.findViewById(R.id.v_separator);
        payment = (TextView) view.findViewById(R.id.tv_payment);
        statusText = (TextView) view.findViewById(R.id.tv_status);
        productImage = (ImageView) view.findViewById(R.id.iv_product);
        payMoney = (TextView) view.findViewById(R.id.pay_money);
        serviceText = (TextView) view.findViewById(R.id.tv_service);
        return view;
    }

    @Override
    public void bindData(int position, OrderItemData bean, int listSize) {
        if (bean != null) {
            // Only the last row, at position listSize - 1, shows the divider.
            if (position == listSize - 1) {
                divider.setVisibility(View.VISIBLE);
            } else {
                divider.setVisibility(View.GONE);
            }
            payment.setOnClickListener(new O2OPayClickListener(this, bean, position));

            title.setText(bean.service_name);

            bindTime(bean);

            //判断服务商 provider_name
            if (!TextUtils.isEmpty(bean.provider_name)) {
                // A null or empty provider_name gets a fixed fallback provider label instead.
                serviceText.setText("服务商 : " + bean.provider_name);
            } else {
                serviceText.setText("服务商 : 示例商家");
            }
            DebugLog.debug("O2OOrderHolder", "bean.providerName" + bean.provider_name);
            //显示订单状态
            String orderStatus = OrderItemData.getOrderStatus(bean.order_status);
            statusText.setText(orderStatus);
            int orderMoney = bean.order_money;
            DebugLog.debug("O2OOrderHolder", "orderMoney :" + bean.order_money);
            // Codes 101 and 201 both show the amount-due label, and only 101 also shows the pay
            // button and its separator. Every other code hides both and shows the amount-paid
            // label.
            if (bean.order_status == 101 || bean.order_status == 201) {
                if (bean.order_status == 101) {
                    payment.setVisibility(View.VISIBLE);
                    separator.setVisibility(View.VISIBLE);
                } else {
                    payment.setVisibility(View.GONE);
                    separator.setVisibility(View.GONE);
                }
                this.payMoney.setText("应付金额 : ￥" + PriceUtils.getPrice(orderMoney));
            } else {
                payment.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
                this.payMoney.setText("实付金额 : ￥" + PriceUtils.getPrice(orderMoney));
            }
            //加载图片
            if (!TextUtils.isEmpty(bean.service_thumbnail)) {
                Picasso.with(context).load(bean.service_thumbnail)
                        .placeholder(R.drawable.icon_banner_default)
                        .error(R.drawable.icon_banner_default)
                        .into(productImage);

            } else {
                // Cancels any pending load into this reused view so the default image set next
                // stays in place.
                Picasso.with(context).cancelRequest(productImage);
                productImage.setImageResource(R.drawable.icon_banner_default);
            }

        }
    }

    /**
     * Formats the appointment window as the start date and time, a dash, then only the end's time.
     */
    private void bindTime(OrderItemData bean) {
        //订单时间转换
        long startTime = bean.start_tick * 1000L;
        // Both ticks are treated as seconds; the 1000L factor converts them to milliseconds in
        // long arithmetic.
        long endTime = bean.end_tick * 1000L;
        DebugLog.error("loge", "time1:" + startTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The zone is fixed at GMT+08:00, so the shown time does not follow the device's zone.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String timeStr = sdf.format(startTime);
        String timeSec = sdf.format(endTime);
        // The pattern puts one space between date and time, so index 1 is the "HH:mm" part; e.g.
        // an end formatted as "... 14:30" gives "14:30".
        timeSec = timeSec.split(" ")[1];
        time.setText("预约时间 : " + timeStr + "-" + timeSec);
    }
}
