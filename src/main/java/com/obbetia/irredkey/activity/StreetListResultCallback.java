/*
 * Handles the street list reply (request 0): shows the streets or, if there are none, finishes
 * with the district's own name and id.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;

import java.util.List;

class StreetListResultCallback extends BaseResponseHandler {
    final StreetListActivity activity;

    StreetListResultCallback(StreetListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestCode) {
        switch (requestCode) {
            case 0:
                final ResultItem result = response.parse(ResultItem.class);
                String resultCode = result.getString("code");
                // A code other than "0" leaves the screen as it is: no list and no finish.
                if ("0".equals(resultCode)) {
                    List<ResultItem> streets = result.getItems("data");
                    if (streets != null && streets.size() > 0) {// 如果有街道信息,显示街道信息,如果没则按区县名称返回
                        activity.showStreets(streets);
                    } else {
                        // Falls back to countName and countId, which must already be set on the
                        // activity before the request.
                        activity.finishWithStreet(activity.countName, activity.countId);
                    }
                }
                break;
        }
    }
}
