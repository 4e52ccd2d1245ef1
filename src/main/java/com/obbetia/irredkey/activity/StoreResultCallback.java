/*
 * Handles the nearby-message area check (request 50): it may show an extra region row and saves
 * the returned area code.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.response.NetworkResponse;

class StoreResultCallback extends BaseResponseHandler {
    final ObbetiaStoreActivity activity;

    StoreResultCallback(ObbetiaStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestCode) {
        switch (requestCode) {
            case 50:
                final ResultItem checkResult = response.parse(ResultItem.class);
                // Nothing happens unless code is "0". isTrue defaults to false when absent, so the
                // extra region stays hidden.
                if ("0".equals(checkResult.getString("code"))) {
                    if (checkResult.getBoolean("isTrue", false)) {
                        activity.nearbyMessageItem.showExtraRegion();
                    }
                    // The area code is saved whenever code is "0", even when isTrue is false.
                    String areaCode = checkResult.getString("areaCode");
                    LogPreferences.getInstance().putString(
                            "Message.NewMessageArea", areaCode);
                }
                break;
        }
    }

    /**
     * Both failure hooks have empty bodies, so a failed check shows nothing to the user from this
     * class.
     */
    @Override
    public void onReturnError(NetworkResponse response, ResultItem result, int requestCode) {
    }

    @Override
    public void onNetError(int requestCode) {
    }
}
