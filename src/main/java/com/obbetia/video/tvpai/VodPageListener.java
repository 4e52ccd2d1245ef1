/*
 * Registers with FragmentVOD's ViewPager but reacts to nothing; all three page callbacks are
 * empty, so paging causes no side effects here.
 */
package com.obbetia.video.tvpai;

import android.support.v4.view.ViewPager;

class VodPageListener implements ViewPager.OnPageChangeListener {
    final FragmentVOD fragment;
    VodPageListener(FragmentVOD fragment){this.fragment = fragment;}
    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
