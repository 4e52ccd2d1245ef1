/*
 * Opens the third video of a three-column row when the column_2 cell is tapped, reading
 * holder.videos at click time. An is_click of 2 disables navigation. Exceptions are printed and
 * swallowed.
 */
package com.obbetia.video.homepage.view.multiview;

import android.view.View;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class Video3Column2ClickListener implements View.OnClickListener {
    private final Video3ColumnViewBinder.Video3ColumnHolder holder;

    Video3Column2ClickListener(Video3ColumnViewBinder.Video3ColumnHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if (holder.videos.get(2).is_click != 2) {
            try {
                UIHelper.startActivityByURL(holder.context, holder.videos.get(2).router);
                // Logged only if navigation did not throw.
                MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_list");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
