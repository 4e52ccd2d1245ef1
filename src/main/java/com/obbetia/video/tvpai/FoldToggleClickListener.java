/*
 * Toggles the detail block of LongVideoActivity on each tap, switches the arrow icon to match, and
 * records every tap as an analytics event.
 */
package com.obbetia.video.tvpai;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

/**
 * Folds and unfolds the director / actor / description block of the long-video screen.
 */
class FoldToggleClickListener implements View.OnClickListener {
    final LongVideoActivity activity;

    FoldToggleClickListener(LongVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as unfolded; a block that is GONE or INVISIBLE is made visible.
        if (activity.detailLayout.getVisibility() == View.VISIBLE) {
            activity.detailLayout.setVisibility(View.GONE);
            activity.showMoreIcon.setImageResource(R.drawable.video_icon_down);
        } else {
            activity.detailLayout.setVisibility(View.VISIBLE);
            activity.showMoreIcon.setImageResource(R.drawable.video_icon_up);
        }
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_fold");
    }
}
