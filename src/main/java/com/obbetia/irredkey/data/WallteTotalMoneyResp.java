/*
 * Maps a JSON response carrying total_money onto BaseResp and back. load returns null for null or
 * empty input, and it swallows JsonSyntaxException, so malformed text also gives null.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class WallteTotalMoneyResp extends BaseResp {

    public String total_money;

    public static WallteTotalMoneyResp load(String json) {
        WallteTotalMoneyResp rec = null;
        if(!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                rec = gson.fromJson(json, WallteTotalMoneyResp.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return rec;
    }
    public String toJson() {

        return new Gson().toJson(this);
    }
}
