/*
 * Parses and writes the reply that describes a user's Alipay account. load uses a plain Gson
 * rather than BaseResp's 0/1 boolean adapter, so has_row is read and written as a JSON boolean;
 * empty or malformed text gives null.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class AlipayAccountResp extends BaseResp {

    public boolean has_row;
    public String alipay_name;
    public String alipay_number;
    
    public static AlipayAccountResp load(String json) {
        Gson gson = new Gson();
        AlipayAccountResp item = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                item = gson.fromJson(json, AlipayAccountResp.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return item;
    }
    
    public String toJson() {
        return new Gson().toJson(this);
    }
    
}
