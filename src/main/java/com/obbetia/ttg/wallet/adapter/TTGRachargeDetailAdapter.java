/*
 * Pages a view pager through wallet record fragments, one per entry in the titles array. The page
 * count and page titles come from that array, and each page's fragment is built from its index.
 */
package com.obbetia.ttg.wallet.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obbetia.ttg.wallet.fragment.TTGRechargeFragment;

public class TTGRachargeDetailAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles; null or empty gives a pager with no pages.
     */
    private String[] titles;

    public TTGRachargeDetailAdapter(FragmentManager fm,String[] titles) {
        super(fm);
        this.titles = titles;
    }

    /** 获得相应页的Fragment */
    @Override
    public Fragment getItem(int i) {
        return TTGRechargeFragment.newInstance(i);
    }

    @Override
    public int getCount() {
        if (null != titles && titles.length > 0) {
            return titles.length;
        } else {
            return 0;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if (null != titles && titles.length > 0) {
            return titles[position];
        } else {
            return String.valueOf(position);
        }
    }
}
