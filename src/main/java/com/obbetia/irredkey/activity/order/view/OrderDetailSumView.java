/*
 * A label-and-value row of the order summary, with a divider line. Its two texts and colours come
 * from XML attributes or from setters. setPaymentText builds the value as HTML, with a coloured ¥
 * amount after one of two string resources.
 */
package com.obbetia.irredkey.activity.order.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

/**
 * 订单详情页 汇总行 View
 *
 */
public class OrderDetailSumView extends RelativeLayout {
  private Context context;
  private TextView leftTextView;
  private TextView rightTextView;
  private View divideLine;

  /**
   * Without attributes, the texts and colours stay as the layout defines them.
   */
  public OrderDetailSumView(Context context) {
    super(context);
    this.context = context;
    initView(null);
  }

  public OrderDetailSumView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initView(attrs);
  }

  private void initView(AttributeSet attrs) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.layout_order_detail_sum, this);
    leftTextView = (TextView) findViewById(R.id.tv_left);
    rightTextView = (TextView) findViewById(R.id.tv_right);
    divideLine = findViewById(R.id.divide_line);
    if (attrs != null) {
      // Attributes are read by raw index: 0 is left text, 1 right text, 2 left colour and 3 right
      // colour, and both colours default to black. These indexes must match the order of the
      // DetailOrderSumView styleable.
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.DetailOrderSumView);
      String rightText = array.getString(1);
      String leftText = array.getString(0);
      int leftTextColor = array.getInt(2, Color.BLACK);
      int rightTextColor = array.getInt(3, Color.BLACK);
      // An empty left text hides the left view; the right text is set in every case, even to null.
      if (TextUtils.isEmpty(leftText)) {
        leftTextView.setVisibility(View.GONE);
      } else {
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText(leftText);
        leftTextView.setTextColor(leftTextColor);
      }
      rightTextView.setText(rightText);
      rightTextView.setTextColor(rightTextColor);

      // Returns the TypedArray to the framework for reuse; it must not be read after this.
      array.recycle();
    }
  }

  public void hideDivideLine() {
    divideLine.setVisibility(View.GONE);
  }

  /**
   * setDivideLine(false) does the same as hideDivideLine.
   */
  public void setDivideLine(boolean showDivideLine) {
    if (showDivideLine) {
      divideLine.setVisibility(View.VISIBLE);
    } else {
      divideLine.setVisibility(View.GONE);
    }
  }

  public CharSequence getRightText() {
    return rightTextView.getText();
  }

  public void setRightText(String text) {
    rightTextView.setText(text);
  }

  public void setPaymentText(String text, boolean isTotalPayment) {
    // Example: "30.00" becomes a font-tagged "¥30.00" and is appended to the total_payment or
    // should_pay string. Html.fromHtml then parses both together, so the label resource may carry
    // markup of its own.
    text = String.format("<font color='#C02240'>\u00a5%s</font>", text);
    Spanned span = Html.fromHtml((isTotalPayment ? getResources().getString(R.string.total_payment) : getResources()
      .getString(R.string.should_pay)) + text);
    rightTextView.setText(span);
  }

  public CharSequence getLeftText() {
    return leftTextView.getText();
  }

  /**
   * Null hides the left view; any other value, even an empty one, shows it.
   */
  public void setLeftText(String text) {
    if (text != null) {
      leftTextView.setText(text);
      leftTextView.setVisibility(View.VISIBLE);
    } else {
      leftTextView.setVisibility(View.GONE);
    }
  }

  /** The first row of the summary: bold text on both sides. */
  public void setHeaderStyle() {
    leftTextView.getPaint().setFakeBoldText(true);
    rightTextView.getPaint().setFakeBoldText(true);
  }

  public void setLeftTextColor(int color) {
    leftTextView.setTextColor(color);
  }

  public void setRightTextColor(int color) {
    rightTextView.setTextColor(color);
  }
}
