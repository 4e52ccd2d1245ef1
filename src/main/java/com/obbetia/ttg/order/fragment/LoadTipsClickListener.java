/*
 * Retries a load when the load-tips view is tapped: it first switches that view to its loading
 * state, then asks the fragment for the page at its current pageIndex and pageSize.
 */
package com.obbetia.ttg.order.fragment;

import android.view.View;

import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;

class LoadTipsClickListener implements View.OnClickListener
{
    final OrderRecordListFragment fragment;
    LoadTipsClickListener(OrderRecordListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override public void onClick(View v)
    {
        DebugLog.debug("OrderRecordListFragment","load tips view clicked");
        fragment.loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        fragment.loadRecords(fragment.pageIndex,fragment.pageSize);
    }
}
