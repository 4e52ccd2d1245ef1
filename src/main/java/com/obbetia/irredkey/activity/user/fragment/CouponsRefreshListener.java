/*
 * Connects the pull gestures of the coupons list to CouponsFragment.loadCoupons. Each callback
 * sets the shared static page index first and then reloads with the stored category.
 */
package com.obbetia.irredkey.activity.user.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CouponsRefreshListener implements PullToRefreshBase.d<ListView> {

    final CouponsFragment fragment;

    CouponsRefreshListener(CouponsFragment fragment) {
        this.fragment = fragment;
    }

    // Reloads from the first page.
    @Override
    public void a(PullToRefreshBase<ListView> refreshView) {
        int newPageIndex = 0;
        CouponsFragment.pageIndex = newPageIndex;
        fragment.loadCoupons(CouponsFragment.categoryId, newPageIndex);
    }

    // Loads the next page.
    @Override
    public void b(PullToRefreshBase<ListView> refreshView) {
        // Reads the shared index, so if the last load was page 2 this asks for page 3.
        int newPageIndex = CouponsFragment.pageIndex + 1;
        CouponsFragment.pageIndex = newPageIndex;
        fragment.loadCoupons(CouponsFragment.categoryId, newPageIndex);
    }
}
