package com.quatadex.android.ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** Stand-in for the beta-test SDK's tester list adapter (not served): one text row a tester. */
public class UserListAdapter extends ArrayAdapter {
    public UserListAdapter(Context context, List users) {
        super(context, android.R.layout.simple_list_item_1, users);
    }
}
