/*
 * Opens the address editor when a row of the address list is tapped, passing the tapped position
 * as "index" and the adapter's whole address list as "data_list" so the editor starts on that
 * entry; the result comes back to AddressListActivity under request code 4369.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class AddressItemClickListener implements AdapterView.OnItemClickListener {
    final AddressListActivity activity;

    AddressItemClickListener(AddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
        Intent intent = new Intent(view.getContext(), AddressManagerActivity.class);
        intent.putExtra("index", position);
        intent.putExtra("data_list", (Serializable) activity.adapter.getAddresses());
        activity.startActivityForResult(intent, 4369);
    }
}
