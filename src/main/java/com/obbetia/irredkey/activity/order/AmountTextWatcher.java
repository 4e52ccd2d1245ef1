package com.obbetia.irredkey.activity.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the currency sign in front of the extra amount only while an amount is typed.
 */
class AmountTextWatcher implements TextWatcher {
    final AddMoneyActivity activity;

    AmountTextWatcher(AddMoneyActivity activity) {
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
        activity.rmbLabel.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }
}
