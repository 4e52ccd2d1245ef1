/*
 * Shows a list of resource categories with an optional banner above it and opens the search screen
 * from the search bar. On create it first draws the list from JSON cached in the "clientcenter"
 * preferences under DATA_RESOURCE_TYPE_LIST, then asks the server for fresh categories without a
 * visible progress dialog. ChanelResourceCallback writes a successful reply to that same key and
 * calls fillCategories again, so the cache is the only source the list is ever drawn from. Row
 * taps go to ChanelItemClickListener, which reads this activity's package-visible adapter and
 * context.
 */
package com.obbetia.skyclientcenter.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.skyclientcenter.home.bean.ResourceCategoryBean;
import com.obbetia.skyclientcenter.home.widget.BannerView;
import com.obbetia.skyclientcenter.home.widget.ResourceCategoryAdapter;
import com.obbetia.skyclientcenter.search.SearchActivity;
import com.obbetia.utils.UIHelper;
import com.google.gson.Gson;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home page - Resource screen
 *
 *
 */
public class ChanelActivity extends BaseActionBarActivity implements View.OnClickListener {

    /**
     * context and adapter are read by ChanelItemClickListener, and prefs is read and written by
     * ChanelResourceCallback, so these fields stay package-visible.
     */
    Context context;
    ResourceCategoryAdapter adapter;
    SharedPreferences prefs;    //本地设置
    private ListView categoryListView;
    private LinearLayout bannerContainer;
    private View loadingMask;
    private TextView noDataView;
    private RequestHelper requestManager = null;
    /**
     * Built when the field is initialised. It only reads prefs once a reply arrives, and onCreate
     * has set prefs before requestCategories runs.
     */
    private RequestCallback networkCallback = new ChanelResourceCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.fragment_chanel);
        setTitle(getString(R.string.chanel_title));
        // The preferences file and the DATA_RESOURCE_TYPE_LIST key are shared with
        // ChanelResourceCallback. Renaming either on one side breaks the cache.
        prefs = context.getSharedPreferences("clientcenter", Context.MODE_PRIVATE);
        requestManager = new RequestHelper(context);
        initRightButton();
        initViews();
        // The views and adapter must exist before the cache is drawn. Drawing the cache before the
        // request lets a stored list appear at once, before the network reply.
        loadCachedCategories();
        requestCategories();
        loadBanner();

    }

    /**
     * Field initialiser; it already holds a value when initViews attaches it to the list.
     */
    AdapterView.OnItemClickListener itemClickListener = new ChanelItemClickListener(this);

    private void initRightButton() {
        initTvRightButton();
    }

    @Override
    public void onRightButtonClicked(View view) {
        chickTvRightButton();
    }

    private void initViews() {
        categoryListView = (ListView) findViewById(R.id.gvCategorylist);
        bannerContainer = (LinearLayout) findViewById(R.id.ll_zj_root_view);
        loadingMask = findViewById(R.id.loadding_mask);
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        findViewById(R.id.ll_search_bg).setOnClickListener(this);
        adapter = new ResourceCategoryAdapter(context, new ArrayList<ResourceCategoryBean>());
        categoryListView.setAdapter(adapter);
        categoryListView.setOnItemClickListener(itemClickListener);
    }

    private void loadBanner() {
        // Cleared first so that a repeated call never stacks a second banner. When the manager
        // returns null or an empty list, the container stays empty.
        bannerContainer.removeAllViews();
        List<OperationPositionResp.OperationPosition> bannerImagePositions = OpPositionManager
                .getInstance().getOpPositionList(16);

        if (bannerImagePositions != null && bannerImagePositions.size() > 0) {
            BannerView view = new BannerView(context);
            view.setChanelBanner(bannerImagePositions);
            bannerContainer.addView(view);
        }
    }


    private void loadCachedCategories() {
        // Draws from cache only while the adapter is still empty and something has been cached.
        // With no cache, the loading mask stays until a callback calls fillCategories.
        if (adapter.getCount() <= 0 && !TextUtils.isEmpty(prefs.getString("DATA_RESOURCE_TYPE_LIST", ""))) {
            fillCategories();
        }
    }

    private void requestCategories() {
        // 资源分类
        ApiRequest request = ApiRequestFactory.filmProgramListRequest();
        // 1005 is the method code that ChanelResourceCallback.process switches on. Changing one
        // value without the other means the reply is never handled.
        requestManager.requestSilently(request, networkCallback, 1005);
    }

    /**
     * Called at start-up and from every callback path. It rebuilds the whole list from the cached
     * JSON rather than from a response object, so the network path must write the cache before
     * calling here.
     */
    final void fillCategories() {
        List<ResourceCategoryBean> categories = new ArrayList<>();
        try {
            String listText = prefs.getString("DATA_RESOURCE_TYPE_LIST", "");
            // With nothing cached, only the no-data text is shown and the loading mask is removed.
            if(TextUtils.isEmpty(listText)) {
                noDataView.setVisibility(View.VISIBLE);
                categoryListView.setVisibility(View.GONE);
                loadingMask.setVisibility(View.GONE);
                return;
            }
            Gson gson = new Gson();
            ResultItem res = gson.fromJson(listText, ResultItem.class);
            // "data" must be a list of maps. Any other shape throws, the exception is caught, and
            // the categories added before the failure are still shown; with none, the no-data view is.
            ArrayList<Map<String, Object>> list = (ArrayList<Map<String, Object>>) res.get("data");
            // Each map becomes one row, kept in order. For example, three maps give three
            // categories, shown top to bottom.
            for (int i = 0; i < list.size(); i++) {
                Map<String, Object> map = list.get(i);
                ResourceCategoryBean category = new ResourceCategoryBean();
                category.setData(map);
                categories.add(category);
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (categories.isEmpty()) {
                noDataView.setVisibility(View.VISIBLE);
                categoryListView.setVisibility(View.GONE);
                loadingMask.setVisibility(View.GONE);
                return;
            }
        }

        // Reached on full success, or after a partial parse that produced at least one category.
        categoryListView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        loadingMask.setVisibility(View.GONE);
        // The old rows are cleared before the new ones are set, so drawing first from cache and
        // then after the network reply does not duplicate categories.
        adapter.clear();
        adapter.setCategories(categories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search_bg:
                UIHelper.forwardTargetActivity(context, SearchActivity.class, null, false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the right action-bar button on each resume, once the bar exists.
        if (mActBar != null)
            initRightButton();
    }
}
