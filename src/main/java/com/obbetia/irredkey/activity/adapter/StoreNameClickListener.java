/*
 * Opens the store detail for a tapped store name, converting the store id kept in the view's tag
 * to a string.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

class StoreNameClickListener implements View.OnClickListener {
    final NearMessageAdapter adapter;
    StoreNameClickListener(NearMessageAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        String sid = "" + v.getTag();
        adapter.openStoreDetail(sid);
    }
}
