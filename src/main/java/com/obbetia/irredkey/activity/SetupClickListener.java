/*
 * Dispatches taps on the settings rows by view id: update check, language, infrared mode and cache
 * clear. The last three also record statistics.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

class SetupClickListener implements View.OnClickListener {
    final SetupActivity activity;

    SetupClickListener(SetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The update check records no statistics, unlike the other rows.
            case R.id.softupdate:
                activity.checkUpdate();
                break;
            case R.id.language:
                activity.showLanguageDialog();
                ThirdStatistic.countCommonClick("语言选择");
                MobclickAgent.onEvent(activity.context,
                        "click_setting_language_choice");
                break;
            case R.id.ir_mode:
                // The infrared mode row records only the common-click count, with no analytics
                // event.
                activity.showIrModeDialog();
                ThirdStatistic.countCommonClick("红外模式");
                break;
            case R.id.clearcache:
                // Cache clearing records only the analytics event, with no common-click count.
                activity.clearCache();
                MobclickAgent.onEvent(activity.context,
                        "click_setting_clean_cache");
                break;
            default:
                break;
        }
    }
}
