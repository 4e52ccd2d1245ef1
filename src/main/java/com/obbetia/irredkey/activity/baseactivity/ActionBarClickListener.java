/*
 * Sends taps on the custom action bar's left and right buttons to the owning activity's
 * onLeftClicked and onRightButtonClicked; taps on any other view id are ignored.
 */
package com.obbetia.irredkey.activity.baseactivity;

import android.view.View;

import com.zcl.zredkey.R;

class ActionBarClickListener implements View.OnClickListener {
    final BaseActionBarActivity mActivity;

    ActionBarClickListener(BaseActionBarActivity act) {
        mActivity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_btn_left:
                mActivity.onLeftClicked(v);
                break;
            case R.id.title_btn_right:
                mActivity.onRightButtonClicked(v);
                break;
        }
    }
}
