/*
 * Finishes DetailActivity on every click, so the screen closes and the previous activity on the
 * back stack resumes.
 */
package com.obbetia.irredkey.activity.detail;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DetailActivity activity;

    BackClickListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
