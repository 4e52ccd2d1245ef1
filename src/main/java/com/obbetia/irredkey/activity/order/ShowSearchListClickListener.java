/*
 * Hides the search results and shows the normal address form again, the same view switch a tapped
 * search result makes, without changing any address data.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

class ShowSearchListClickListener implements View.OnClickListener {
    final OrderAddressActivity activity;

    ShowSearchListClickListener(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.addressSearchLayout.setVisibility(View.GONE);
        this.activity.normalBody.setVisibility(View.VISIBLE);
    }
}
