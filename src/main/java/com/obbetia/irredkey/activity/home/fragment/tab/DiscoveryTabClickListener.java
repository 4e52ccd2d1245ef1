/*
 * Maps taps on the two discovery tabs to ViewPager pages 0 and 1, switching without animation. The
 * resulting page selection then reaches any page-change listener on the pager, and any other view
 * id is ignored.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.view.View;

import com.zcl.zredkey.R;

class DiscoveryTabClickListener implements View.OnClickListener {
    final FragmentDiscovery fragment;

    DiscoveryTabClickListener(FragmentDiscovery fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.discovery_tab_circum:
                fragment.viewPager.setCurrentItem(0, false);
                break;

            case R.id.discovery_tab_explore:
                fragment.viewPager.setCurrentItem(1, false);
                break;
        }
    }
}
