/*
 * Handles a pick in the appliance-type popup: it closes the popup, stores the chosen string on the
 * owning activity and shows it through the appliance_type format string.
 */
package com.obbetia.irredkey.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.zcl.zredkey.R;

class ApplianceTypeClickListener implements AdapterView.OnItemClickListener {
    final CantControlActivity owner;
    final PopupWindow popup;
    final String[] items;

    ApplianceTypeClickListener(CantControlActivity owner, PopupWindow popup, String[] items) {
        this.owner = owner;
        this.popup = popup;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.dismiss();

        // position indexes items directly, so items must be in the same order as the rows of the
        // popup's list.
        owner.typeValue = items[position];
        String typeText = String.format(owner.getString(R.string.appliance_type), owner.typeValue);
        owner.typeView.setText(typeText);
    }
}
