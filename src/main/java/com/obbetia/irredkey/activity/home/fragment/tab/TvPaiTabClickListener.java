/*
 * Maps clicks on the two TV tab views to pager pages, on-demand to page 0 and TV station to page
 * 1.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.view.View;

import com.zcl.zredkey.R;

class TvPaiTabClickListener implements View.OnClickListener{

    TvPaiTabClickListener(FragmentTVPai tvPai){
        this.tvPai = tvPai;
    }

    final FragmentTVPai tvPai;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pai_tab_vod:
                // false switches pages with no animation; clicks from other view ids are ignored.
                tvPai.pager.setCurrentItem(0, false);
                break;
            case R.id.tv_pai_tab_tv_station:
                tvPai.pager.setCurrentItem(1, false);
                break;
        }
    }
}
