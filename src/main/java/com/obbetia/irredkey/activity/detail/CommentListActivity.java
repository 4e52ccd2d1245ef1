/*
 * Shows one service's comments as a paged, pull-to-refresh list and a title that carries the total
 * count. onCreate reads the extras and then calls initViews, which binds the adapter, shows any
 * cached JSON and starts the first network request. Each request passes a
 * CommentListResponseHandler built with this activity. commentData, refreshing and hasMore are
 * shared between that path and bindData, which decides whether a page replaces or extends the
 * list.
 */
package com.obbetia.irredkey.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.detail.widget.CommentListAdapter;
import com.obbetia.irredkey.activity.detail.widget.NoScrollListView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.ServiceCommentListResp;
import com.obbetia.irredkey.helper.JsonCacheManager;
import com.obbetia.network.api.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

public class CommentListActivity extends BaseActionBarActivity {

    private static final String TAG = "CommentListActivity";

    /**
     * Read from the "service_id" extra, which falls back to 1 when the key is absent; it stays 0
     * when there are no extras at all. It forms part of the cache key and goes into every request.
     */
    int serviceId;

    ServiceCommentListResp commentData;

    LoadTipsView loadTipsView;
    PullToRefreshScrollView refreshView;
    private NoScrollListView commentList;
    private RelativeLayout commitLayout;			//提交编辑按钮

    int pageIndex = 0;
    int pageSize = 10;
    boolean loading = false;
    /**
     * When true, bindData appends the next page's comments instead of replacing the list, then
     * clears the flag, so it covers exactly one response.
     */
    boolean refreshing = false;
    boolean hasMore = true;

    CommentListAdapter adapter;

    private String sType;
    private String pCategory;
    private String sTypePCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);

        Intent intent = getIntent();
        if (intent != null){
            Bundle b = intent.getExtras();
            if (b != null){
                serviceId = b.getInt("service_id", 1);
                sType = b.getString("s_type");
                pCategory = b.getString("p_category");
                sTypePCategory = b.getString("s_type_p_category");
                DebugLog.debug(TAG, "onCrete,id:"+serviceId);
            }
        }

        setWhiteActionBar();
        // Runs before any data is loaded, so the first title is always "评价(0)"; bindData calls it
        // again once comments arrive.
        updateTitle();
        initViews();
        initListeners();
    }

    private void updateTitle(){
        String text = "评价";
        String count = "0";
        // The count stays "0" for a missing response or a total of zero or less; a total_num of 25
        // gives the title "评价(25)".
        if (commentData != null && commentData.total_num > 0){
            count = commentData.total_num+"";
        }
        text += "("+count+")";
        this.setTitle(buildTitleSpan(text));
    }

    private CharSequence buildTitleSpan(String title){
        CharSequence result = null;
        Spannable SS = new SpannableString(title);

        int largeSize = (int) this.getResources().getDimension(R.dimen.text_size_l);
        int smallSize = (int) this.getResources().getDimension(R.dimen.text_size_s14);
        // The first two characters (the label) get the large size and the rest the small one, so
        // "评价(25)", which has length 6, is large for 0–1 and small for 2–5. The title must have at
        // least two characters for these ranges to be valid.
        SS.setSpan(new AbsoluteSizeSpan(largeSize), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SS.setSpan(new AbsoluteSizeSpan(smallSize), 2, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        result = SS;

        return result;
    }

    private void initViews(){
        commentList = (NoScrollListView) this.findViewById(R.id.lv_comment);
        loadTipsView = (LoadTipsView) this.findViewById(R.id.load_tips_comment);
        refreshView = (PullToRefreshScrollView) this.findViewById(R.id.pull_refresh_comment);
        commitLayout =(RelativeLayout) findViewById(R.id.rl_commit_button_comment);
        commitLayout.setVisibility(View.GONE);
        refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CommentListAdapter(this);
        commentList.setAdapter(adapter);
        // Cached data is bound first so the list can show content while the fresh request for page
        // 0 is still running.
        loadFromCache();
        queryData(pageIndex, pageSize);
    }

    private void initListeners(){
        refreshView.setOnRefreshListener(new CommentListRefreshListener(this));
        loadTipsView.setLoadTipsOnClickListener(new CommentListClickListener(this));
    }

    void reportPageIndex(int index){
        Map<String, String> key = new HashMap<String, String>();
        key.put("pageIndex", index+"");
        key.put("s_type", sType+"");
        key.put("p_category", pCategory);
        key.put("s_type_p_category", sType+pCategory);
        MobclickAgent.onEvent(this, "page_evaluatelist_scrollindex", key);
    }

    private void loadFromCache(){
        DebugLog.debug(TAG, "initFromCache");
        // Each service has its own cache entry, e.g. serviceId 7 reads "CommentListActivity_7".
        String json = JsonCacheManager.getInstance().loadData(TAG+"_"+serviceId);
        // Missing, empty or unparseable cache content falls back to the load-tips view and hides
        // the list.
        if (json == null || json.isEmpty()){
            showLoadTips();
        }else{
            commentData = parseResponse(json);
            if (commentData != null){
                bindData();
            }else{
                showLoadTips();
            }
        }
    }

    private void showLoadTips(){
        loadTipsView.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
    }

    final void showContent(){
        loadTipsView.setVisibility(View.GONE);
        refreshView.setVisibility(View.VISIBLE);
    }

    final void bindData(){
        if (commentData != null){
            // Only a has_more value of exactly 1 allows more pages; this is updated even when the
            // response has no comment list.
            hasMore = commentData.has_more == 1;
        }

        if (commentData != null && commentData.data != null){
            if (refreshing){
                refreshing = false;
                adapter.appendComments(commentData.data);
            }else{
                adapter.replaceComments(commentData.data);
            }
            updateTitle();
        }
    }

    public void queryData(int index, int count) {
        // Switches the tips view to its loading state before the request starts, so a failure can
        // show there.
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        String fullUrl = ApiRequestFactory.commentListRequest(serviceId, index, count, sType).getFullUrl();
        DebugLog.debug(TAG, "queryData,fullUrl:"+fullUrl);
        // The request is asynchronous: this call returns at once, and the handler receives the
        // response later.
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), fullUrl, null,
                "application/json", new CommentListResponseHandler(this));
    }

    public ServiceCommentListResp parseResponse(String resp){
        GsonBuilder gsonBuilder = new GsonBuilder();
        // The same BaseResp.BooleanSerializer is registered for both Boolean and boolean, so boxed
        // and primitive fields are handled alike.
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class, serializer);
        gsonBuilder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = gsonBuilder.create();

        ServiceCommentListResp data = null;
        try{
            data = gson.fromJson(resp, ServiceCommentListResp.class);
        }catch(Exception e){
            e.printStackTrace();
        }

        return data;
    }

    @Override
    protected void onStart(){
        super.onStart();

    }

    @Override
    protected void onResume(){
        super.onResume();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

}
