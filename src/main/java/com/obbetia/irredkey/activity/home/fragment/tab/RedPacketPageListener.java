/*
 * Keeps the red packet tab row in step with the view pager by forwarding every newly selected page
 * index to the fragment.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.support.v4.view.ViewPager;

class RedPacketPageListener implements ViewPager.OnPageChangeListener{

    RedPacketPageListener(FragmentRedPacket fragmentRedPacket){
        this.fragmentRedPacket = fragmentRedPacket;
    }

    final FragmentRedPacket fragmentRedPacket;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only page selection is forwarded; scroll offsets and scroll-state changes are ignored.
        fragmentRedPacket.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
