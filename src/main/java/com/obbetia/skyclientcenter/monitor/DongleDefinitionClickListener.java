/*
 * Applies the resolution named by the clicked label's text. It then closes the quality panel and
 * refreshes the resolution menu item.
 */
package com.obbetia.skyclientcenter.monitor;

import android.view.View;
import android.widget.TextView;

import com.obbetia.utils.Logger;

class DongleDefinitionClickListener implements View.OnClickListener{
    final MonitorActivity activity;
    DongleDefinitionClickListener(MonitorActivity a){activity = a;}

    @Override
    public void onClick(View v) {
        // The view must be a TextView; its visible text is passed unchanged as the definition
        // value.
        String str = ((TextView)v).getText().toString();
        Logger.d(MonitorActivity.TAG, "str:" + str);
        activity.mediaManager.setDongleDefinition(str);
        activity.qualityLayout.setVisibility(View.GONE);
        activity.updateMenuItems(activity.menuResolution.getId(), false);
    }
}
