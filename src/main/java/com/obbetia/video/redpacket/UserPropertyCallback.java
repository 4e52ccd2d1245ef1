/*
 * Receives the user-property response for FragmentHall, stores the parsed Property in the hall's
 * totalProperty and refreshes the displayed property when the result code is 0.
 */
package com.obbetia.video.redpacket;

import android.text.TextUtils;
import android.util.Log;

import com.network.http.client.callback.StringCallback;
import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.redpacket.Property;

class UserPropertyCallback extends StringCallback {

    final FragmentHall hall;

    UserPropertyCallback(FragmentHall hall) {
        super();
        this.hall = hall;
    }

    @Override
    public void onError(okhttp3.Call call, Exception e, int id) {
        if (e != null) {
            Log.d("FragmentHall", "onError: " + e.toString());
        }
    }

    @Override
    public void onResponse(String response, int id) {
        Log.d("FragmentHall", "onResponse: " + response);
        if (hall.getActivity() == null || hall == null) {
            Log.d("FragmentHall", "onResponse: FragmentHall is destroed");
            return;
        }
        if (!TextUtils.isEmpty(response)) {
            // totalProperty is replaced before the code check. A response with a non-zero code
            // therefore stays stored. A null parse result leaves null, which BalanceClickListener
            // then reports as 0.
            hall.totalProperty = JsonResponseParser.fromJson(response, Property.class);
            if (hall.totalProperty != null && hall.totalProperty.code == 0) {
                hall.updateProperty();
            }
        }
    }
}
