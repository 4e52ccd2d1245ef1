/*
 * Shows a list of selectable warranty cards for the order, backed by a WarrantySelectAdapter that
 * reports selections to the activity's warranty listener. The activity drives this view: addItem
 * drops the cards of a product type and hides the label once none are left, removeItem deselects
 * one card, clearItems empties the list, and setDefaultBxk passes a default card id to the
 * adapter.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.OrderFrameActivity;
import com.obbetia.irredkey.activity.order.adapter.WarrantySelectAdapter;
import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.zcl.zredkey.R;

public class BxkLayout extends LinearLayout {
  private OrderFrameActivity activity;
  private TextView titleText;
  private RelativeLayout labelLayout;
  private UnScrollableListView listView;
  private WarrantySelectAdapter adapter;

  public BxkLayout(Context context) {
    super(context);
    initView(context);
  }

  public BxkLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public BxkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  public void bind(OrderLayoutResp.OrderLayout configItem) {
    // Only the title comes from the config; a null title keeps the text from the layout file.
    if (configItem.data.title != null) {
      titleText.setText(configItem.data.title);
    }
  }

  private void initView(Context context) {
    this.activity = (OrderFrameActivity) context;
    LayoutInflater.from(context).inflate(R.layout.layout_order_bxk, this);
    titleText = (TextView) findViewById(R.id.tv_bxk_title);
    labelLayout = (RelativeLayout) findViewById(R.id.rl_bxk_label);
    listView = (UnScrollableListView) findViewById(R.id.lv_bxk);
    adapter = new WarrantySelectAdapter(context);
    // The listener is read once, at inflation, so the activity must already provide it when this
    // view is created.
    adapter.setSelectionListener(activity.getWarrantySelectionListener());
    listView.setAdapter(adapter);
  }

  public void addItem(String productType) {
    adapter.removeByProductType(productType);

    // This class only ever sets the label to GONE; its starting visibility comes from the layout
    // file.
    if (adapter.getCount() == 0) { // 保修卡没有可用的就隐藏
      labelLayout.setVisibility(GONE);
    }
  }

  public void removeItem(long bxkId) {
    // The card is only deselected and stays in the list.
    adapter.deselectByBxkId(bxkId);
  }

  public void clearItems() {
    // Clearing the list also hides the label, matching the hide in addItem when no cards are left.
    adapter.clear();
    labelLayout.setVisibility(GONE);
  }

  public void setDefaultBxk(long defaultBxkId) {
    adapter.setDefaultBxkId(defaultBxkId);
  }
}
