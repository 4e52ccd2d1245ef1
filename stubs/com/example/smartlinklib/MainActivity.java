/*
 * Stand-in for the smartlinklib smart-config library (not served): its start screen, which the
 * chat helper opens when the chat account is signed in elsewhere or removed. It shows why.
 */
package com.example.smartlinklib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getBooleanExtra("conflict", false) ? "conflict"
                : getIntent().getBooleanExtra("account_removed", false) ? "account_removed" : "");
        setContentView(text);
    }
}
