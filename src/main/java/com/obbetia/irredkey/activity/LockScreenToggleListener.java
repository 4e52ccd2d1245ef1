/*
 * Passes the lock-screen toggle state to the settings activity and logs the new state as an
 * analytics event.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.views.MoreItemViewToggle;
import com.umeng.analytics.MobclickAgent;

class LockScreenToggleListener implements MoreItemViewToggle.ToggleListener {
    final SetupActivity activity;

    LockScreenToggleListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean checked) {
        if (checked) {
            activity.setLockScreenOpen(true);
        } else {
            activity.setLockScreenOpen(false);
        }
        // The event value is the string "true" or "false", taken from the same checked flag.
        MobclickAgent.onEvent(activity.context, "click_setting_lock_screen_telecontrol",
                String.valueOf(checked));
    }
}
