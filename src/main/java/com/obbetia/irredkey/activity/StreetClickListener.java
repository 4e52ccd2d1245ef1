/*
 * Click handler for a street row. It returns the tapped street's name and id through the adapter's
 * owning activity.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.irredkey.bean.AddressBean;

class StreetClickListener implements View.OnClickListener {
    final StreetListActivity.AddressAdapter owner;

    StreetClickListener(StreetListActivity.AddressAdapter ownerAddressAdapter) {
        owner = ownerAddressAdapter;
    }

    @Override
    public void onClick(View v) {
        // The clicked view's tag must hold the row's AddressBean; the cast and the getters depend
        // on it.
        AddressBean street = (AddressBean) v.getTag();
        owner.activity.finishWithStreet(street.getStreet(), street.getStreetID());
    }
}
