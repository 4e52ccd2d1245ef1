/*
 * When the menu popup closes, turns keep-screen-on back on and clears the activity's menuPopup
 * reference, so the dismissed window is no longer held.
 */
package com.obbetia.skyclientcenter.video.player;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SkyPlayerFramgmentActivity activity;

    PopupDismissListener(SkyPlayerFramgmentActivity skyPlayerFramgmentActivity) {
        this.activity = skyPlayerFramgmentActivity;
    }

    @Override
    public void onDismiss() {
        this.activity.setKeepScreenOn(true);
        this.activity.menuPopup = null;
    }
}
