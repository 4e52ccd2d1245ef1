/*
 * Opens the video of a one-column row when the row is tapped. It reads holder.video at click time,
 * so a recycled holder always acts on the video it currently shows.
 */
package com.obbetia.video.homepage.view.multiview;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class PlayClickListener implements View.OnClickListener {
    private final Video1ColumnViewBinder.Video1ColumnHolder holder;

    PlayClickListener(Video1ColumnViewBinder.Video1ColumnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // A video whose is_click equals 2 ignores taps. Any other value navigates.
        if (holder.video.is_click != 2) {
            try {
                UIHelper.startActivityByURL(holder.context, holder.video.router);
                MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_list");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
