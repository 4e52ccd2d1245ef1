/*
 * Reloads the mall list from its first page when the tips view is tapped, using the same last type
 * id that pull-down refresh uses.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;

import com.obbetia.irredkey.app.DebugLog;

class ReloadClickListener implements View.OnClickListener {
    final ObbetiaMallList owner;

    ReloadClickListener(ObbetiaMallList owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        DebugLog.error(owner.logTag, "click loadTips");
        // The shared static page counter is reset, so later pull-up loads count again from 0.
        ObbetiaMallList.lastPage = 0;
        owner.requestData(ObbetiaMallList.lastTypeId, ObbetiaMallList.lastPage);
    }
}
