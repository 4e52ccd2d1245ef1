/*
 * Handles the two buttons of BaseActivity's sound guide dialog: the left one closes it and the
 * right one starts the Intent given at construction.
 */
package com.obbetia.irredkey.activity.baseactivity;

import android.content.Intent;
import android.view.View;

import com.zcl.zredkey.R;

class DialogButtonClickListener implements View.OnClickListener {

    private final BaseActivity activity;
    private final Intent intent;

    DialogButtonClickListener(BaseActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: {
                // Setting the shared field to null after dismissing records that no sound guide
                // dialog is showing. Clicks on any other view id match neither case and do
                // nothing.
                if (activity.mSoundGuideDialog != null) {
                    activity.mSoundGuideDialog.dismiss();
                    activity.mSoundGuideDialog = null;
                }
                break;
            }
            case R.id.btn_right: {
                activity.startActivity(intent);
                break;
            }
        }
    }
}
