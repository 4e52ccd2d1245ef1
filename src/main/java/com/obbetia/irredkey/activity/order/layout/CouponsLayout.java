/*
 * A coupons row: bind sets its title from the order config, setCoupon shows the chosen coupon's
 * text, and a tap goes to CouponsClickListener, which reads the order state from the activity.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.zcl.zredkey.R;

public class CouponsLayout extends LinearLayout {
  /**
   * Package-private so CouponsClickListener can read the activity's region, items, coupon and
   * price.
   */
  OrderFrameActivity activity;
  private TextView titleText, couponText;
  private String title;

  public CouponsLayout(Context context) {
    super(context);
    initView(context);
  }

  public CouponsLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public CouponsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public void bind(OrderLayoutResp.OrderLayout configItem) {
    if (configItem.data.title != null) {
      titleText.setText(configItem.data.title);
      // The title is stored along with the displayed text; a null title leaves both unchanged.
      this.title = configItem.data.title;
    }
  }

  private void initView(Context context) {
    this.activity = (OrderFrameActivity) context;
    LayoutInflater.from(context).inflate(R.layout.layout_order_coupons, this);
    couponText = (TextView) findViewById(R.id.tv_coupons);
    titleText = (TextView) findViewById(R.id.tv_coupons_title);
    setOnClickListener(new CouponsClickListener(this));
  }

  public void setCoupon(String coupon) {
    // Null and empty both clear the text, so the row never shows "null".
    if (TextUtils.isEmpty(coupon)) {
      couponText.setText("");
    } else {
      couponText.setText(coupon);
    }
  }

}
