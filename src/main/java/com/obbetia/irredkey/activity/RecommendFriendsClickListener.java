/*
 * Copies the friend-recommendation share text whenever the bound view is clicked.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

class RecommendFriendsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        //copy
        activity.copyShareText();
    }

    RecommendFriendsClickListener(RecommendFriendsActivity activity) {
        this.activity = activity;
    }

    final RecommendFriendsActivity activity;
}
