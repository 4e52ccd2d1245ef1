/*
 * Shows the recharge and withdrawal detail screen as a tabbed pager. Tab titles come from a string
 * array resource, one adapter builds the pages from them, and the tab strip is linked to the
 * pager.
 */
package com.obbetia.ttg.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.ttg.wallet.adapter.TTGRachargeDetailAdapter;
import com.obbetia.ttg.wallet.view.PagerSlidingTabStrip;
import com.zcl.zredkey.R;

public class TTGExtractDetailActivity extends BaseActionBarActivity {
    private ViewPager          viewPager;
    private PagerSlidingTabStrip tabStrip;

    private String[] titles = null;
    private TTGRachargeDetailAdapter adapter;

    private int selectedIndex = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract_detail);
        setTitle("充提明细");

        // bindViews must run first, because setupPager and the text colour call both use the
        // fields it fills.
        bindViews();
        setupPager();
    }

    /**
     * 设置viewPager
     */
    private void setupPager() {
        titles = getResources().getStringArray(R.array.recharge_extract_detail_title_string);
        adapter = new TTGRachargeDetailAdapter(getSupportFragmentManager(), titles);
        viewPager.setAdapter(adapter);


        //绑定ViewPager和PagerSlidingTabstrip
        tabStrip.setViewPager(viewPager);
    }

    private void bindViews() {
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.wallet_racharge_tabs);
        viewPager = (ViewPager) findViewById(R.id.wallet_racharge_view_pager);
        tabStrip.setTextColor(Color.parseColor("#333333"));
    }
}
