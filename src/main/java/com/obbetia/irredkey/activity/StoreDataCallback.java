/*
 * Receives store-list results and errors from SkyStoreManager and switches the store activity
 * between the list, the loading mask and the empty-state message.
 */
package com.obbetia.irredkey.activity;

import android.util.Log;
import android.view.View;

import com.obbetia.irredkey.data.SkyStoreResp;
import com.obbetia.irredkey.helper.SkyStoreManager;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class StoreDataCallback implements SkyStoreManager.StoreListener {
    final ObbetiaStoreActivity activity;

    StoreDataCallback(ObbetiaStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorString) {
        // The int code is compared as a string. Only 403001 brings up the token-failure dialog,
        // with type 1.
        if ("403001".equals("" + errorCode)) {
            String errorMsg = activity.getResources().getString(
                    R.string.user_token_failure);
            UIHelper.showMyDialog(activity, errorMsg, 1);
        }

        // The failure state replaces the list only when the adapter is empty; shops already shown
        // stay visible after an error.
        if (activity.storeAdapter.getCount() == 0) {
            activity.loadingMask.setVisibility(View.GONE);
            activity.refreshListView.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.VISIBLE);
            activity.noDataView.setText(activity
                    .getString(R.string.data_load_failed));
        }
    }

    @Override
    public void onDetails(SkyStoreResp.SkyShopDetail[] details) {
        Log.d(ObbetiaStoreActivity.TAG, "onUpdate" + (details != null ? details.length : 0));
        // A null or empty array clears the adapter and shows the "no followed stores" text rather
        // than the load-failed text used in onError.
        if (details == null || details.length < 1) {
            activity.storeAdapter.clearShops();
            activity.loadingMask.setVisibility(View.GONE);
            activity.refreshListView.setVisibility(View.GONE);
            activity.noDataView.setVisibility(View.VISIBLE);
            activity.noDataView.setText(activity
                    .getString(R.string.not_attention_title));
        } else {
            activity.showDetails(details);
        }
    }
}
