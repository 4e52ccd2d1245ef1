/*
 * Forwards adapter data-set notifications to a HorizontalListView. A change sets its dataChanged
 * flag under the view's lock, and an invalidation resets the view; both then request a redraw and
 * a new layout.
 */
package com.obbetia.skyclientcenter.monitor.view;

import android.database.DataSetObserver;

/**
 * 数据观察类
 *
 */
class ListViewDataObserver extends DataSetObserver {

    final HorizontalListView listView;

    ListViewDataObserver(HorizontalListView listView) {
        super();
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        synchronized (listView) {
            listView.dataChanged = true;
        }
        listView.invalidate();
        listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        listView.reset();
        listView.invalidate();
        listView.requestLayout();
    }
}
