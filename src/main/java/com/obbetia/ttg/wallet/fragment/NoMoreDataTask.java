/*
 * Posted by RechargeRefreshListener when hasMore is false; it calls j() on the fragment's list and
 * shows a no-more-data toast.
 */
package com.obbetia.ttg.wallet.fragment;

import com.obbetia.utils.android.ToastUtils;

class NoMoreDataTask implements Runnable {

    final RechargeRefreshListener listener;

    NoMoreDataTask(RechargeRefreshListener p_listen) {
        listener = p_listen;
    }

    @Override
    public void run() {
        listener.fragment.listView.j();
        ToastUtils.showGlobalShort("没有更多数据啦!");
    }
}
