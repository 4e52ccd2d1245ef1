/*
 * Retries the O2O order list when the tips view is tapped: it sets the tips icon to loading and
 * requests the fragment's current page again with the fragment's page and pageSize.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class O2OLoadTipsListener implements View.OnClickListener {
    final O2OOrderListFragment fragment;

    O2OLoadTipsListener(O2OOrderListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DebugLog.debug("O2OOrderListFragment","load tips view clicked");
        fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragment.loadOrderList(fragment.page, fragment.pageSize);
    }
}
