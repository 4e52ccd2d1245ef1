/*
 * Parses service responses shaped as {"code", "msg", "data"} into the inherited ResponseData
 * fields. parseObject expects data to be an object and parseArray expects an array; each falls
 * back to data's text when it is not that type. Empty or null input sets only rawJson. A
 * JSONException is printed and its message stored in msg, and fields set before the failure keep
 * their values.
 */
package com.jalrolor.app.sdk.dzbxk.model;

import android.text.TextUtils;

import com.shwy.jalrolor.utils.LogUtils;
import com.shwy.jalrolor.utils.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceResult extends ResponseData {

    public static ServiceResult parseObject(String rawJson) {
        ServiceResult result = new ServiceResult();
        result.rawJson = rawJson;
        if (!TextUtils.isEmpty(rawJson)) {
            try {
                JSONObject json = new JSONObject(rawJson);
                // code is read as text and then parsed, so both "0" and 0 are accepted. A
                // non-numeric code throws NumberFormatException out of the method, because only
                // JSONException is caught.
                result.code = Integer.parseInt(json.getString("code"));
                result.msg = json.getString("msg");
                LogUtils.debug("XYServiceResultObject", "code = " + result.code);
                LogUtils.debug("XYServiceResultObject", "msg = " + result.msg);
                try {
                    result.dataObject = json.getJSONObject("data");
                } catch (JSONException e) {
                    // If "data" is missing, this getString also throws, and the outer catch puts
                    // the exception message into msg.
                    result.dataString = json.getString("data");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result.msg = e.getMessage();
            }
        }
        return result;
    }

    public static ServiceResult parseArray(String rawJson) {
        ServiceResult result = new ServiceResult();
        result.rawJson = rawJson;
        if (!TextUtils.isEmpty(rawJson)) {
            try {
                JSONObject json = new JSONObject(rawJson);
                result.code = Integer.parseInt(json.getString("code"));
                result.msg = json.getString("msg");
                LogUtils.debug("XYServiceResultObject", "code = " + result.code);
                LogUtils.debug("XYServiceResultObject", "msg = " + result.msg);
                try {
                    result.dataArray = json.getJSONArray("data");
                } catch (JSONException e) {
                    // If "data" is missing, this getString also throws, and the outer catch puts
                    // the exception message into msg.
                    result.dataString = json.getString("data");
                }

            } catch (JSONException e) {
                e.printStackTrace();
                result.msg = e.getMessage();
            }
        }
        return result;
    }
}
