/*
 * Keeps the register button enabled only while the checkbox is checked, and follows each change of
 * its state.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.views.MyCheckBox;

class RegisterCheckBoxListener implements MyCheckBox.CheckedListener {

    private final CoocaaRegisterActivity activity;

    RegisterCheckBoxListener(CoocaaRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean isChecked) {
        activity.registerButton.setEnabled(isChecked);
    }
}
