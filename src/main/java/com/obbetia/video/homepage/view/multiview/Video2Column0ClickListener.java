/*
 * Opens the first video of a two-column row when the column_0 cell is tapped, reading
 * holder.videos at click time. An is_click of 2 disables navigation. Exceptions are printed and
 * swallowed.
 */
package com.obbetia.video.homepage.view.multiview;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class Video2Column0ClickListener implements View.OnClickListener {
    private final Video2ColumnViewBinder.Video2ColumnHolder holder;

    Video2Column0ClickListener(Video2ColumnViewBinder.Video2ColumnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.videos.get(0).is_click != 2) {
            try {
                UIHelper.startActivityByURL(holder.context, holder.videos.get(0).router);
                // Logged only if navigation did not throw.
                MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
