/*
 * Bottom action bar of the order detail screen, with left, middle and right buttons. setupType and
 * setState choose which buttons show, their captions and an integer button type stored for each
 * button. onClick passes the stored type, not the button, to the registered listener, so callers
 * act on the type. The middle and right buttons share one listener, and the left button has its
 * own.
 */
package com.obbetia.irredkey.activity.order.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.zcl.zredkey.R;

public class DetailBottomView extends RelativeLayout implements View.OnClickListener, OrderDetailConstant {

    private Button middleButton;
    private Button rightButton;
    private Button leftButton;
    private OnBtnClickListener clickListener;
    private OnLeftBtnClickListener leftClickListener;
    /**
     * These are the types before any setState call; the left type stays BTN_TYPE_REFUND unless
     * setLeftBtnType changes it.
     */
    private int leftBtnType=BTN_TYPE_REFUND;
    private int middleBtnType=BTN_TYPE_CANCEL_ORDER;
    private int rightBtnType=BTN_TYPE_PAY;
    private Context context;

    public DetailBottomView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_order_detail_bottom, this);
        findButtons();
        bindClicks();
    }

    private void bindClicks() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        middleButton.setOnClickListener(this);
    }

    private void findButtons() {
        leftButton = (Button) findViewById(R.id.btn_left);
        rightButton = (Button) findViewById(R.id.btn_right);
        middleButton = (Button) findViewById(R.id.btn_middle);
    }


    /**
     * Any top layout type but TOP_LAYOUT_TYPE_NORMAL hides the whole bar. For the normal layout,
     * middle and right are shown; the left button is left as it was.
     */
    public void setupType(int layoutType) {
        if (layoutType != TOP_LAYOUT_TYPE_NORMAL) {
            hideMiddleBtn();
            hideRightBtn();
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            showMiddleBtn();
            showRightBtn();
        }
    }

    /**
     * Each state sets only what it names. It does not show the middle or right button, so those
     * keep the visibility left by setupType or an earlier call, and the right button's width set
     * for the paid states is not reset. A state not listed leaves the bar unchanged.
     */
    public void setState(int state) {
        switch (state) {
            case STATE_NO_PAY:
                setVisibility(View.VISIBLE);
                hideLeftBtn();
                setButtonTexts("取消订单", "支付");
                setButtonTypes(BTN_TYPE_CANCEL_ORDER, BTN_TYPE_PAY);
                break;
            // The paid, received and left states offer one wide right button whose type is
            // cancel-and-refund; the middle button's type is left as it was.
            case STATE_PAY_COMPLETED:
            case STATE_RECEIVE:
            case STATE_LEAVE:
                setVisibility(View.VISIBLE);
                hideLeftBtn();
                hideMiddleBtn();
                setRightBtnWidth(getResources().getDimensionPixelSize(R.dimen.bottom_width));
                rightButton.setText("取消并退款");
                rightBtnType = BTN_TYPE_CANCEL_AND_REFUND;
                break;
            case STATE_IN_SERVICE:
                setVisibility(View.VISIBLE);
                hideLeftBtn();
                setButtonTexts("投诉", "完成");
                setButtonTypes(BTN_TYPE_COMPLAIN, BTN_TYPE_COMPLETED);
                break;
            case STATE_COMPLETED:
                setVisibility(View.VISIBLE);
                hideLeftBtn();
                hideMiddleBtn();
                rightButton.setText("补差价");
                rightBtnType = BTN_TYPE_ADD_MONEY;
                break;
            case STATE_REFUND_APPLY:
            case STATE_REFUND:
            case STATE_REFUND_SUCCEED:
            case STATE_REFUND_FAIL:
            // Closed and refund states hide each button and then the whole bar.
            case STATE_CLOSE:
                hideLeftBtn();
                hideMiddleBtn();
                hideRightBtn();
                setVisibility(View.GONE);
                break;
            // This is the only state that shows the left button; its type is set to
            // BTN_TYPE_REFUND, the same as the field default.
            case STATE_SHIPMENTS:
                setVisibility(View.VISIBLE);
                showLeftBtn();
                setLeftText("退货");
                setButtonTexts("查看物流", "确认收货");
                setLeftBtnType(BTN_TYPE_REFUND);
                setButtonTypes(BTN_TYPE_WAYBILL, BTN_TYPE_COMPLETED);
                break;
        }
    }

    /**
     * This sets the middle and right types together; the left type is changed only through
     * setLeftBtnType.
     */
    private void setButtonTypes(int middleBtnType, int rightBtnType) {
        this.middleBtnType = middleBtnType;
        this.rightBtnType = rightBtnType;
    }

    private void setButtonTexts(String middleText, String rightText) {
        middleButton.setText(middleText);
        rightButton.setText(rightText);
    }

    public void setRightBtnWidth(int dimensionPixelSize) {
        // Only the width is replaced; the right button's other layout params are kept.
        ViewGroup.LayoutParams layoutParams = rightButton.getLayoutParams();
        layoutParams.width = dimensionPixelSize;
        rightButton.setLayoutParams(layoutParams);
    }


    /**
     * Empty or null text is ignored, leaving the current caption.
     */
    public void setLeftText(String leftText) {
        if (!TextUtils.isEmpty(leftText)) {
            leftButton.setText(leftText);
        }
    }

    public void setMiddleText(String middleText) {
        if (!TextUtils.isEmpty(middleText)) {
            middleButton.setText(middleText);
        }
    }

    public void setRightText(String rightText) {
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
    }

    /**
     * The background and the text colour are applied as given, and no state resets them.
     */
    public void setRightBtnBackground(int resId) {
        rightButton.setBackgroundResource(resId);
    }


    public void setRightBtnTextColor(int color) {
        rightButton.setTextColor(color);
    }


    public void hideLeftBtn() {
        leftButton.setVisibility(View.GONE);
    }

    public void showLeftBtn() {
        leftButton.setVisibility(View.VISIBLE);
    }

    public void hideMiddleBtn() {
        middleButton.setVisibility(View.GONE);
    }

    public void showMiddleBtn() {
        middleButton.setVisibility(View.VISIBLE);
    }

    public void hideRightBtn() {
        rightButton.setVisibility(View.GONE);
    }

    public void showRightBtn() {
        rightButton.setVisibility(View.VISIBLE);
    }

    /**
     * Enabling applies only to the left and right buttons; the middle button has no enable or
     * disable method here.
     */
    public void enableLeftBtn() {
        leftButton.setEnabled(true);
    }

    public void disableLeftBtn() {
        leftButton.setEnabled(false);
    }

    public void enableRightBtn() {
        rightButton.setEnabled(true);
    }

    public void disableRightBtn() {
        rightButton.setEnabled(false);
    }

    /**
     * This replaces any earlier listener; passing null stops middle and right clicks from being
     * reported.
     */
    public void setOnClickBtnListener(OnBtnClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnClickLeftBtnListener(OnLeftBtnClickListener listener) {
        this.leftClickListener = listener;
    }

    /**
     * This shows all three buttons but leaves the bar's own visibility alone, so after a hiding
     * state the bar stays GONE.
     */
    public void showAllBtns() {
        rightButton.setVisibility(View.VISIBLE);
        middleButton.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // The type sent is whatever is stored at click time, so a later setState or type setter
        // changes what the next click reports.
        if (view == middleButton) {
            if (clickListener != null)
                clickListener.onMiddleClick(middleBtnType);
        } else if (view == rightButton) {
            if (clickListener != null)
                clickListener.onRightClick(rightBtnType);
        } else if (view == leftButton) {
            if (leftClickListener != null) {
                leftClickListener.onLeftClick(leftBtnType);
            }
        }
    }

    /**
     * The public type setters change the reported type without touching the caption or visibility.
     */
    public void setLeftBtnType(int leftBtnType) {
        this.leftBtnType = leftBtnType;
    }

    public void setMiddleBtnType(int middleBtnType) {
        this.middleBtnType = middleBtnType;
    }

    public void setRightBtnType(int rightBtnType) {
        this.rightBtnType = rightBtnType;
    }

    public interface OnBtnClickListener {
        public void onMiddleClick(int btnType);

        public void onRightClick(int btnType);
    }

    public interface OnLeftBtnClickListener {
        public void onLeftClick(int btnType);
    }

}
