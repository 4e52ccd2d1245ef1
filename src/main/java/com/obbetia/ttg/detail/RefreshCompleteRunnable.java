/*
 * Delayed task that closes the partake list's pull-to-refresh indicator through the listener's
 * activity reference.
 */
package com.obbetia.ttg.detail;

class RefreshCompleteRunnable implements Runnable {

	RefreshCompleteRunnable(AllPartakeRefreshListener listener) {
		this.listener = listener;
	}
	
	final AllPartakeRefreshListener listener;

	@Override
	public void run() {
		listener.activity.listView.onRefreshComplete();
	}
}
