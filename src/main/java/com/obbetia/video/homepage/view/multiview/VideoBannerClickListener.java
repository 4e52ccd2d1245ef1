/*
 * Opens the route of a tapped banner entry and logs an analytics event. The entry is looked up by
 * position in the holder's video list.
 */
package com.obbetia.video.homepage.view.multiview;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class VideoBannerClickListener implements com.youth.banner.a.b {

    final VideoBannerViewBinder.BannerHolder holder;

    VideoBannerClickListener(VideoBannerViewBinder.BannerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void OnBannerClick(int position) {
        // Entries whose is_click equals 2 are ignored and nothing happens for them.
        if (holder.videos.get(position).is_click != 2) {
            // Exceptions thrown while opening the route or logging the event are printed and
            // swallowed.
            try {
                UIHelper.startActivityByURL(holder.context, holder.videos.get(position).router);
                MobclickAgent.onEvent(MyApplication.getAppContext(), "click_long_video_tvpai_list");
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

}
