/*
 * Forwards a set-default press to the adapter's action listener, using the row position captured
 * when the row was bound; nothing happens while no listener is set.
 */
package com.obbetia.irredkey.activity.address.list;

import android.view.View;

class SetDefaultClickListener implements View.OnClickListener {
final OrderAddressAdapter adapter;
    final int position;

    SetDefaultClickListener(OrderAddressAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.actionListener!=null){
            this.adapter.actionListener.onSetDefault(this.position);
        }
    }
}
