/*
 * Applies the remote-notification setting when its toggle changes. The choice is stored through
 * setNotifyOpen, and the notification is refreshed when switched on or cancelled when switched
 * off. The new state is then sent to MobclickAgent as the text true or false.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.remoter.remotes.RemoteNotification;
import com.obbetia.irredkey.activity.views.MoreItemViewToggle;
import com.umeng.analytics.MobclickAgent;

class SetupRemoteNoticeToggleListener implements MoreItemViewToggle.ToggleListener {
    SetupRemoteNoticeToggleListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean currentToggleStatus) {
        if (currentToggleStatus) {
            activity.setNotifyOpen(true);
            RemoteNotification.getInstance().refreshNotification();
        } else {
            activity.setNotifyOpen(false);
            RemoteNotification.getInstance().cancelNotification();
        }
        MobclickAgent.onEvent(activity.context, "click_setting_notice_telecontrol",
                String.valueOf(currentToggleStatus));
    }

    final SetupActivity activity;
}
