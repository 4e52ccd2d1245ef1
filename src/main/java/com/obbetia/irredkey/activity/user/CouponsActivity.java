/*
 * Shows the user's coupons as one pager page per tab, with a header button that opens
 * CashCouponActivity. onCreate reads tab entries from a string array, builds one CouponsFragment
 * per entry, then wires up the pager and the tab bar. CouponTabListener and CouponPageListener
 * keep those two in step, and each selected page loads its coupons by the tab id at the same
 * position. Login is checked on every start, and time on screen is measured by StatOnlineUtil
 * between onStart and onStop.
 */
package com.obbetia.irredkey.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.user.fragment.CouponsFragment;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.skyclientcenter.base.widget.SkyTabsBar;
import com.obbetia.utils.StatOnlineUtil;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券页
 */

public class CouponsActivity extends BaseActionBarActivity implements View.OnClickListener {
    private static final String SIMPLE_NAME = CouponsActivity.class.getSimpleName();
    private String[] tabEntries;
    /**
     * Tab ids parsed from the resource, indexed like tabTitles and fragments; package-private so
     * the page listener can read them.
     */
    int[] tabIds;
    private List<String> tabTitles = new ArrayList<String>();
    private StatOnlineUtil statOnline;
    private Context activityContext;
    SkyTabsBar tabsBar;
    ViewPager pager;
    SectionsPagerAdapter pagerAdapter;
    /**
     * Shared by reference with SectionsPagerAdapter, so the order of this list sets the page
     * order.
     */
    List<CouponsFragment> fragments = new ArrayList<CouponsFragment>();

    private SkyTabsBar.TabOnclickListener tabListener = new CouponTabListener(this);

    private ViewPager.OnPageChangeListener pageListener = new CouponPageListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.applyScreenOrientation(this);
        setContentView(R.layout.activity_skytabsbar_list);
        setTitle("我的优惠券");
        activityContext = this;
        statOnline = new StatOnlineUtil();

        // Must be read before parseTabs, and parseTabs must run before initPager and initTabsBar,
        // which consume its lists.
        tabEntries = activityContext.getResources().getStringArray(R.array.my_coupons_tab);

        setWhiteActionBar();
        initHeader();
        parseTabs();
        initPager();
        initTabsBar();
    }


    private void initHeader() {
        LinearLayout ll_btn = (LinearLayout) this.findViewById(R.id.ll_btn);
        ll_btn.setVisibility(View.VISIBLE);
        TextView tv = (TextView) this.findViewById(R.id.tv_text);
        ll_btn.setOnClickListener(this);
        tv.setText(getString(R.string.cash_coupon_btn));
    }

    /**
     * Each entry has the form id;title; an entry such as 2;Used gives tab id 2 and title Used. An
     * entry without a semicolon or with a non-numeric id throws and stops onCreate.
     */
    private void parseTabs() {
        if (tabEntries == null) {
            // With no entries the tab lists stay empty and no fragments are created.
            tabIds = new int[0];
        } else {
            tabIds = new int[tabEntries.length];
            for (int i = 0; i < tabEntries.length; i++) {
                String tabInfo = tabEntries[i];
                String index = tabInfo.split(";")[0];
                tabIds[i] = Integer.parseInt(index);
                String title = tabInfo.split(";")[1];
                tabTitles.add(i, title);
                CouponsFragment tabFragment = new CouponsFragment();
                fragments.add(i, tabFragment);
            }
        }
    }


    private void initPager() {
        pager = (ViewPager) findViewById(R.id.vpMainPager);
        pager.setOnPageChangeListener(pageListener);
        pagerAdapter = new SectionsPagerAdapter(this, fragments);
        pager.setAdapter(pagerAdapter);
    }

    private void initTabsBar() {
        tabsBar = (SkyTabsBar) findViewById(R.id.skyTabsBar);
        tabsBar.setTabListener(tabListener);
        tabsBar.initTabsFill(tabTitles);

        // Hides the filter button and centers the tab row at its wrapped size.
        tabsBar.layoutFilterBtn.setVisibility(View.GONE);
        FrameLayout.LayoutParams flpLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flpLp.gravity = Gravity.CENTER;
        tabsBar.rlTabs.setLayoutParams(flpLp);
        tabsBar.hsvTabs.setFillViewport(true);
    }

    @Override
    public void onRightButtonClicked(View v) {
        ToastUtils.showGlobalLong("优惠券说明");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_btn:
                // Opens the redemption screen for a result, with request code 0.
                UIHelper.forwardTargetActivityForResult(activityContext, CashCouponActivity.class, null, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Each time the window gains focus, page 0 of the first tab is reloaded. This needs at
        // least one tab entry, because index 0 is read without a check.
        if (hasFocus) {
            CouponsFragment firstFragment = pagerAdapter.getFragment(0);
            firstFragment.loadCoupons(tabIds[0], 0);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        statOnline.onStart();

        Intent curIntent = getIntent();
        // If no user is logged in, this activity's class name is stored in its own intent under
        // jumpClassName before the login screen opens.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            curIntent.putExtra("jumpClassName", this.getLocalClassName());
            UIHelper.toLogin(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the stay-time measurement begun in onStart, under MyCouponsStayCost.
        statOnline.onStop(StatID.MyCouponsStayCost);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves the prebuilt fragments in list order; getItem hands out these instances instead of
     * creating new ones.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private List<CouponsFragment> fragmentList;

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public SectionsPagerAdapter(Context context, List<CouponsFragment> list) {
            // The context must be a FragmentActivity, because its support fragment manager is
            // taken by a cast.
            super(((FragmentActivity) context).getSupportFragmentManager());
            fragmentList = list;
        }

        public CouponsFragment getFragment(int i) {
            return fragmentList.get(i);
        }


        @Override
        public int getCount() {
            // One page per parsed tab entry.
            return fragmentList.size();
        }
    }
}
