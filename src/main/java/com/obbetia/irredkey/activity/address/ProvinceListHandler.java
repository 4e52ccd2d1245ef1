/*
 * Receives the province-list response for ProvinceListActivity. Tag 0 with code "0" and a
 * non-empty data array fills the list; anything else is ignored. On a network error it runs the
 * base handling first, then closes the screen if it is in location mode.
 */
package com.obbetia.irredkey.activity.address;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;

import java.util.List;

class ProvinceListHandler extends BaseResponseHandler {
    final ProvinceListActivity activity;

    ProvinceListHandler(ProvinceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int i) {
        if (i == 0) {
            ResultItem resultItem = response.parse(ResultItem.class);
            // equals is called on the literal, so a null code simply fails the test.
            if ("0".equals(resultItem.getString("code"))) {
                List<ResultItem> items = resultItem.getItems("data");
                if (items != null && items.size() > 0) {
                    activity.showProvinces(items);
                }
            }
        }
    }

    @Override
    public void onNetError(int i) {
        super.onNetError(i);
        // Outside location mode the screen stays open after the error.
        if (activity.isLocationMode)
            activity.goBack();
    }
}
