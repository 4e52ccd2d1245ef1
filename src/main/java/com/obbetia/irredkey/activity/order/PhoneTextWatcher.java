package com.obbetia.irredkey.activity.order;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the contact phone valid or not as it is typed; submit is enabled only while both the
 * phone and the complaint text are valid.
 */
class PhoneTextWatcher implements TextWatcher {
    final ComplaintActivity activity;

    PhoneTextWatcher(ComplaintActivity activity) {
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
        activity.isSubmitting = activity.isValidPhone(s.toString());
        activity.submitButton.setEnabled(activity.isSubmitting && activity.isCalling);
    }
}
