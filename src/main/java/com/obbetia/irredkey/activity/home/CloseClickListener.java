/*
 * Dismisses the helper's notice dialog when its close view is clicked, leaving the noticeDialog
 * field set.
 */
package com.obbetia.irredkey.activity.home;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final HomeActivityHelper owner;

    CloseClickListener(HomeActivityHelper owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.noticeDialog.dismiss();
    }
}
