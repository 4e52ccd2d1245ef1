package com.quatadex.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.quatadex.android.common.UserInfo2;

/** Stand-in for the beta-test SDK's tester row view (not served): shows the tester's name. */
public class UserListAdapterRow extends TextView {
    public UserListAdapterRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUser(UserInfo2 user) {
        setText(user.getUsername());
    }
}
