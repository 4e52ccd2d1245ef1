/*
 * Parses a JSON string into a response carrying tel_code on top of the BaseResp fields, and
 * serializes it back with Gson; load returns null for empty text or malformed JSON.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class WallteCodeResp extends BaseResp {

    public String tel_code;

    public static WallteCodeResp load(String json) {
        WallteCodeResp rec = null;
        if(!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                rec = gson.fromJson(json, WallteCodeResp.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return rec;
    }
    public String toJson() {

        return new Gson().toJson(this);
    }
}
