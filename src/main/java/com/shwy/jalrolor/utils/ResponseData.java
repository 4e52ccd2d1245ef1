package com.shwy.jalrolor.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/** The server envelope: code 1 is success, msg the message, data as object, array or text. */
public class ResponseData {
    public String rawJson;
    public int code;
    public String msg;
    public JSONObject dataObject;
    public JSONArray dataArray;
    public String dataString;

    public boolean isSuccess() {
        return code == 1;
    }
}
