package com.quatadex.android.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.quatadex.android.common.CycleSelection;

/** Stand-in for the beta-test SDK's selection store (not served): keeps the tester and cycle number in preferences "QuataDexSelection". */
public class SelectionStore {
    private final SharedPreferences prefs;

    public SelectionStore(Context context) {
        prefs = context.getSharedPreferences("QuataDexSelection", Context.MODE_PRIVATE);
    }

    public void save(CycleSelection selection) {
        SharedPreferences.Editor editor = prefs.edit().putString("username", selection.getUsername());
        if (selection.getCycle() != null) {
            editor.putInt("cycle", selection.getCycle().getId());
        }
        editor.apply();
    }
}
