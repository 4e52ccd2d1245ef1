/*
 * The status header of an order's detail page. It inflates one of three layouts (normal, refund,
 * close) and registers that layout's icon and text views in two maps keyed by state number 0 to
 * 10. setState highlights the views for the new state after unselecting the previous ones. Several
 * states share views, so one icon can stand for more than one state. Only the constructor that
 * takes a state loads the state name array and calls setState; the other constructors use the
 * normal layout and leave the names null.
 */
package com.obbetia.irredkey.activity.order.view;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.app.DebugLog;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单详情页 置顶状态 View<br>
 *
 */
public class OrderDetailTopStateView extends LinearLayout implements OrderDetailConstant {
  private Context context;
  private Map<Integer, ImageView> iconViews;
  private Map<Integer, TextView> textViews;
  private ImageView currentIcon;
  private TextView currentText;
  private TextView stateDesView;
  /** * 目前layout的类型：100 常态，101 退款，102 关闭 */
  private int layoutType = TOP_LAYOUT_TYPE_NORMAL;

  /**
   * Loaded only by the state constructor; while it is null, setState changes no texts.
   */
  private String[] stateNames;
  private TextView countDownView;
  private View dividerLine;
  /**
   * Every state number the header accepts; the constructor's lookup runs over it.
   */
  private int[] stateValues = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};

  public OrderDetailTopStateView(Context context) {
    super(context);
    this.context = context;
    initLayout(-1);
  }

  public OrderDetailTopStateView(Context context, int state) {
    super(context);
    this.context = context;
    stateNames = context.getResources().getStringArray(R.array.order_state_string);
    // States 0–5 use the normal layout, 6–9 the refund layout and 10 the close layout. Unknown
    // states are logged and keep -1, which initLayout treats as normal.
    int layoutId = -1;
    // The loop accepts the same numbers as a bounds check on 0–10. The error is logged only once
    // the last entry has failed to match.
    for (int i = 0; i < stateValues.length; i++) {
      if (state == stateValues[i]) {
        int actualState = stateValues[i];
        if (actualState < 6) {
          layoutId = TOP_LAYOUT_TYPE_NORMAL;
        } else if (actualState < 10 && actualState >= 6) {
          layoutId = TOP_LAYOUT_TYPE_REFUND;
        } else if (actualState == STATE_CLOSE) {
          layoutId = TOP_LAYOUT_TYPE_CLOSE;
        }
        break;
      } else if (i == stateValues.length - 1) {
        DebugLog.error("DetailTopStateView", "订单状态异常");
      }
    }
    // The layout must be built before setState, which reads the maps and views it fills.
    initLayout(layoutId);
    setState(state);
  }

  public OrderDetailTopStateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initLayout(-1);
  }

  public int getCurrentLayoutType() {
    return layoutType;
  }

  /**
   * Any type other than the refund or close type gets the normal layout. Both maps are rebuilt
   * from scratch here.
   */
  private void initLayout(int type) {
    // The maps are new on each call, but the currentIcon and currentText fields are not reset
    // here.
    iconViews = new HashMap<Integer, ImageView>();
    textViews = new HashMap<Integer, TextView>();
    int layoutId = -1;
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    if (type == TOP_LAYOUT_TYPE_CLOSE) {
      layoutType = TOP_LAYOUT_TYPE_CLOSE;
      layoutId = R.layout.layout_order_detail_top_close;
      inflater.inflate(layoutId, this);
      initCloseViews();
    } else if (type == TOP_LAYOUT_TYPE_REFUND) {
      layoutType = TOP_LAYOUT_TYPE_REFUND;
      layoutId = R.layout.layout_order_detail_top_refund;
      inflater.inflate(layoutId, this);
      initRefundViews();
    } else {
      layoutId = R.layout.layout_order_detail_top_normal;
      layoutType = TOP_LAYOUT_TYPE_NORMAL;
      inflater.inflate(layoutId, this);
      initNormalViews();
    }
  }

  public void setState(int state) {
    try {
      if (state >= 0 && state <= 10) {
        // The countdown shows only in the normal layout and only for STATE_NO_PAY; every other
        // state hides it.
        if (layoutType == TOP_LAYOUT_TYPE_NORMAL && state == STATE_NO_PAY) {
          setCountDownVisible(true);
        } else {
          setCountDownVisible(false);
        }
        // Guards the name lookup: state 7, for example, needs at least 8 names.
        if (stateNames != null && stateNames.length > 0 && stateNames.length >= state + 1) {
          stateDesView.setText(stateNames[state]);
        }
        // These locals shadow the fields, so this.currentIcon and this.currentText still hold the
        // previous selection, and that selection is cleared first. A state with no entry in the
        // current layout's maps, such as 0 in the refund layout, ends with nothing selected.
        ImageView currentIcon = this.iconViews.get(state);
        TextView currentText = this.textViews.get(state);
        if (this.currentText != null) {
          this.currentText.setSelected(false);
        }
        if (this.currentIcon != null) {
          this.currentIcon.setSelected(false);
        }
        if (currentIcon != null) {
          // Later calls do not undo this image swap, so the icon keeps the close selector from
          // then on.
          if (state == STATE_REFUND_FAIL) {
            currentIcon.setImageResource(R.drawable.bg_order_close_selector);
          }
          currentIcon.setSelected(true);
          this.currentIcon = currentIcon;
        }

        if (currentText != null) {
          currentText.setSelected(true);
          if (stateNames != null && stateNames.length > 0) {
            currentText.setText(stateNames[state]);
          }
          this.currentText = currentText;
        }
      } else {
        DebugLog.error("DetailTopStateView", "状态异常");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * countDownView and dividerLine are looked up only by initNormalViews, so this method does
   * nothing in the refund and close layouts.
   */
  private void setCountDownVisible(boolean show) {
    if (layoutType == TOP_LAYOUT_TYPE_NORMAL) {
      if (show) {
        countDownView.setVisibility(View.VISIBLE);
        dividerLine.setVisibility(View.VISIBLE);
      } else {
        countDownView.setVisibility(View.GONE);
        dividerLine.setVisibility(View.GONE);
      }
    }
  }

  /**
   * 设置倒计时
   * @param hours 小时数
   * @param minute 分钟数
   */
  public void setCountDown(int hours, int minute) {
    // Two red font-tagged strings go into the count_down format. Hours 2 and minute 5 give <font
    // color='red'>2</font> and <font color='red'>5</font>, which Html.fromHtml then renders. Only
    // the normal layout looks up countDownView.
    Spanned span = Html.fromHtml(String.format(getResources().getString(R.string.count_down), formatRed("" + hours), formatRed("" + minute)));
    if (span != null) {
      countDownView.setText(span);
    }
  }

  private String formatRed(String text) {
    return String.format("<font color='red'>%s</font>", text);
  }

  /** * 关闭订单layout的相关组件初始化 */
  private void initCloseViews() {
    // 复用一部分pay中的代码
    initNoPayViews();
    ImageView iconView = (ImageView) findViewById(R.id.iv_close);
    // The close layout is the no-pay views for states 0 and 1, plus state 10.
    iconViews.put(10, iconView);
    TextView textView = (TextView) findViewById(R.id.tv_close);
    textViews.put(10, textView);
  }

  /** * 退款订单layout的组件相关初始化 */
  private void initRefundViews() {
    stateDesView = (TextView) findViewById(R.id.tv_state_des);

    ImageView refundApplyIcon = (ImageView) findViewById(R.id.iv_refund_apply);
    ImageView refundIcon = (ImageView) findViewById(R.id.iv_refund);
    ImageView refundedIcon = (ImageView) findViewById(R.id.iv_refund_succeed);
    iconViews.put(6, refundApplyIcon);
    iconViews.put(7, refundIcon);
    iconViews.put(8, refundedIcon);
    //此状态复用IconViews
    iconViews.put(9, refundedIcon);

    TextView refundApplyText = (TextView) findViewById(R.id.tv_refund_apply);
    TextView refundText = (TextView) findViewById(R.id.tv_refund);
    TextView refundedText = (TextView) findViewById(R.id.tv_refund_succeed);
    textViews.put(6, refundApplyText);
    textViews.put(7, refundText);
    textViews.put(8, refundedText);
    // States 8 and 9 share both the succeeded icon and its text, so either state highlights the
    // same step.
    textViews.put(9, refundedText);
  }

  /** * 常态订单layout的组件相关初始化 */
  private void initNormalViews() {
    // 复用一部分pay中的代码
    initNoPayViews();
    stateDesView = (TextView) findViewById(R.id.tv_state_des);

    // 接单
    ImageView receiveOrder = (ImageView) findViewById(R.id.iv_receive_order);
    // 正在上门
    ImageView leave = (ImageView) findViewById(R.id.iv_leave);
    // 服务中
    ImageView serviceIn = (ImageView) findViewById(R.id.iv_in_service);
    // 服务完成
    ImageView completed = (ImageView) findViewById(R.id.iv_completed);
    // The normal layout maps states 2–5 to its four progress steps, on top of states 0 and 1 from
    // initNoPayViews.
    iconViews.put(2, receiveOrder);
    iconViews.put(3, leave);
    iconViews.put(4, serviceIn);
    iconViews.put(5, completed);

    // 接单
    TextView receiveOrderText = (TextView) findViewById(R.id.tv_receive_order);
    // 正在上门
    TextView leaveText = (TextView) findViewById(R.id.tv_leave);
    // 服务中
    TextView serviceIntText = (TextView) findViewById(R.id.tv_in_service);
    // 服务完成
    TextView completedText = (TextView) findViewById(R.id.tv_completed);

    textViews.put(2, receiveOrderText);
    textViews.put(3, leaveText);
    textViews.put(4, serviceIntText);
    textViews.put(5, completedText);

    countDownView = (TextView) findViewById(R.id.tv_count_down);
    dividerLine = findViewById(R.id.divide_line);
  }

  /** * 初始化 未付款订单的相关组件 */
  private void initNoPayViews() {
    stateDesView = (TextView) findViewById(R.id.tv_state_des);
    // 未付款
    ImageView noPayView = (ImageView) findViewById(R.id.iv_no_pay);
    // States 0 and 1 share one icon and one text view.
    iconViews.put(0, noPayView);
    iconViews.put(1, noPayView);

    TextView noPayText = (TextView) findViewById(R.id.tv_no_pay);
    textViews.put(0, noPayText);
    textViews.put(1, noPayText);
  }
}
