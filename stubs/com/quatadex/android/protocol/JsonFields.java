package com.quatadex.android.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the beta-test SDK's JSON helper (not served): put without the checked exception. */
public class JsonFields {
    public static void put(JSONObject object, String name, Object value) {
        try {
            object.put(name, value);
        } catch (JSONException e) {
        }
    }
}
