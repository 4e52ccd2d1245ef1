/*
 * Turns the service's JSON task list into a map from each task's vid to its object. A missing task
 * array gives an empty map.
 */
package com.velreren.video.downloader.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Reads the download service's task list ({"task":[{vid, ...}]}) keyed by video id. */
public final class JsonParser {
    private JsonParser() {
    }

    public static Map<String, JSONObject> parseTaskMap(String json) {
        Map<String, JSONObject> map = new HashMap<>();
        try {
            JSONArray tasks = new JSONObject(json).optJSONArray("task");
            for (int i = 0; tasks != null && i < tasks.length(); i++) {
                JSONObject t = tasks.getJSONObject(i);
                // A later task with the same vid replaces an earlier one, and a task without vid
                // is stored under an empty key.
                map.put(t.optString("vid"), t);
            }
        } catch (JSONException e) {
            // Malformed JSON ends the loop, and tasks read before the error stay in the returned
            // map.
            return map;
        }
        return map;
    }
}
