/*
 * Forwards the picture strip's scroll-state changes to the activity, which updates the auto-play
 * label.
 */
package com.obbetia.skyclientcenter.monitor;

import com.obbetia.skyclientcenter.monitor.view.HorizontalListView;

class HorizontalScrollListener implements  HorizontalListView.ScrollStateListener {

    final MonitorActivity activity;
    HorizontalScrollListener(MonitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(boolean enable) {
        activity.setAutoPlayText(enable);
    }
}
