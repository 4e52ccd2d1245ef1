/*
 * Posted with a delay to end the participation list's refresh by calling listView.j() on the
 * listener's activity.
 */
package com.obbetia.ttg.detail;

/**
 * 取消刷新
 */
class StopRefreshRunnable implements Runnable {
    final PartakeRefreshListener listener;

    StopRefreshRunnable(PartakeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.j();
    }
}
