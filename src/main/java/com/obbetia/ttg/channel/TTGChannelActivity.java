/*
 * Shows a paged grid of goods for one of several tabs, loading page 0 on every resume and on tab
 * switches. The fields page, hasMore, isRequesting and loadingMore are shared with the refresh
 * listener, retry listener and response handler in this package, which call requestGoods,
 * showGoods and showError. Callers set isRequesting before a request, the handler clears it, and
 * tab changes are refused in between. loadingMore marks a pull-up so that the next list is
 * appended instead of replacing the grid.
 */
package com.obbetia.ttg.channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.ttg.channel.adapter.GoodsAdapter;
import com.obbetia.ttg.data.TTGChannelResp;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTGChannelActivity extends BaseActionBarActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

    /**
     * Package-visible so the listeners and the response handler can stop its refresh spinner.
     */
    PullToRefreshGridView gridView;
    LoadTipsView loadTips;
    private LinearLayout tabContainer;
    private TextView emptyView;

    private GoodsAdapter adapter;

    private int currentTab;
    int page = 0;
    private final int pageSize = 20;
    /**
     * has_more from the last successful response; only the value 1 lets a pull-up load the next
     * page.
     */
    int hasMore;
    boolean isRequesting;
    /**
     * Set by a pull-up and cleared by showGoods or showError. It decides between append and
     * replace, and whether a failed page is stepped back.
     */
    boolean loadingMore;
    private final String tag = "TTGChannelActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttg_channel);
        this.setTitle(getResources().getString(R.string.ttg_channel_title));
        initViews();
        bindListeners();
    }

    private void initViews(){
        gridView = (PullToRefreshGridView) findViewById(R.id.gv_ttg_channel);
        // BOTH enables pull-down to reload and pull-up to load more.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);

        adapter = new GoodsAdapter(this);
        gridView.setAdapter(adapter);

        loadTips = (LoadTipsView) findViewById(R.id.load_tips_ttg_channel);
        loadTips.setLoadTipsIV(LoadTipsView.STATUS_LOADING);

        emptyView = (TextView) findViewById(R.id.tv_no_data_ttg_channel);
        tabContainer = (LinearLayout) findViewById(R.id.ll_title_container);

        String[] titles = getResources().getStringArray(R.array.TTGChannelTypeTitle);
        // Each tab child must be a TextView, and the titles array needs an entry for each tab, or
        // the cast or the index fails. currentTab starts at 0, so the first tab starts selected.
        for(int i = 0; i < tabContainer.getChildCount(); i ++){
            if(i == currentTab){
                tabContainer.getChildAt(i).setSelected(true);
            }
            TextView tv = (TextView) tabContainer.getChildAt(i);
            tv.setText(titles[i]);
        }
    }

    private void bindListeners() {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tab = tabContainer.getChildAt(i);
            // The tag holds the tab's index, which onClick and reportTabClick read back as an
            // Integer.
            tab.setTag(i);
            tab.setOnClickListener(this);
        }
        gridView.setOnItemClickListener(this);
        gridView.setOnRefreshListener(new ChannelRefreshListener(this));
        loadTips.setLoadTipsOnClickListener(new LoadTipsRetryListener(this));
    }


    /**
     * Starts an asynchronous GET for one page of the current tab, with a new response handler for
     * each call. Callers set isRequesting and adjust page themselves.
     */
    final void requestGoods(int page,int pageSize) {
        // the server counts channel types from 1
        String url = ApiRequests.channelPageRequest(currentTab + 1, page, pageSize).getUrl();
        ApiRequests.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new ChannelResponseHandler(this));
    }

    /**
     * Builds Gson with one adapter shared by Boolean and boolean fields. Returns null when the
     * JSON fails to parse, and the handler reports that null as a parse error.
     */
    public TTGChannelResp parseResponse(String json) {
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);

        Gson gson = builder.create();
        TTGChannelResp resp = null;
        try {
            resp = gson.fromJson(json, TTGChannelResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Clearing loadingMore makes the next good page replace the grid, and a failed pull-up's page
     * is stepped back so the next pull-up asks for it again. While the load tips are still showing,
     * no page has loaded yet, so the error goes there with a retry. Otherwise it is only toasted.
     */
    final void showError(String message) {
        if (loadingMore) {
            page--;
        }
        loadingMore = false;
        if (loadTips.getVisibility() == View.VISIBLE) {
            loadTips.showLoadTips(message, 1);
        } else {
            ToastUtils.showShort(this, message);
        }
    }

    /**
     * An empty list only shows the empty view and leaves the grid's items as they are. A non-empty
     * list replaces the grid unless a pull-up is in progress. Example: if pages 0 and 1 gave 40
     * items, a pull-up for page 2 returning 20 appends them, giving 60.
     */
    void showGoods(List<TTGChannelResp.GoodsInfo> goods) {
        if (goods.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if(!loadingMore) {
                adapter.replaceGoods(goods);
            } else {
                loadingMore = false;
                adapter.appendGoods(goods);
            }
        } else {
            loadingMore = false;
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        reportTabClick(v);
        // While a request runs, the click is still reported but the tab does not change.
        if(!isRequesting) {
            tabContainer.getChildAt(currentTab).setSelected(false);
            currentTab = (Integer) v.getTag();
            tabContainer.getChildAt(currentTab).setSelected(true);
            // The mode is narrowed to pull-from-start around setRefreshing so the refresh it
            // starts runs as a pull-down, reloading page 0 for the new tab. Both directions are
            // then allowed again.
            gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            gridView.setRefreshing();
            gridView.setMode(PullToRefreshBase.Mode.BOTH);
            // When the empty view is showing, page 0 is also requested directly here.
            if (emptyView.getVisibility() == View.VISIBLE) {
                page = 0;
                isRequesting = true;
                requestGoods(page, pageSize);
            }
        }
    }

    private void reportTabClick(View v) {
        Map<String,String> params = new HashMap<String,String>();
        // Tags 0 to 4 each map to one label; any other tag sends the event with an empty map.
        switch((Integer)v.getTag()){
            case 0:
                params.put("type","最快");
                break;
            case 1:
                params.put("type","最新");
                break;
            case 2:
                params.put("type","最热");
                break;
            case 3:
                params.put("type","价格降");
                break;
            case 4:
                params.put("type","价格升");
                break;
        }
        MobclickAgent.onEvent(this,"ttg_click_channel_tab",params);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Items without a router string are ignored; the others open their router through
        // UIHelper.
        Object o = adapterView.getAdapter().getItem(position);
        if (o != null) {
            TTGChannelResp.GoodsInfo goods = (TTGChannelResp.GoodsInfo) o;
            if (!TextUtils.isEmpty(goods.router)) {
                UIHelper.startActivityByURL(this,goods.router);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate too, so this is also the first load. Each return to the screen
        // restarts at page 0 of the current tab.
        page = 0;
        isRequesting = true;
        requestGoods(page,pageSize);
    }
}
