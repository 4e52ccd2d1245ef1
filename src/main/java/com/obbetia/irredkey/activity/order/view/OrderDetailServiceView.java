/*
 * One service row of an order's detail page. It inflates one of two layouts and has setters that
 * fill its icon, name, provider, problem, quantity and evaluate button. It forwards clicks to a
 * ServiceClickListener. Clicks on the row itself and on the evaluate button both arrive at
 * onClick, which tells them apart and reports the values stored by setItemInfo. Until setItemInfo
 * supplies a listener, clicks do nothing.
 */
package com.obbetia.irredkey.activity.order.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zcl.zredkey.R;

/**
 * 订单详情-服务项
 */
public class OrderDetailServiceView extends RelativeLayout implements View.OnClickListener {
  private ImageView serviceIcon;
  private TextView serviceName;
  private TextView serviceProvider;
  private TextView problemView;
  private TextView evaluateButton;
  private TextView productNumView;
  private View dividerLine;
  private LinearLayout evaluateContainer;
  private Context context;
  private ServiceClickListener listener;
  private int itemId;
  private int itemType;
  private int productCount;

  /**
   * Constructors without an item type, the XML one included, always get the standard layout.
   */
  public OrderDetailServiceView(Context context) {
    super(context);
    this.context = context;
    initLayout(0);
  }

  public OrderDetailServiceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initLayout(0);
  }

  public OrderDetailServiceView(Context context, int itemType) {
    super(context);
    this.context = context;
    initLayout(itemType);
  }

  /**
   * The layout must be inflated before findViews. The chosen layout must contain the tv_text view,
   * because its click listener is set right after the lookup.
   */
  private void initLayout(int itemType) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // 101 为电商订单的布局
    if (itemType == 101) {
      inflater.inflate(R.layout.layout_e_business_order_detail_service, this);
    } else {
      inflater.inflate(R.layout.layout_order_detail_service, this);
    }

    findViews();
    setOnClickListener(this);
    evaluateButton.setOnClickListener(this);
  }

  private void findViews() {
    serviceIcon = (ImageView) findViewById(R.id.iv_service_icon);
    serviceName = (TextView) findViewById(R.id.tv_service_name);
    serviceProvider = (TextView) findViewById(R.id.tv_service_provider);
    problemView = (TextView) findViewById(R.id.tv_problem);
    evaluateButton = (TextView) findViewById(R.id.tv_text);
    productNumView = (TextView) findViewById(R.id.tv_product_num);
    dividerLine = findViewById(R.id.divide_line);
    evaluateContainer = (LinearLayout) findViewById(R.id.ll_evaluate);
  }

  /**
   * An evaluated row gets a disabled button with the 999999 text colour and a fully transparent
   * background (alpha 00). Otherwise the button is enabled, with the 666666 colour and the
   * selector background.
   */
  public void setEvaluated(boolean isEvaluated) {
      if (isEvaluated) {
          setEvaluate("已评价");
          evaluateButton.setEnabled(false);
          evaluateButton.setTextColor(getResources().getColor(R.color.text_black_999999));
          evaluateButton.setBackgroundColor(Color.parseColor("#00ffffff"));
      } else {
          setEvaluate("评价");
          evaluateButton.setEnabled(true);
          evaluateButton.setTextColor(getResources().getColor(R.color.text_black_666666));
          evaluateButton.setBackgroundResource(R.drawable.evaluate_bg_selector);
      }


  }

  /**
   * Both the container and the button are hidden, so showEvaluate has to restore both.
   */
  public void hideEvaluate() {
    evaluateContainer.setVisibility(GONE);
    evaluateButton.setVisibility(View.GONE);
  }

  public void showEvaluate() {
    evaluateContainer.setVisibility(VISIBLE);
    evaluateButton.setVisibility(View.VISIBLE);
  }

  public void showServiceProvider() {
      serviceProvider.setVisibility(View.VISIBLE);
  }

  public void hideServiceProvider() {
    serviceProvider.setVisibility(View.GONE);
  }

  public ImageView getServiceIcon() {
    return serviceIcon;
  }

  public LinearLayout getEvaluateContainer() {
    return evaluateContainer;
  }

  /**
   * Null or empty clears the text rather than keeping the old value; setServiceProvider and
   * setProblem follow the same rule.
   */
  public void setServiceName(String name) {
    if (TextUtils.isEmpty(name)) {
      serviceName.setText("");
    } else {
      serviceName.setText(name);
    }
  }

  public void setServiceProvider(String provider) {
    if (TextUtils.isEmpty(provider)) {
      serviceProvider.setText("");
    } else {
      serviceProvider.setText(provider);
    }
  }

  public void setProblem(String problem) {
    if (TextUtils.isEmpty(problem)) {
      problemView.setText("");
    } else {
      problemView.setText(problem);
    }
  }

  /**
   * Only positive counts are written: 3 shows "X3" and makes the view visible. Zero or less leaves
   * its text and visibility untouched.
   */
  public void setProductNum(int productNum) {
    if (productNum > 0) {
      productNumView.setText("X" + String.valueOf(productNum));
      productNumView.setVisibility(VISIBLE);
    }
  }

  private void setEvaluate(String evaluate) {
    evaluateButton.setText(evaluate);
  }

  public void hideDivider() {
    dividerLine.setVisibility(View.GONE);
  }

  /**
   * Stores the values that onClick hands back; solutionId becomes itemId. It must be called before
   * the row is clicked, or clicks are dropped.
   */
  public void setItemInfo(int solutionId, int itemType, int productCount, ServiceClickListener listener) {
    itemId = solutionId;
    this.itemType = itemType;
    this.productCount = productCount;
    this.listener = listener;
  }

  @Override
  public void onClick(View v) {
    // The evaluate button has its own click listener, so a tap on it arrives here with the button
    // as v, not with the row.
    if (v == evaluateButton) {
      if (listener != null) {
        listener.onEvaluateClick(itemType, productCount);
      }
    } else if (v == this) {
      if (listener != null) {
        listener.onItemClick(itemId, itemType);
      }
    }
  }

  public interface ServiceClickListener {
    void onEvaluateClick(int itemType, int productCount);

    void onItemClick(int solutionId, int itemType);
  }

}
