/*
 * Lists, page by page in a pull-to-refresh list, the entries in one goods period shown under the
 * title 您本期参与. onCreate reads goods_id and period_id, builds the views, attaches the listeners and
 * asks for page 0 with 20 rows. Each success either replaces or extends the list, depending on
 * isLoadingMore. pageIndex, hasMore, isLoadingMore and handler are package-private, so the
 * listener objects built with this activity can reach them.
 */
package com.obbetia.ttg.detail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.ttg.data.TTGOneselfPartakeResp;
import com.obbetia.ttg.detail.widget.OneselfPartakeAdapter;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

public class TTGOneselfPartakeActivity extends BaseActionBarActivity {
    private String goodsId;
    private String periodId;
    private final String logTag = "TTGOneselfPartakeActivity";
    Handler handler = new Handler();
    PullToRefreshListView listView;
    private OneselfPartakeAdapter adapter;
    LoadTipsView loadTips;
    /**
     * Copy of the has_more value from the last successful reply.
     */
    int hasMore;
    int pageIndex;
    int pageSize = 20;
    /**
     * When true, the next success appends rows and the next failure steps pageIndex back; both
     * paths reset it to false.
     */
    boolean isLoadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("您本期参与");
        Intent i = getIntent();
        if (i != null) {
            goodsId = i.getStringExtra("goods_id");
            periodId = i.getStringExtra("period_id");
        }
        // Extras are read before setContentView, but the view lookups in initViews need the layout
        // set here first.
        setContentView(R.layout.activity_oneself_partake);
        initViews();
        bindListeners();
        requestPartakeList(pageIndex, pageSize);
    }

    private void initViews() {
        loadTips = (LoadTipsView) findViewById(R.id.load_tips_oneself_partake);
        listView = (PullToRefreshListView) findViewById(R.id.lv_refresh_oneself_partake);
        // BOTH enables pull-down and pull-up, so the refresh listener receives both callbacks.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        adapter = new OneselfPartakeAdapter(this);
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        loadTips.setLoadTipsOnClickListener(new OneselfPartakeClickListener(this));
        listView.setOnRefreshListener(new PartakeRefreshListener(this));
    }

    /**
     * Posts the page request with no body and a JSON content type; the reply arrives
     * asynchronously in a new OneselfPartakeResponseHandler for this activity.
     */
    void requestPartakeList(int pageIndex, int pageSize) {
        String url = ApiRequests.buyRowsListRequest(goodsId, periodId, pageIndex, pageSize).buildUrl();
        ApiRequests.getClient()
                .post(MyApplication.getAppContext(),
                        url, null,
                        "application/json",
                        new OneselfPartakeResponseHandler(this)
                );

    }

    /**
     * Boolean and boolean fields go through BaseResp.BooleanSerializer, and a parse exception is
     * printed and returns null.
     */
    public TTGOneselfPartakeResp parseResp(String result) {
        TTGOneselfPartakeResp resp = null;
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Boolean.class,
                        new BaseResp.BooleanSerializer())
                .registerTypeAdapter(boolean.class,
                        new BaseResp.BooleanSerializer()).create();
        try {
            resp = gson.fromJson(result,
                    TTGOneselfPartakeResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Hiding the tips view means later showError messages appear as toasts. A reply with has_more
     * 0 is stored as a hasMore of 0.
     */
    void showPartakeData(TTGOneselfPartakeResp body) {
        loadTips.setVisibility(View.GONE);
        hasMore = body.has_more;
        if (isLoadingMore) {
            isLoadingMore = false;
            adapter.addItems(body.data);
        } else {
            adapter.setItems(body.data);
        }
    }

    /**
     * Clears the load-more flag so the next success replaces the list, and steps a failed pull-up's
     * page back so the next pull-up asks for it again. The message goes to the tips view while it is
     * showing, otherwise to a toast.
     */
    void showError(String msg, int status) {
        if (isLoadingMore) {
            // If the failed request used pageIndex 3, this returns it to 2.
            pageIndex--;
        }
        isLoadingMore = false;
        if (loadTips.getVisibility() == View.VISIBLE) {
            loadTips.showTips(msg, status);
        } else {
            ToastUtils.showShort(this, msg);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeCallbacksAndMessages(null) drops every pending post and message before the handler
        // is cleared.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }


}
