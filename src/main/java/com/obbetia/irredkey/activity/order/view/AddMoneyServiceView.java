/*
 * A selectable row for an extra paid service that inflates a two-text layout; the row's selected
 * state lives on the left text view, and the right one shows a price.
 */
package com.obbetia.irredkey.activity.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

/**
 * 购买加个服务 View<br>
 */
public class AddMoneyServiceView extends RelativeLayout {
  private Context context;
  private TextView leftTextView;
  private TextView rightTextView;

  public AddMoneyServiceView(Context context) {
    super(context);
    this.context = context;
    initView();
  }

  public AddMoneyServiceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView();
  }

  private void initView() {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.layout_add_money_service, this);
    leftTextView = (TextView)findViewById(R.id.tv_left);
    rightTextView = (TextView)findViewById(R.id.tv_right);
  }

  /**
   * Selection is read from and written to the left text view only, not to this layout itself.
   */
  @Override
  public boolean isSelected() {
    return leftTextView.isSelected();
  }

  @Override
  public void setSelected(boolean selected) {
    leftTextView.setSelected(selected);
  }

  /**
   * Null keeps the current text; an empty string clears it.
   */
  public void setLeftText(String text) {
    if (text != null) {
      leftTextView.setText(text);
    }
  }

  /**
   * Null or empty input keeps the old text; otherwise the ¥ sign is put in front, so "15" shows as
   * "¥15".
   */
  public void setRightText(String text) {
    if (!TextUtils.isEmpty(text)) {
      rightTextView.setText("");
      rightTextView.setText("\u00a5" + text);
    }
  }

  public void hideRightText() {
    if (rightTextView.getVisibility() != GONE) {
      rightTextView.setVisibility(GONE);
    }
  }
}
