/*
 * Binds one category title to its page index, so a tap moves FragmentVOD's ViewPager straight to
 * that position without animation.
 */
package com.obbetia.video.tvpai;

import android.view.View;

class VodCategoryClickListener implements View.OnClickListener {
    final VodCategoryAdapter adapter;
    final int position;
    VodCategoryClickListener(VodCategoryAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.fragment.viewPager.setCurrentItem(position, false);
    }
}
