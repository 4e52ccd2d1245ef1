/*
 * Shows the logistics information screen, applying the shared window fitting, white action bar and
 * app-wide orientation, and setting its title.
 */
package com.obbetia.irredkey.activity.order;

import android.os.Bundle;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.zcl.zredkey.R;

public class LogisticsActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
        MyApplication.applyScreenOrientation(this);
        setTitle("物流信息");
    }
}
