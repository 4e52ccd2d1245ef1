package com.obbetia.ttg.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the total and the amounts to pay whenever the person-time count is edited.
 */
class CountTextWatcher implements TextWatcher {

    final TTGOrderPayActivity activity;

    CountTextWatcher(TTGOrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        TTGOrderPayActivity.refreshCountFor(activity, true);
    }
}
