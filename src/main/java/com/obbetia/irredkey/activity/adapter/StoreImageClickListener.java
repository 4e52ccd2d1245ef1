/*
 * Opens the store detail for a tapped avatar, converting the store id kept in the view's tag to a
 * string.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

class StoreImageClickListener implements View.OnClickListener {
    final NearMessageAdapter adapter;
    StoreImageClickListener(NearMessageAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        String sid = "" + v.getTag();
        adapter.openStoreDetail(sid);
    }
}
