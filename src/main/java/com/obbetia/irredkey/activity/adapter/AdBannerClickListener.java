/*
 * Forwards a tap on a banner page to its adapter, passing the ServiceZJResp.Items that
 * instantiateItem stored as the view's tag.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

import com.obbetia.irredkey.data.ServiceZJResp;

class AdBannerClickListener implements View.OnClickListener {
    final AdBannerPageAdapter adapter;

    AdBannerClickListener(AdBannerPageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dispatchItemClick((ServiceZJResp.Items) v.getTag());
    }
}
