/*
 * Click handler for display-mode labels: the clicked TextView's text is sent as the display mode
 * through the activity's rcManager, then the activity's loadingView is hidden, its menu items are
 * updated and its selection is cleared. Only after that is the clicked label marked selected.
 */
package com.obbetia.skyclientcenter.monitor;

import android.view.View;
import android.widget.TextView;

import com.obbetia.utils.Logger;

class DisplayModeClickListener implements View.OnClickListener {

    final MonitorActivity activity;

    DisplayModeClickListener(MonitorActivity monitorActivity) {
        this.activity = monitorActivity;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        String str = tv.getText().toString();
        this.activity.rcManager.setDisplayMode(str);
        Logger.d(MonitorActivity.TAG, "str:" + str);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.updateMenuItems(this.activity.loadingView.getId(), false);
        this.activity.clearSelection(this.activity.loadingView);
        // The clicked label is marked selected last, after clearSelection has cleared the panel.
        tv.setSelected(true);
    }
}
