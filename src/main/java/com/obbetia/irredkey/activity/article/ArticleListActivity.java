/*
 * Shows a paged list of articles with pull-down refresh and pull-up load-more. The activity holds
 * the shared state: page index, the refreshing and loadingMore flags, the adapter, the list and
 * the tips view. RefreshListener sets that state before calling loadArticles, and
 * ArticleListResponseHandler reads it when the request completes, then either updates the adapter
 * or routes to handleEmptyResult or handleRequestFailure. The flags decide whether an outcome
 * appears on the tips view, as on the first load, or as a toast during a refresh or load-more.
 */
package com.obbetia.irredkey.activity.article;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.ArticleListResp;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;

public class ArticleListActivity extends BaseActionBarActivity{
    PullToRefreshListView listView;
    ArticleListAdapter adapter;
    LoadTipsView loadTipsView;
    /**
     * Index of the last page shown. The response handler increments it only after a successful
     * load-more, and a pull-down resets it to 0.
     */
    int pageIndex=0;
    /**
     * Set by RefreshListener to 0 on pull-down and to 1 on pull-up.
     */
    int loadMode=0;
    /**
     * refreshing and loadingMore mark which pull gesture started the pending request; when both
     * are false, the request is the first load or a retry from the tips view.
     */
    boolean refreshing=false;
    boolean loadingMore=false;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("ArticleListActivity","onCreate");
        setContentView(R.layout.activity_article_list);
        context=this;
        setTitle("文章列表");
        setWhiteActionBar();
        // initViews looks views up by id, so it must run after setContentView.
        initViews();
    }

    private void initViews() {
        loadTipsView=(LoadTipsView)findViewById(R.id.load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new LoadTipsClickListener(this));

        listView=(PullToRefreshListView)findViewById(R.id.article_list);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter=new ArticleListAdapter(this);
        listView.setAdapter(adapter);
        // The first load requests page 0 with both flags false, so its outcome goes to the tips
        // view rather than a toast.
        loadArticles(pageIndex);

        listView.setOnRefreshListener(new RefreshListener(this));
    }

    /**
     * Only builds the URL and starts an asynchronous GET; the result arrives later in an
     * ArticleListResponseHandler bound to this activity.
     */
    void loadArticles(int page){
        String url=ApiRequestFactory.articleTopicListRequest(page).getUrl();
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new ArticleListResponseHandler(this));
    }

    /**
     * Registers BaseResp.BooleanSerializer for both Boolean and boolean so boolean fields are
     * parsed through it. Any parse exception is printed and returns null, which the response
     * handler treats as an empty result.
     */
    ArticleListResp parseResponse(String responseBody){
        GsonBuilder gson_builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gson_builder.registerTypeAdapter(Boolean.class, serializer);
        gson_builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = gson_builder.create();
        ArticleListResp resultObj = null;
        try {
            resultObj = gson.fromJson(responseBody, ArticleListResp.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        return resultObj;
    }

    /**
     * On the first load or a pull-down this shows the tips view; a pull-down also clears its flag
     * and the old rows. During load-more it clears the flag and shows a toast.
     */
    final void handleEmptyResult() {
        if (!this.refreshing&&!loadingMore){
            loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
            loadTipsView.setVisibility(View.VISIBLE);
        } else if (loadingMore) {
            loadingMore=false;
            ToastUtils.showShort(this,"没有更多了！");
        } else {
            this.refreshing=false;
            adapter.setArticles(new ArrayList<ArticleListResp.ArticleData>());
            loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
            loadTipsView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A failure on the first load shows the tips view. During a refresh or load-more it resets
     * both flags and shows a toast instead, leaving the rows already on screen.
     */
    final void handleRequestFailure() {
        if (!this.refreshing&&!loadingMore){
            loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
            loadTipsView.setVisibility(View.VISIBLE);
        } else {
            this.refreshing=false;
            loadingMore=false;
            listView.j();
            ToastUtils.showShort(this,"服务器繁忙，请稍后重试！");
        }
    }
}
