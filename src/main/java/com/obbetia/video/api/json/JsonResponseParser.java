package com.obbetia.video.api.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/** Reads a JSON answer into a bean; null when the text is not JSON of that shape. */
public class JsonResponseParser {
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
