/*
 * Fills CountyListActivity from the county-list response. It acts only for request tag 0, response
 * code "0" and a non-empty data array; any other response leaves the list untouched.
 */
package com.obbetia.irredkey.activity.address;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;

import java.util.List;

class CountyListHandler extends BaseResponseHandler {
    final CountyListActivity activity;

    CountyListHandler(CountyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int i) {
        if (i == 0) {
            ResultItem resultItem = response.parse(ResultItem.class);
            // equals is called on the literal, so a null code fails the test instead of throwing.
            if ("0".equals(resultItem.getString("code"))) {
                List<ResultItem> items = resultItem.getItems("data");
                if (items != null && items.size() > 0) {
                    activity.showCounties(items);
                }
            }
        }
    }

}
