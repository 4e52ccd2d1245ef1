/*
 * Supplies FragmentVOD's category titles from categoryResp.data, with a count of 0 when data is
 * null. Each title is a ScaleTitleView showing category_name, and a click on it jumps the
 * ViewPager to that index through VodCategoryClickListener. No indicator view is returned.
 */
package com.obbetia.video.tvpai;

import android.content.Context;

import com.obbetia.video.views.scale.ScaleTitleView;
import com.zcl.zredkey.R;

class VodCategoryAdapter extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter {
    final FragmentVOD fragment;
    VodCategoryAdapter(FragmentVOD fragment){this.fragment = fragment;}
    @Override
    public int getCount() {
        // Only data is null-checked; categoryResp itself must already be set before the navigator
        // asks for a count.
        return fragment.categoryResp.data == null ? 0 : fragment.categoryResp.data.size();
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int i) {
        ScaleTitleView titleView = new ScaleTitleView(context);
        titleView.setText(fragment.categoryResp.data.get(i).category_name);
        titleView.setTextSize(16);
        titleView.setNormalColor(fragment.getResources().getColor(R.color.text_black_333333));
        titleView.setSelectedColor(fragment.getResources().getColor(R.color.main));
        // The listener captures the title's index i, so each title moves to its own page.
        titleView.setOnClickListener(new VodCategoryClickListener(this, i));
        return titleView;
    }

    @Override
    public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
        return null;
    }
}
