/*
 * Shows order records in three tabs backed by a ViewPager. After the login check, setupTabs builds
 * the three titles, styles the Indicator, and links it and a RecordPageChangeListener to the
 * pager. setupPages then makes one OrderRecordListFragment per title, gives each its record_type
 * through a Bundle, and sets a new adapter. setupTabs has to run first, since setupPages does
 * nothing while titles is null. onNewIntent rebuilds the pages, and onDestroy resets the
 * OrderRecordNetwork shared instance.
 */
package com.obbetia.ttg.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.view.Indicator;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.ttg.order.fragment.OrderRecordListFragment;
import com.obbetia.ttg.order.pay.OrderRecordNetwork;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 天天购记录主页面
 */
public class TTGOrderRecordListActivity extends BaseActionBarActivity {
    private static final String TAG = "TTGOrderRecordListActiv";

    private ViewPager viewPager;
    private Indicator indicator;

    private List<String> titles;

    private OrderRecordListPageAdapter pageAdapter;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate");

        context = this;
        // A logged-out start skips the layout, so titles stays null and a later onNewIntent builds
        // no pages.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            DebugLog.debug(TAG, "this.getLocalClassName=" + this.getLocalClassName());
            UIHelper.toLogin(this);
        } else {
            setContentView(R.layout.activity_ttg_order_record_list);
            setCompatibleFitSystemWindow();
            MyApplication.applyScreenOrientation(this);
            setTitle("天天购记录");
            setWhiteActionBar();
            initViews();
            setupTabs();
            setupPages();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugLog.debug(TAG, "onNewIntent");
        // Builds a fresh fragment list and adapter each time a new intent reaches this instance.
        setupPages();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (Indicator) findViewById(R.id.indicator);
    }

    private void setupPages(){
        if (titles != null && titles.size() > 0) {
            List<Fragment> fragmentList = new ArrayList<>();
            for (int i = 0; i < titles.size(); i++) {
                OrderRecordListFragment fragment = new OrderRecordListFragment();
                Bundle bundle = new Bundle();
                switch (i) {
                    // Tab positions 0, 1 and 2 map to record_type 1, 2 and 4; value 3 is skipped.
                    case 2:
                        bundle.putInt("record_type", i + 2);
                        break;
                    default:
                        bundle.putInt("record_type", i + 1);
                        break;
                }
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }

            // 初始化页面适配器
            pageAdapter = new OrderRecordListPageAdapter(this, fragmentList);
            viewPager.setAdapter(pageAdapter);
        }
    }

    private void setupTabs() {
        // 初始化Tab相关数据
        titles = new ArrayList<>();
        titles.add("进行中");
        titles.add("揭晓中");
        titles.add("已揭晓");

        indicator.setTextColors(Color.parseColor("#333333"), Color.parseColor("#c02240"));
        indicator.setTextHeight(getResources().getDimensionPixelSize(R.dimen.tab_height));
        indicator.setTextSize(14);
        indicator.setLineColor(Color.parseColor("#C02240"));
        indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.line_width_1));
        indicator.setLineBackground(R.drawable.bg_tab_line);
        indicator.setTabs(titles);
        // The indicator is bound to the pager before any adapter is set; setupPages supplies the
        // adapter afterwards.
        indicator.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new RecordPageChangeListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrderRecordNetwork.resetInstance();
    }

    public class OrderRecordListPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragmentList;

        public OrderRecordListPageAdapter(Context context, List<Fragment> fragmentList) {
            // The context must be a FragmentActivity, because its support fragment manager backs
            // the adapter; this activity passes itself.
            super(((FragmentActivity) context).getSupportFragmentManager());
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // Positions map directly to list order, which matches the order of the titles given to
            // the indicator.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }
}
