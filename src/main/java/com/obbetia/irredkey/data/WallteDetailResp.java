/*
 * Parses a JSON response into a list of detail records, each holding detail, money and time
 * strings, plus a has_more flag. load returns null when the input is empty or Gson rejects its
 * syntax.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.List;

public class WallteDetailResp extends BaseResp {



    public List<WallteDetailBean> data;
    public boolean has_more ;

    public class WallteDetailBean implements Serializable{

    public String detail;
    public String money;
    public String time;


}



    public static WallteDetailResp load(String json) {
        WallteDetailResp rec = null;
        if(!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            try {
                rec = gson.fromJson(json, WallteDetailResp.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return rec;
    }
}
