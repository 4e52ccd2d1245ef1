/*
 * Stops the default-address box from being cleared while the activity's address list holds one
 * address or none; the user gets a notice and the box is checked again.
 */
package com.obbetia.irredkey.activity;

import android.widget.CompoundButton;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

class AddressDefaultCheckListener implements CompoundButton.OnCheckedChangeListener {

    final AddressManagerActivity activity;

    AddressDefaultCheckListener(AddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A single address has to stay the default one
        if(!isChecked && activity.addressList.size() <= 1){
            ToastUtils.showGlobalShort(R.string.notice_dft_addr_cant_be_cancelled);
            // Re-checking fires this listener again with isChecked true, which the guard ignores,
            // so no loop follows.
            buttonView.setChecked(true);
        }
    }
}
