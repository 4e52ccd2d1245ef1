/*
 * A quantity stepper with a minus button, the number shown in an EditText or a TextView, and a
 * plus button. Clicks go through onClick to increase or decrease. These update count, the
 * service_num of the optional OrderServiceItem and the shown text. In edit mode every setText also
 * passes through CountTextWatcher, which clamps the value by maxCount and writes count back.
 * updateButtonState then resets the enabled state and icons of both buttons. In fixed mode the
 * buttons only notify the listener and leave count alone.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.zcl.zredkey.R;

public class CountAddSubtractView extends LinearLayout implements View.OnClickListener {

    public interface OnCountClickListener {
        void onCountTextClick();

        void onCountChanged();

        void onFixedSubtractClick();
    }

    Context context;
    ImageView subtractView;
    ImageView addView;
    private TextView countText;
    int count = 1;
    /**
     * The limit is 99 until setMaxCount or setData changes it. setData accepts 0, which disables
     * both buttons.
     */
    int maxCount = 99;
    EditText countEdit;
    /**
     * Holds whichever of countText or countEdit setMode made visible; all reads and writes of the
     * shown number go through it.
     */
    private TextView currentCountView;
    LinearLayout addContainer;
    LinearLayout subtractContainer;

    private Handler handler = new Handler();
    private boolean focusOnAttach = false;
    private OnCountClickListener countClickListener;
    /**
     * Its service_num follows count. Through setData it can be the caller's own item, so the +/-
     * buttons change that object.
     */
    private OrderServiceItem orderItem;
    private boolean fixedMode = false;
    private int initialCount;
    /**
     * CountTextWatcher sets this just before it rewrites the text itself.
     */
    boolean ignoreTextChange;

    public CountAddSubtractView(Context context) {
        this(context, null);
        this.context = context;

    }

    public CountAddSubtractView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;

    }

    public CountAddSubtractView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public void enableFixedMode() {
        this.fixedMode = true;
    }

    /**
     * false shows the read-only TextView, whose click is reported as onCountTextClick; true shows
     * the EditText. Text is not copied between the two views.
     */
    public void setMode(boolean editMode) {
        if (!editMode) {
            countEdit.setVisibility(GONE);
            countText.setVisibility(VISIBLE);
            currentCountView = countText;
        } else {
            countEdit.setVisibility(VISIBLE);
            countText.setVisibility(GONE);
            currentCountView = countEdit;
        }
    }

    private void init() {
        initView();
        setListeners();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_count_add_subtract, this);
        subtractView = (ImageView) findViewById(R.id.tv_subtract);
        countText = (TextView) findViewById(R.id.tv_count);
        countEdit = (EditText) findViewById(R.id.et_count);
        currentCountView = countEdit;
        addView = (ImageView) findViewById(R.id.tv_add_count);
        subtractContainer = (LinearLayout) findViewById(R.id.ll_subtract_container);
        addContainer = (LinearLayout) findViewById(R.id.ll_add_count_container);

        // Registered on the plus button's tree observer, which is the same observer
        // SquareLayoutListener later removes itself from.
        addView.getViewTreeObserver().addOnGlobalLayoutListener(new SquareLayoutListener(this));
        updateButtonState();
        setMode(true);
    }

    private void setListeners() {
        addView.setOnClickListener(this);
        countText.setOnClickListener(this);
        subtractView.setOnClickListener(this);
        countEdit.addTextChangedListener(new CountTextWatcher(this));
    }

    public int getCount() {
        return count;
    }

    /**
     * Creates an item if none exists, so later +/- clicks have one to update. In edit mode the
     * setText below runs CountTextWatcher, so the value ends up clamped: with maxCount 5,
     * setCount(8) leaves count 5 and the field showing 5.
     */
    public void setCount(int count) {
        if (orderItem == null) {
            orderItem = new OrderServiceItem();
        }

        orderItem.service_num = count;
        this.count = orderItem.service_num;

        currentCountView.setText("" + this.count);
        updateButtonState();
    }

    public void setMaxCount(int max) {
        this.maxCount = max;
    }

    public void enableFocusOnAttach() {
        this.focusOnAttach = true;
    }

    /**
     * Runs on every window visibility change, not only the first. Once enableFocusOnAttach has
     * been called, it focuses and selects the EditText and posts ShowKeyboardTask 500 ms later.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (focusOnAttach) {
            countEdit.setFocusable(true);
            countEdit.setFocusableInTouchMode(true);
            countEdit.requestFocus();
            countEdit.selectAll();
            handler.postDelayed(new ShowKeyboardTask(this), 500);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_count:
                // In fixed mode plus only reports onCountChanged, and minus reports
                // onFixedSubtractClick instead.
                if (fixedMode) {

                    if (countClickListener != null) {
                        countClickListener.onCountChanged();
                    }
                } else {
                    increase();
                    if (countClickListener != null) {
                        countClickListener.onCountChanged();
                    }
                }
                break;
            case R.id.tv_count:
                if (countClickListener != null) {
                    countClickListener.onCountTextClick();
                }
                break;
            case R.id.tv_subtract:
                if (fixedMode) {
                    if (countClickListener != null) {
                        countClickListener.onFixedSubtractClick();
                    }
                } else {
                    decrease();
                    if (countClickListener != null) {
                        countClickListener.onCountChanged();
                    }
                }
                break;
        }
    }

    /**
     * The limit is checked against the shown number, while the increment applies to the count
     * field; an empty field counts as 1. Example: maxCount 99 and field 5 give count 6 and text 6.
     */
    private void increase() {
        String countStr = currentCountView.getText().toString().trim();
        int num = TextUtils.isEmpty(countStr) ? 1 : Integer.parseInt(countStr);
        if (num < maxCount) {
            count++;
            if (orderItem != null) {
                orderItem.service_num = count;
            }
            currentCountView.setText("" + count);
            updateButtonState();
        }
    }

    /**
     * Does nothing at 1 or below, so this button never takes the count under 1.
     */
    private void decrease() {
        int num = Integer.parseInt(currentCountView.getText().toString().trim());
        if (num > 1) {
            count--;
            if (orderItem != null) {
                orderItem.service_num = count;
            }
            currentCountView.setText("" + count);
            updateButtonState();
        }
    }

    /**
     * When count is above maxCount, neither of the first two checks matches, so plus keeps its
     * previous state. The last line moves the EditText cursor to the end after each change.
     */
    final void updateButtonState() {
        if (count < maxCount) {
            setButtonState(addView, true, R.drawable.add_press_but);
        }
        if (count == maxCount) {
            setButtonState(addView, false, R.drawable.add_but);
        }
        if (maxCount <= 1) {
            setButtonState(addView, false, R.drawable.add_but);
            setButtonState(subtractView, false, R.drawable.move_but);
        }
        if (count <= 1) {
            setButtonState(subtractView, false, R.drawable.move_but);
        }
        if (count > 1) {
            setButtonState(subtractView, true, R.drawable.move_press_but);
        }
        countEdit.setSelection(countEdit.getText().length());
    }

    final void setButtonState(ImageView v, boolean enabled, int resid) {
        v.setEnabled(enabled);
        v.setImageResource(resid);
    }

    /**
     * A null item is ignored. A service_num below 1 shows as 1, and a negative user_upper_service
     * keeps the old maxCount. maxCount is set before setText, so in edit mode the watcher clamps
     * with the new limit. For example, user_upper_service 0 turns the shown 1 into 0, because the
     * watcher raises values to 1 only when maxCount >= 1.
     */
    public void setData(OrderServiceItem item) {
        orderItem = item;
        if (orderItem != null) {
            if (orderItem.service_num < 1) {
                count = 1;
            } else {
                count = orderItem.service_num;
            }
            if (orderItem.user_upper_service >= 0) {
                maxCount = orderItem.user_upper_service;
            }
            initialCount = count;
            currentCountView.setText("" + count);
            updateButtonState();
        }
    }

    public EditText getEditView() {
        return countEdit;
    }

    public void setOnCountClickListener(OnCountClickListener listener) {
        this.countClickListener = listener;
    }
}
