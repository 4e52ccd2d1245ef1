/*
 * Retries the order list when the tips view is tapped: it switches the tips icon to the loading
 * state and requests the fragment's current page again with the fragment's own page and pageSize.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class EBusinessLoadTipsListener implements View.OnClickListener {
    final EBusinessOrderListFragment fragment;

    EBusinessLoadTipsListener(EBusinessOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DebugLog.debug("EBusinessOrderListFragment","load tips view clicked");
        fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragment.loadOrderList(fragment.page, fragment.pageSize);
    }
}
