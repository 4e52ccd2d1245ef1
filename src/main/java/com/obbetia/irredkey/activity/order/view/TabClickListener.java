package com.obbetia.irredkey.activity.order.view;

import android.view.View;

/**
 * A tap on a tab selects it; the tab's index is in its tag.
 */
class TabClickListener implements View.OnClickListener {
    final Indicator indicator;

    TabClickListener(Indicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onClick(View v) {
        indicator.setCurTab((Integer) v.getTag());
    }
}
