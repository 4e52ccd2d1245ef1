/*
 * Records a radio choice in SkyVODMainActivity.selectedFilterIndexes. It uses the checked button's
 * tag, which fillFilterRadios sets to "group,option".
 */
package com.obbetia.skyclientcenter.home;

import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

class FilterCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

    final SkyVODMainActivity activity;

    FilterCheckedChangeListener(SkyVODMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup,int checkedId) {
        RadioButton button = (RadioButton) radioGroup
                .findViewById(checkedId);
        if (button != null) {
            // Example: the tag "1,3" stores option 3 for group 1, so selectedFilterIndexes[1]
            // becomes 3. The choice only takes effect when applyFilters runs.
            String[] indexs = ((String) button.getTag()).split(",");
            if (!TextUtils.isEmpty(indexs[0])
                    && !TextUtils.isEmpty(indexs[1])) {
                int first = Integer.valueOf(indexs[0]);
                int second = Integer.valueOf(indexs[1]);
                activity.selectedFilterIndexes[first] = second;
            }
        }
    }

}
