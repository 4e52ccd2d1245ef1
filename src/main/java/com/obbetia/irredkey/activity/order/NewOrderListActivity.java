/*
 * Order list screen with two swipeable tabs, O2O orders and then e-commerce orders, each a
 * fragment shown in a ViewPager. An Indicator draws the tab titles and underline and is bound to
 * that pager. When the user is not logged in, onCreate stores this activity's class name in its
 * own intent and opens login without setting any content, so the views stay null. The right button
 * opens the older OrderListActivity and logs an analytics event carrying the user id.
 * initIndicator runs after initPages, so the pager already has its adapter when the indicator is
 * bound to it.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obbetia.irredkey.activity.OrderListActivity;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.fragment.EBusinessOrderListFragment;
import com.obbetia.irredkey.activity.order.fragment.O2OOrderListFragment;
import com.obbetia.irredkey.activity.order.view.Indicator;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewOrderListActivity extends BaseActionBarActivity {

    private ViewPager viewPager;
    private List<String> tabTitles;
    private OrderListPageAdapter pageAdapter;
    private Indicator indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate");
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            // The class name is put on this activity's own intent under jumpClassName before the
            // login screen opens.
            getIntent().putExtra("jumpClassName", this.getLocalClassName());
            DebugLog.debug(TAG, "this.getLocalClassName=" + this.getLocalClassName());
            UIHelper.toLogin(this);
        } else {
            setContentView(R.layout.activity_new_order_list);
            setCompatibleFitSystemWindow();
            MyApplication.applyScreenOrientation(this);
            setTitle("订单列表");
            setRightButton(getString(R.string.order_list_old_orders));
            setWhiteActionBar();
            // Views are found before initPages and initIndicator, which both use the pager.
            initViews();
            initPages();
            initIndicator();
        }
    }

    @Override
    public void onRightButtonClicked(View view) {
        super.onRightButtonClicked(view);
        DebugLog.debug(TAG, "onRightButtonClicked");
        startActivity(new Intent(this, OrderListActivity.class));
        //友盟统计 点击进入旧版订单
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        Map<String, String> map = new HashMap<String, String>();
        // The right button only exists in the logged-in branch, so a user is expected to be
        // present here.
        map.put("u_info", userInfo.getUserId());
        MobclickAgent.onEvent(this, "click_orderlist_old_order", map);
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        indicator = (Indicator) findViewById(R.id.indicator);
    }

    private void initPages() {
        // The fragment order must match the tab titles in initIndicator: index 0 is O2O and index
        // 1 is e-commerce.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new O2OOrderListFragment());
        fragments.add(new EBusinessOrderListFragment());
        pageAdapter = new OrderListPageAdapter(this, fragments);
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Serves a fixed list of fragments that were built in advance; the page count is the size of
     * that list.
     */
    public class OrderListPageAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public OrderListPageAdapter(Context context, List<Fragment> fragments) {
            // The context must be a FragmentActivity, because its support fragment manager is
            // taken through a cast.
            super(((FragmentActivity) context).getSupportFragmentManager());
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    private void initIndicator() {
        tabTitles = new ArrayList<>();
        tabTitles.add("O2O订单");
        tabTitles.add("电商订单");
        indicator.setTextColors(Color.parseColor("#666666"), Color.parseColor("#333333"));
        indicator.setTextHeight(getResources().getDimensionPixelSize(R.dimen.tab_height));
        indicator.setTextSize(13);
        indicator.setLineColor(Color.parseColor("#C02240"));
        indicator.setLineWidth(getResources().getDimensionPixelSize(R.dimen.line_width));
        indicator.setLineBackground(R.drawable.bg_tab_line);
        // The tabs are set before the pager is attached, so the titles exist when the indicator
        // binds to it.
        indicator.setTabs(tabTitles);
        indicator.setViewPager(viewPager);
    }
}
