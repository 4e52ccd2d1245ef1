/*
 * Toggles the owner's description block between visible and gone on each tap of the arrow icon,
 * swapping the arrow image to match and logging an analytics event. It reads and writes the
 * owner's package-visible fields directly.
 */
package com.obbetia.video.player.view;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

class FoldClickListener implements android.view.View.OnClickListener {
    final VideoInfoView owner;

    FoldClickListener(VideoInfoView videoInfoView) {
        this.owner = videoInfoView;
    }

    @Override
    public void onClick(View v) {
        // A tap toggles the detail block and flips the arrow to match.
        if (this.owner.detailLayout.getVisibility() == View.VISIBLE) {
            this.owner.detailLayout.setVisibility(View.GONE);
            this.owner.showMoreIcon.setImageResource(R.drawable.video_icon_down);
        } else {
            this.owner.detailLayout.setVisibility(View.VISIBLE);
            this.owner.showMoreIcon.setImageResource(R.drawable.video_icon_up);
        }
        MobclickAgent.onEvent(this.owner.getContext(), "click_video_vddetail_titlefold");
    }
}
