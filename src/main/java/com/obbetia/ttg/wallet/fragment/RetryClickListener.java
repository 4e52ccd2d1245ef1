/*
 * Retries loading from the first page when the tips view is clicked: it resets the fragment's
 * paging state as for a fresh load, shows the loading state, then requests page 0.
 */
package com.obbetia.ttg.wallet.fragment;

import android.view.View;
import com.obbetia.irredkey.activity.views.LoadTipsView;

class RetryClickListener implements View.OnClickListener {

    final TTGRechargeFragment fragment;

    RetryClickListener(TTGRechargeFragment p_fragment) {
        fragment = p_fragment;
    }

    @Override
    public void onClick(View paramView) {
        fragment.page = 0;
        fragment.hasMore = true;
        fragment.refreshing = true;
        fragment.loadTipsView.setVisibility(View.VISIBLE);
        fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragment.loadPage(fragment.page);
    }
}
