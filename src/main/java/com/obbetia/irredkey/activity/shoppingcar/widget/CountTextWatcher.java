/*
 * Watches the stepper's EditText. On each non-empty edit it clamps the typed number to maxCount,
 * raises it to 1 when maxCount allows, stores it in count, rewrites the text and refreshes the
 * buttons. An empty field only changes the button states.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zcl.zredkey.R;

class CountTextWatcher implements TextWatcher {
    final CountAddSubtractView view;

    CountTextWatcher(CountAddSubtractView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 跳过下面 setText 自身触发的这一次回调
        if (view.ignoreTextChange) {
            view.ignoreTextChange = view.ignoreTextChange ? false : true;
        } else if (TextUtils.isEmpty(s)) {
            // count keeps its old value while the field is empty.
            view.setButtonState(view.addView, true, R.drawable.add_press_but);
            view.setButtonState(view.subtractView, false, R.drawable.move_but);
        } else {
            int inC = Integer.parseInt("" + s);
            // Example with maxCount 10: typing 25 gives count 10, and typing 0 gives count 1.
            if (inC > view.maxCount) {
                view.count = view.maxCount;
            } else if (inC < 1 && view.maxCount >= 1) {
                view.count = 1;
            } else {
                view.count = inC;
            }
            view.ignoreTextChange = true;
            view.countEdit.setText("" + view.count);
            view.updateButtonState();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
