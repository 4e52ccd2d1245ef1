package com.obbetia.video.tvpai;

import android.content.Context;

import com.obbetia.video.views.scale.ScaleTitleView;
import com.zcl.zredkey.R;

/**
 * Builds one title per category. categoryResp must be set before the indicator asks for the count
 * or the titles.
 */
class VodCategoryAdapter extends net.lucode.hackware.magicindicator.b.a.a.a_2 {
    final FragmentVOD fragment;
    VodCategoryAdapter(FragmentVOD fragment){this.fragment = fragment;}
    @Override
    public int a() {
        // Null data counts as zero titles.
        return fragment.categoryResp.data == null ? 0 : fragment.categoryResp.data.size();
    }

    @Override
    public net.lucode.hackware.magicindicator.b.a.a.d a(Context context, final int i) {
        net.lucode.hackware.magicindicator.b.a.c.b titleView = new ScaleTitleView(context);
        titleView.setText(fragment.categoryResp.data.get(i).category_name);
        titleView.setTextSize(16);
        titleView.setNormalColor(fragment.getResources().getColor(R.color.text_black_333333));
        titleView.setSelectedColor(fragment.getResources().getColor(R.color.main));
        // Each title keeps its own index, so a click moves the pager to that category's page.
        titleView.setOnClickListener(new VodCategoryClickListener(this, i));
        return titleView;
    }

    @Override
    public net.lucode.hackware.magicindicator.b.a.a.c a(Context context) {
        return null;
    }
}
