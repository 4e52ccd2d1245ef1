/*
 * Opens StoreDetailActivity for the tapped store row, passing its id as "storeCode" together with
 * the adapter's current address and coordinates.
 */
package com.obbetia.irredkey.activity.adapter;

import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.StoreDetailActivity;
import com.obbetia.irredkey.bean.ObbetiaStoreBean;
import com.obbetia.utils.UIHelper;

class StoreItemClickListener implements View.OnClickListener {
    final StoreListAdapter adapter;

    StoreItemClickListener(StoreListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        ObbetiaStoreBean bean = (ObbetiaStoreBean) v.getTag();

        Bundle b = new Bundle();
        b.putString("storeCode", bean.getStoreId());
        b.putString("myAddress", this.adapter.myAddress);
        // Coordinates are read at click time, so they reflect the latest setLatitude and
        // setLongitude calls; both stay 0 until set.
        b.putDouble("latitude", this.adapter.latitude);
        b.putDouble("longitude", this.adapter.longitude);
        UIHelper.forwardTargetActivity(this.adapter.context, StoreDetailActivity.class, b, false);
    }
}
