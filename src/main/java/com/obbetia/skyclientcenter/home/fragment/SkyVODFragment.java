/*
 * Shows one channel's videos in a pull-to-refresh list and loads them a page at a time over HTTP.
 * requestData builds the request from the channel name, sub-category, two filters and the current
 * page, and VodResponseHandler passes the reply to handleResponse or, on failure, to
 * showEmptyView. The page counter is shared with VodRefreshListener, which sets it before calling
 * requestData; page 1 replaces the adapter's rows while later pages append. setSearchParams only
 * stores filters and resets paging, so a requestData call must follow to load them.
 */
package com.obbetia.skyclientcenter.home.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.skyclientcenter.home.bean.IVODData;
import com.obbetia.skyclientcenter.home.bean.SkyVodListBean;
import com.obbetia.skyclientcenter.home.widget.VodGridAdapter;
import com.google.gson.Gson;
import com.zcl.zredkey.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SkyVODFragment extends Fragment implements IVODData {

    protected String logTag = "SkyVODFragment";
    private View rootView;
    private Context context;
    private PullToRefreshListView pullToRefreshList;
    private ListView listView;
    private VodGridAdapter adapter;
    private View loadingMask;
    private ImageView noResultImage;
    /**
     * 1-based page of the next request; VodRefreshListener writes it directly and showEmptyView
     * steps it back after a failed later page.
     */
    int page = 1;
    private String categoryName = "";//频道的名称
    private String subCategory = "";//二级分类 （可有可无）
    private String filterOne = "";//筛选 （可有可无）
    private String filterTwo = "";//筛选 （可有可无）
    /**
     * True from setSearchParams until resetSearch; while true, requestDataIfEmpty does not load
     * and clearSearchDataAndRequest has work to do.
     */
    private boolean searchActive = false;

    /**
     * The channel name and sub-category travel as fragment arguments and are read back in
     * onCreateView.
     */
    public static SkyVODFragment newInstance(String channelName, String subCategory) {
        SkyVODFragment fragment = new SkyVODFragment();
        Bundle args = new Bundle();
        args.putString("name", channelName);
        args.putString("subCategory", subCategory);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is built and the view fields stay null.
        if (container == null) {
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_voole_vod, container, false);
        context = rootView.getContext();
        adapter = new VodGridAdapter(context);
        noResultImage = (ImageView) rootView.findViewById(R.id.ivNoSearchResult);
        loadingMask = rootView.findViewById(R.id.loadding_mask);
        pullToRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.gvList);
        // Arguments are read here, before onResume triggers the first requestData, because the
        // request URL is built from categoryName and subCategory.
        readArguments();
        setupListView();
        return rootView;
    }

    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryName = bundle.getString("name");
            String category = bundle.getString("subCategory");
            // The "全部" choice means no sub-category filter and is sent as an empty string.
            subCategory = "全部".equals(category) ? "" : category;
        }
    }

    private void setupListView() {
        //设置刷新模式为上拉下啦都可以
        pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshList.setOnRefreshListener(new VodRefreshListener(this));
        listView = pullToRefreshList.getRefreshableView();

        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
    }

    @Override
    public void requestData() {
        // Only the first page hides the list behind the loading mask; later pages keep the current
        // rows on screen while the next one loads.
        if (page == 1) {
            loadingMask.setVisibility(View.VISIBLE);
            noResultImage.setVisibility(View.GONE);
            pullToRefreshList.setVisibility(View.GONE);
        }

        // The page number is sent as text; e.g. after two increments from page 1 the request asks
        // for page "3".
        String url = ApiRequestFactory.videoListByFilterRequest(categoryName, subCategory, filterOne, filterTwo, page + "").getUrl();
        ApiRequestFactory.getClient().get(url, new VodResponseHandler(this));
    }

    /**
     * The no-result image appears only when nothing is loaded, so a failed later page keeps the
     * rows already shown, and its page is stepped back so the next pull-up asks for it again.
     */
    final void showEmptyView() {
        if (page > 1) {
            page--;
        }
        pullToRefreshList.j();
        loadingMask.setVisibility(View.GONE);
        if (adapter.getCount() == 0) {
            noResultImage.setVisibility(View.VISIBLE);
            pullToRefreshList.setVisibility(View.GONE);
        } else {
            pullToRefreshList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void clearSearchDataAndRequest() {
        // Does nothing unless a search is active; the two filters are cleared but the sub-category
        // from the last search is kept, then paging restarts from an empty list.
        if (searchActive) {
            resetSearch();
            page = 1;
            clearData();
            requestData();
        }
    }

    @Override
    public void setSearchParams(String subCategory, String filter1, String filter2) {
        // Stores the filters and restarts paging but loads nothing; e.g. passing "全部" for all
        // three clears every filter while searchActive still becomes true.
        page = 1;
        searchActive = true;
        if ("全部".equals(subCategory)) {
            this.subCategory = "";
        } else {
            this.subCategory = subCategory;
        }
        if ("全部".equals(filter1)) {
            this.filterOne = "";
        } else {
            this.filterOne = filter1;
        }
        if ("全部".equals(filter2)) {
            this.filterTwo = "";
        } else {
            this.filterTwo = filter2;
        }
    }

    @Override
    public boolean hasSearchData() {
        return searchActive;
    }

    @Override
    public void clearData() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    private void resetSearch() {
        searchActive = false;
        filterOne = "";
        filterTwo = "";
    }

    /**
     * The body has already passed the result check in VodResponseHandler and is parsed again here
     * into SkyVodListBean with Gson.
     */
    final void handleResponse(String str) {
        try {
            Gson gson = new Gson();
            SkyVodListBean listBean = gson.fromJson(str, SkyVodListBean.class);
            if (listBean.getResult() == 1) {
                // Page 1 clears the rows only once its reply arrives, so the old list stays
                // visible until then.
                if (page == 1) {
                    adapter.clear();
                }
                // An empty page ends paging: e.g. if page 4 returns no items after 30 rows, the 30
                // rows stay and setHasMoreData(false) is set; the no-result image appears only
                // when the adapter holds nothing.
                if (listBean.getData() == null || listBean.getData().size() < 1) {
                    if (adapter.getCount() == 0) {
                        noResultImage.setVisibility(View.VISIBLE);
                        pullToRefreshList.setVisibility(View.GONE);
                        loadingMask.setVisibility(View.GONE);
                    }
                    pullToRefreshList.j();
                    pullToRefreshList.setHasMoreData(false);
                    return;
                }
                pullToRefreshList.setHasMoreData(true);
                adapter.addItems(listBean.getData());
            }
            pullToRefreshList.setVisibility(View.VISIBLE);
            loadingMask.setVisibility(View.GONE);
            noResultImage.setVisibility(View.GONE);
            pullToRefreshList.j();
            refreshList();
        } catch (Exception e) {
            e.printStackTrace();
            // A parse failure is handled like a failed request, so a later page's counter is
            // rolled back.
            showEmptyView();
        }
    }

    public void requestDataIfEmpty() {
        // Loads only when no rows are shown and no search is active.
        if (adapter.getItems().size() > 0 || searchActive) {
            return;
        }
        requestData();
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Reloads only when returning to an empty list; page is not reset here, so the request
            // uses whatever page is current.
            if ((adapter.getItems() != null) && (adapter.getItems().size() <= 0)) {
                requestData();
            }
            adapter.notifyDataSetChanged();
        }
    }
}
