package com.quatadex.android.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Stand-in for the beta-test SDK's test-cycle list adapter (not served): one text row a cycle. */
public class CycleListAdapter extends ArrayAdapter {
    public CycleListAdapter(Context context, List cycles) {
        super(context, android.R.layout.simple_list_item_1, cycles);
    }
}
