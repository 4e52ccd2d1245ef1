/*
 * On each change, records the sound setting checkbox state in LogPreferences under
 * "SoundSettingCheckboxStatus" as "checkbox_checked" or "checkbox_unchecked".
 */
package com.obbetia.irredkey.activity.baseactivity;

import com.obbetia.irredkey.activity.views.MyCheckBox;
import com.obbetia.irredkey.prefs.LogPreferences;

class SoundSettingCheckListener implements MyCheckBox.CheckedListener {

    private final BaseActivity activity;

    SoundSettingCheckListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(boolean checked) {
        if (checked)
            LogPreferences.getInstance().putString("SoundSettingCheckboxStatus",
                    "checkbox_checked");
        else
            LogPreferences.getInstance().putString("SoundSettingCheckboxStatus",
                    "checkbox_unchecked");
    }
}
