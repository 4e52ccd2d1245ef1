/*
 * Forwards a tap on a banner page to AdBannerPageAdapterEx.openPosition, passing the
 * OperationPosition that instantiateItem stored as the clicked view's tag.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

import com.obbetia.irredkey.data.OperationPositionResp;

class AdBannerExClickListener implements View.OnClickListener {
    final AdBannerPageAdapterEx adapter;

    AdBannerExClickListener(AdBannerPageAdapterEx adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.openPosition((OperationPositionResp.OperationPosition) v.getTag());
    }
}
