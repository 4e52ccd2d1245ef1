/*
 * Handles taps on the add-address row of an address list screen: below five entries it opens the
 * address manager with the current list attached, and at five or more it only shows a toast.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.view.View;

import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.Serializable;

class AddAddressClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_address:
                if (activity.adapter.getCount() >= 5) {
                    ToastUtils.showLong(activity.context, "最多只能添加5个地址~");
                } else {
                    Intent intent = new Intent(activity.context, AddressManagerActivity.class);
                    // The cast selects the Serializable putExtra overload; it fails at runtime if
                    // the list's class does not implement Serializable.
                    intent.putExtra("data_list", (Serializable) activity.adapter.getAddresses());
                    activity.startActivityForResult(intent, 0);
                }
                break;
        }
    }

    AddAddressClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    final AddressListActivity activity;
}
