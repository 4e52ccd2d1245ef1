/*
 * Stores the key-vibration choice when its toggle changes. The click is first logged to
 * ThirdStatistic, MobclickAgent and EventTracker.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.views.MoreItemViewToggle;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.umeng.analytics.MobclickAgent;

class SetupVibrateToggleListener implements MoreItemViewToggle.ToggleListener {
    SetupVibrateToggleListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean currentToggleStatus) {
        ThirdStatistic.countCommonClick("按键震动");
        MobclickAgent.onEvent(activity, "click_setting_vibrate",
                String.valueOf(currentToggleStatus));
        EventTracker.trackVibrator(activity.context);
        // The values run opposite to screen reversal: on stores vibrate setting 1, and off stores
        // 2.
        if (currentToggleStatus) {
            activity.setVibrateSetting(1);
        } else {
            activity.setVibrateSetting(2);
        }
    }

    final SetupActivity activity;
}
