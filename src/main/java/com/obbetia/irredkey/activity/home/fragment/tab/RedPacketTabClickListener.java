/*
 * Maps clicks on the two red packet tab views to pager pages, hall to page 0 and rank to page 1.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.view.View;

import com.zcl.zredkey.R;

class RedPacketTabClickListener implements View.OnClickListener{

    RedPacketTabClickListener(FragmentRedPacket fragmentRedPacket){
        this.fragmentRedPacket = fragmentRedPacket;
    }

    final FragmentRedPacket fragmentRedPacket;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.red_packet_tab_hall:
                // Passing false jumps straight to the page without the smooth scroll animation;
                // clicks from any other view id fall through and do nothing.
                fragmentRedPacket.viewPager.setCurrentItem(0, false);
                break;
            case R.id.red_packet_tab_rank:
                fragmentRedPacket.viewPager.setCurrentItem(1, false);
                break;
        }
    }
}
