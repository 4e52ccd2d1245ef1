/*
 * Gson type token that keeps the full generic type Map<Integer, List<String>> at runtime, so JSON
 * can be parsed into that map.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class MapTypeToken extends TypeToken<Map<Integer, List<String>>> {
    final AllListActivity activity;

    MapTypeToken(AllListActivity activity) {
        this.activity = activity;
    }
}
