/*
 * Toggles the detail view's extra-info section between visible and gone, swaps the arrow icon to
 * match, and logs each toggle to analytics.
 */
package com.obbetia.video.tvpai.detail;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

class FoldClickListener implements View.OnClickListener {
    final LongVideoDetailView detail;

    FoldClickListener(LongVideoDetailView detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as expanded, so an INVISIBLE section is treated like GONE and
        // expands on click.
        if (detail.detailLayout.getVisibility() == View.VISIBLE) {
            detail.detailLayout.setVisibility(View.GONE);
            detail.showMoreView.setImageResource(R.drawable.video_icon_down);
        } else {
            detail.detailLayout.setVisibility(View.VISIBLE);
            detail.showMoreView.setImageResource(R.drawable.video_icon_up);
        }
        MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_detail_fold");
    }
}
