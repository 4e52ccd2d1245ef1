/*
 * Receives the category-list reply for ChanelActivity. On success it serialises the parsed result
 * back to JSON, stores it under DATA_RESOURCE_TYPE_LIST and has the activity redraw from that
 * store. On a server or network error it shows a message only when nothing is cached, then still
 * redraws from whatever cache exists.
 */
package com.obbetia.skyclientcenter.home;

import android.text.TextUtils;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.google.gson.Gson;
import com.zcl.zredkey.R;

class ChanelResourceCallback extends BaseResponseHandler {

    final ChanelActivity activity;

    ChanelResourceCallback(ChanelActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int method) {
        ResultItem result = response.parse(ResultItem.class);
        switch (method) {
            case 1005:
                // Only code "0" is cached and drawn. Any other code leaves the old cache and the
                // screen as they were.
                if ("0".equals(result.getString("code"))) {
                    Gson gson = new Gson();
                    String jsonText = gson.toJson(result);
                    activity.prefs.edit()
                            .putString("DATA_RESOURCE_TYPE_LIST", jsonText).commit();
                    activity.fillCategories();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReturnError(NetworkResponse response, ResultItem result, int method) {
        if (TextUtils.isEmpty(activity.prefs.getString("DATA_RESOURCE_TYPE_LIST", ""))) {
            showErrorMessage(context.getString(R.string.system_data_error_message));
        }
        // Redrawing even after an error means an empty cache ends on the no-data view instead of a
        // loading mask that never goes away.
        activity.fillCategories();
    }

    @Override
    public void onNetError(int method) {
        if (TextUtils.isEmpty(activity.prefs.getString("DATA_RESOURCE_TYPE_LIST", ""))) {
            showErrorMessage(context.getString(R.string.system_net_error_message));
        }
        // Same rule as for a server error: the message only when no cache exists, then a redraw
        // from the cache.
        activity.fillCategories();
    }

}
