package com.obbetia.video.tvpai;

import android.support.v4.view.ViewPager;

/**
 * All three page callbacks are empty, so page changes trigger nothing here.
 */
class VodPageListener implements ViewPager.f {
    final FragmentVOD fragment;
    VodPageListener(FragmentVOD fragment){this.fragment = fragment;}
    @Override
    public void b_(int i) {
    }

    @Override
    public void a(int i, float v, int i1) {

    }

    @Override
    public void c_(int i) {

    }
}
