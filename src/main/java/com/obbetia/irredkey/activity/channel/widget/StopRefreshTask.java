/*
 * Runnable posted by PullRefreshListener that calls j() on the pullRefreshList of that listener's
 * ObbetiaMallList owner.
 */
package com.obbetia.irredkey.activity.channel.widget;

class StopRefreshTask implements Runnable {
    final PullRefreshListener owner;

    StopRefreshTask(PullRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.pullRefreshList.j();
    }
}
