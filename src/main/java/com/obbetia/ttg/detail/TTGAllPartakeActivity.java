/*
 * Lists every purchase made in one goods period as a pull-to-refresh list fetched page by page.
 * onCreate reads goods_id and period_id from the intent and loads page 0; pull-down and the retry
 * taps reload page 0, and pull-up asks for the next page. loadPartake posts the request with an
 * AllPartakeResponseHandler holding this activity, while parseResponse, showPartake and showError,
 * not called inside this class, turn a reply into list content or an error message. The refreshing
 * flag marks a pull-up in flight.
 */
package com.obbetia.ttg.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.ttg.data.TTGOrderResp;
import com.obbetia.ttg.detail.widget.AllPartakeAdapter;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

public class TTGAllPartakeActivity extends BaseActionBarActivity {

    PullToRefreshListView listView;
    LoadTipsView loadTips;
    private TextView emptyView;

    private AllPartakeAdapter adapter;

    private String goodsId;
    private String periodId;

    private final String TAG = "TTGAllPartakeActivity";

    Handler handler = new Handler();

    /**
     * Zero-based page index sent as pageNo; 0 by field default.
     */
    int page;
    int pageSize = 10;
    /**
     * Taken from the last non-empty reply; pull-up fetches another page only while it is 0, and
     * any other value ends paging with a toast.
     */
    int hasMore;
    /**
     * True only while a pull-up load is pending; makes showPartake append instead of replace and
     * showError step the page back.
     */
    boolean refreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("参与记录");
        Intent intent = getIntent();
        if (intent != null) {
            goodsId = intent.getStringExtra("goods_id");
            periodId = intent.getStringExtra("period_id");
        }

        setContentView(R.layout.activity_all_partake);
        initViews();
        bindListeners();
        // page is still 0 here, so the first request is for page 0 with 10 entries.
        loadPartake(page, pageSize);
    }


    private void initViews() {
        listView = (PullToRefreshListView) findViewById(R.id.lv_refresh_all_partake);
        // BOTH enables the pull-down and pull-up callbacks bound in bindListeners.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        loadTips = (LoadTipsView) findViewById(R.id.load_tips_all_partake);
        // The loading panel covers the list until showPartake hides it; whether it is visible
        // later decides between panel and toast in showError.
        loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        emptyView = (TextView) findViewById(R.id.tv_no_data_all_partake);
        adapter = new AllPartakeAdapter(this);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        // Retry after a load error restarts from page 0, so the reply replaces the list.
        loadTips.setLoadTipsOnClickListener(new LoadTipsView.OnLoadTipsListener() {
            @Override
            public void onClick() {
                loadTips.setVisibility(View.VISIBLE);
                loadTips.setMessageTxtVisibility(View.GONE);
                loadTips.loading();
                page = 0;
                loadPartake(page, pageSize);
            }
        });
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadTips.setVisibility(View.VISIBLE);
                loadTips.loading();
                page = 0;
                loadPartake(page, pageSize);
            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets to page 0 without setting refreshing, so the reply replaces the adapter
                // contents.
                page = 0;
                loadPartake(page, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshing = true;
                // A has_more of 0 counts as more pages: after page 0 returns has_more 0, this
                // pull-up requests page 1.
                if (hasMore == 0) {
                    // page is incremented before the request and is stepped back in showError if
                    // this load fails.
                    loadPartake(++page, pageSize);
                } else {
                    // No request is made, so the flag is cleared and the pull indicator stopped
                    // here.
                    refreshing = false;
                    listView.onRefreshComplete();
                    ToastUtils.showShort(TTGAllPartakeActivity.this, "已到最後一頁！");
                }
            }
        });
    }


    /**
     * Builds the URL from the goods and period ids with the page index and size, then posts it
     * with a null body and a JSON content type; the reply goes to an AllPartakeResponseHandler
     * holding this activity.
     */
    void loadPartake(int pageNo, int number) {
        String url = ApiRequests.userJoinListRequest(goodsId, periodId, pageNo, number)
                .getUrl();
        ApiRequests.getClient().post(MyApplication.getAppContext(), url, null, "application/json",
                new AllPartakeResponseHandler(this));


    }

    /**
     * Maps the JSON onto TTGOrderResp with BooleanSerializer registered for both boolean types; a
     * parse exception is printed and gives null, as does empty input in Gson, and showPartake
     * dereferences its argument, so null must not reach it.
     */
    public TTGOrderResp parseResponse(String json) {
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        Gson gson = new GsonBuilder().registerTypeAdapter(Boolean.class, serializer)
                .registerTypeAdapter(boolean.class, serializer)
                .create();
        TTGOrderResp orderResp = null;
        try {
            orderResp = gson.fromJson(json, TTGOrderResp.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderResp;
    }

    /**
     * An empty page shows the empty view and leaves hasMore, the adapter and page as they are, so
     * a pull-up to an empty page 2 keeps page at 2; a non-empty page stores has_more, then appends
     * after a pull-up or replaces otherwise.
     */
    void showPartake(TTGOrderResp orderResp) {

        if (orderResp.data.size() <= 0) {
            refreshing = false;
            loadTips.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            loadTips.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            hasMore = orderResp.has_more;
            if (refreshing) {
                refreshing = false;
                adapter.addItems(orderResp.data);
            } else {
                adapter.setItems(orderResp.data);
            }

        }
    }

    /**
     * A failed pull-up steps page back: page 3 requested from 2 fails, page returns to 2 and the
     * next pull-up asks for 3 again. The message goes to the loading panel while it is visible,
     * otherwise to a toast over the current list.
     */
    void showError(String description, int error) {
        if (refreshing) {
            page--;
        }
        refreshing = false;
        if (loadTips.getVisibility() == View.VISIBLE) {
            loadTips.showLoadError(description, error);
        } else {
            ToastUtils.showShort(this, description);
        }
    }


    /**
     * The null check makes a repeated call do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
