/*
 * A dialog that changes one cart item's quantity with a CountAddSubtractView and then confirms or
 * reverts it. setItem must run before the dialog is used. It records the starting service_num and
 * hands that same item to the stepper, whose +/- buttons write service_num directly. Cancel and
 * back therefore restore the item through setCount(initialCount). Confirm passes the stepper's
 * count to the listener.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.zcl.zredkey.R;

public class EditCountDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView cancelView;
    private TextView confirmView;
    private CountAddSubtractView countView;
    private OrderServiceItem item;
    private OnCountConfirmListener confirmListener;
    private Handler handler = new Handler();
    private int initialCount;

    public interface OnCountConfirmListener {
        void onCountConfirmed(int count);
    }

    public EditCountDialog(Context context) {
        this(context, R.style.EditCountDialog);
        this.context = context;
    }

    public EditCountDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_goods_edit);
        cancelView = (TextView) findViewById(R.id.tv_cancel_shopping_car);
        confirmView = (TextView) findViewById(R.id.tv_confirm_shopping_car);
        countView = (CountAddSubtractView) findViewById(R.id.view_count_edit_dialog);
        // Makes the stepper focus its EditText and open the keyboard when the dialog's window
        // becomes visible.
        countView.enableFocusOnAttach();
        bindListeners();
    }

    private void bindListeners() {
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // super cancels the dialog when it is cancelable; the count is then restored the same way
        // as on cancel.
        super.onBackPressed();
        countView.setCount(initialCount);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_shopping_car:
                countView.setCount(initialCount);
                dismiss();
                break;
            case R.id.tv_confirm_shopping_car:
                // Without a listener the confirm button does nothing and the dialog stays open.
                if(confirmListener != null) {
                    confirmListener.onCountConfirmed(countView.getCount());
                    dismiss();
                }
                break;
        }
    }

    public void setItem(OrderServiceItem item) {
        this.item = item;
        initialCount = item.service_num;
        countView.setData(this.item);
    }

    public void setConfirmListener(OnCountConfirmListener listener) {
        this.confirmListener = listener;
    }
}
