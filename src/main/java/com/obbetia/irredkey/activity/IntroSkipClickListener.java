/*
 * Skips the intro by finishing the intro activity with RESULT_OK, so a caller that started it for
 * a result receives RESULT_OK.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;
import android.view.View;

class IntroSkipClickListener implements View.OnClickListener {

    final IntroActivity activity;
    
    IntroSkipClickListener(IntroActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
