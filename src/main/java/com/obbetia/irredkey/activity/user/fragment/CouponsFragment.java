/*
 * Shows a paged, pull-to-refresh list of coupons for one category, along with an empty-state text
 * and a loading mask. loadCoupons builds a query URL from the page and category and sends it
 * through AsyncHttpRequest. CouponsResponseHandler then hands the result to showCoupons, which
 * fills CouponsAdapter and switches between the three views. Page and category live in static
 * fields that CouponsRefreshListener also reads and writes, so each pull continues from the last
 * load. onCreateView must run before loadCoupons, because it creates the views and the adapter.
 */
package com.obbetia.irredkey.activity.user.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.user.a.CouponsAdapter;
import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.irredkey.queryapi.AsyncHttpRequest;
import com.obbetia.irredkey.queryapi.ResultCallback;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.DimensUtils;
import com.zcl.zredkey.R;

public class CouponsFragment extends Fragment {

    protected String tag = "CouponsFragment";
    private View rootView;
    private Context context;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    private TextView emptyView;
    private View loadingMask;
    private CouponsAdapter adapter;

    /**
     * Static, so every CouponsFragment instance and CouponsRefreshListener share one page and
     * category.
     */
    public static int pageIndex = 0;
    public static int categoryId;
    
    /**
     * One handler serves every request this fragment sends.
     */
    private ResultCallback responseListener = new CouponsResponseHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Without a parent no view is built, and every view field and the adapter stay unset.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_common_list, container, false);
        context = rootView.getContext();
        adapter = new CouponsAdapter(context);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
        loadingMask = rootView.findViewById(R.id.loadding_mask);
        refreshListView = (PullToRefreshListView) rootView.findViewById(R.id.obbetia_mall_list);
        setupListView();
        styleEmptyView();
        return rootView;
    }

    private void styleEmptyView() {
        // The cast assumes the empty text sits inside a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyView
                .getLayoutParams();
        lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        lp.bottomMargin = DimensUtils.dp2Px(context, 46);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        emptyView.setLayoutParams(lp);
        Drawable tipIcon = getResources().getDrawable(
                R.drawable.coupon_icon);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set here or
        // the icon has no size.
        tipIcon.setBounds(0, 0, tipIcon.getMinimumWidth(), tipIcon.getMinimumHeight());
        emptyView.setCompoundDrawables(null, tipIcon, null, null);
        emptyView.setCompoundDrawablePadding(DimensUtils.dp2Px(context, 10));
        emptyView.setText("\u5217\u8868\u662f\u7a7a\u7684");
        emptyView.setBackgroundColor(getResources().getColor(R.color.gray_system_bg));
    }


    private void setupListView() {
        // Lets the list be pulled from both ends, which is how the listener's reload and next-page
        // callbacks are reached.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new CouponsRefreshListener(this));
        listView = refreshListView.getRefreshableView();
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
    }

    public void loadCoupons(int couponCategoryId, int currentPageIndex) {

        // A new category reset only happens on page 0. For example, if categoryId is 3,
        // loadCoupons(5, 0) hides both lists, shows the mask and clears the adapter, while
        // loadCoupons(5, 2) keeps the rows and only fetches page 2.
        if (categoryId != couponCategoryId && currentPageIndex == 0) {
            emptyView.setVisibility(View.GONE);
            refreshListView.setVisibility(View.GONE);
            loadingMask.setVisibility(View.VISIBLE);
            adapter.clearCoupons();
        }

        categoryId = couponCategoryId;
        pageIndex = currentPageIndex;
        ApiRequest apiRequest = ApiRequestFactory
                .userCouponQueryRequest(pageIndex, categoryId);

        Log.d(tag, "url:" + apiRequest.buildUrl());
        AsyncHttpRequest<CouponsResp> asyncHttpRequest = new AsyncHttpRequest<>(responseListener,
                CouponsResp.class);
        asyncHttpRequest.sendGet(apiRequest.buildUrl());
    }

    final void showCoupons(CouponsResp couponsResp) {
        // Page 0 replaces the rows instead of appending, so a reload does not duplicate coupons.
        if (pageIndex == 0) {
            adapter.clearCoupons();
        }

        // With no data, an empty adapter shows the empty text. Otherwise, existing rows stay and
        // the list is told there is no more data.
        if (couponsResp.data == null || couponsResp.data.size() < 1) {
            if (adapter.getCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                refreshListView.setVisibility(View.GONE);
                loadingMask.setVisibility(View.GONE);
            } else {
                refreshListView.j();
                refreshListView.setHasMoreData(false);
            }
        } else {
            refreshListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingMask.setVisibility(View.GONE);

            adapter.addCoupons(couponsResp.data, categoryId);
            adapter.notifyDataSetChanged();
            refreshListView.j();
            refreshListView.setHasMoreData(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
