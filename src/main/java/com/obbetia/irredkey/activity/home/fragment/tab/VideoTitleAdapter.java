/*
 * Supplies the video category titles for the tab navigator. The count comes from the fragment's
 * class name list. Each title view is a scaling text view in dark text that turns to the main
 * colour when selected. Each title is given its own click listener holding its index, so a click
 * jumps the video pager to the matching page.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.content.Context;

import com.obbetia.video.views.scale.ScaleTitleView;
import com.zcl.zredkey.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

class VideoTitleAdapter extends CommonNavigatorAdapter {

    VideoTitleAdapter(FragmentVideo fragmentVideo){
        this.fragmentVideo = fragmentVideo;
    }

    final FragmentVideo fragmentVideo;

    @Override
    public int getCount() {
        // A null name list counts as zero titles, so no title views are requested.
        return fragmentVideo.classNames == null ? 0 : fragmentVideo.classNames.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int position) {
        ScaleTitleView titleView = new ScaleTitleView(context);
        // The position is assumed to be within classNames, since it comes from the count above.
        titleView.setText(fragmentVideo.classNames.get(position));
        titleView.setTextSize(16);
        titleView.setNormalColor(fragmentVideo.getResources().getColor(R.color.text_black_333333));
        titleView.setSelectedColor(fragmentVideo.getResources().getColor(R.color.main));
        // Each listener captures its own position, so later list changes do not alter an existing
        // title's target page.
        titleView.setOnClickListener(new VideoTitleClickListener(this, position));
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is supplied, so the selected tab is marked only by the title colour.
        return null;
    }
}
