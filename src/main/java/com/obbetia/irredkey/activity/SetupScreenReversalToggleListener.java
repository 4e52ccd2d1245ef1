/*
 * Stores the screen-reversal choice when its toggle changes and reports the change to the
 * statistics services.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.views.MoreItemViewToggle;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class SetupScreenReversalToggleListener implements MoreItemViewToggle.ToggleListener {
    SetupScreenReversalToggleListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean currentToggleStatus) {
        ThirdStatistic.countCommonClick("屏幕倒向");
        // Switching on stores orientation setting 2; switching off stores 1.
        if (currentToggleStatus) {
            activity.setOrientationSetting(2);
        } else {
            activity.setOrientationSetting(1);
        }
        // Action report 5, the EventTracker call and the umeng event all run after the setting is
        // stored. Only the umeng event carries the new state.
        UIHelper.actionReport(activity.context, 5);
        EventTracker.trackUpsideDown(activity.context);
        MobclickAgent.onEvent(activity.context, "click_setting_screen_reversal",
                String.valueOf(currentToggleStatus));
    }

    final SetupActivity activity;
}
