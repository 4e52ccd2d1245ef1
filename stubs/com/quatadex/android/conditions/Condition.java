package com.quatadex.android.conditions;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the beta-test SDK's device-condition collector type (not served). */
public interface Condition {
    JSONObject getResult();

    void collect(Context context);
}
