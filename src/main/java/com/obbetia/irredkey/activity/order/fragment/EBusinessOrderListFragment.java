/*
 * Shows a paged, pull-to-refresh list of e-business orders and keeps the paging and loading state
 * that its helper listeners and callbacks read and write directly. onCreateView inflates the
 * layout, and initViews wires the adapter, the listeners and the first request for page 0.
 * EBusinessOrderCallback then calls updateViews, showEmptyState, showLoadError or
 * showSessionExpiredDialog, using refreshing and loadingMore to tell a first load from a refresh
 * or load-more. Tapping a row opens the detail screen, whose result updates that row.
 * loadOrderDetail and updateOrderStatus go through OrderDetailManager with their own callbacks.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.order.adapter.BaseListAdapter;
import com.obbetia.irredkey.activity.order.data.EBusinessOrderListData;
import com.obbetia.irredkey.activity.order.data.EBusinessResp;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

public class EBusinessOrderListFragment extends Fragment {

    private View rootView;
    /**
     * Taken from the inflated root view; the listeners and callbacks use it for dialogs, toasts
     * and intents.
     */
    Context context;
    LoadTipsView loadTipsView;
    PullToRefreshListView listView;
    BaseListAdapter orderAdapter;
    private TextView emptyText;

    /**
     * page is zero-based. Refresh and onResume reset it to 0, and load-more increments it before
     * each request and steps it back when that request fails.
     */
    int page = 0;
    int pageSize = 10;
    /**
     * Holds the last response that had at least one row; the refresh listener reads only its
     * has_more, and only for logging.
     */
    EBusinessResp resp;
    /**
     * Adapter index of the row last tapped, set by EBusinessItemClickListener and read in
     * onActivityResult.
     */
    int selectedPosition ;
    boolean refreshing = false;
    boolean loadingMore = false;
    ProgressDialog progressDialog;
    OrderDetailManager orderManager;
    /**
     * onResume reloads page 0 only while this is false. loadOrderDetail and every
     * OrderStatusCallback outcome clear it, and updateOrderStatus sets it.
     */
    boolean reloadOnResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugLog.debug("EBusinessOrderListFragment","onCreateView");
        rootView = inflater.inflate(R.layout.fragment_e_business_order_list, container, false);
        context = rootView.getContext();
        initViews();
        return rootView;
    }

    private void bindListeners() {
        listView.setOnRefreshListener(new EBusinessRefreshListener(this));

        loadTipsView.setLoadTipsOnClickListener(new EBusinessLoadTipsListener(this));
        listView.setOnItemClickListener(new EBusinessItemClickListener(this));
    }

    private void initViews() {
        loadTipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_view);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.order_list);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        // Mode BOTH lets the list be pulled from either end, and both pulls go to
        // EBusinessRefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        setupAdapter();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(getResources().getString(R.string.loading_request));

        // The adapter is set before the first request, so updateViews finds orderAdapter ready
        // when the response arrives.
        bindListeners();
        loadOrderList(page, pageSize);
    }

    private void setupAdapter() {
        orderAdapter = new EBusinessOrderAdapter(this,context);
        listView.setAdapter(orderAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Apply the status returned by the detail screen to the selected item
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int currentStatus = data.getIntExtra("order_status",0);
                EBusinessOrderListData po = (EBusinessOrderListData) orderAdapter.getItems().get(selectedPosition);
                po.order_status = currentStatus;

                orderAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The parameters shadow the fields, and callers pass the fields. The built string goes to the
     * shared client's get together with a new EBusinessOrderCallback bound to this fragment.
     */
    public void loadOrderList(final int page,final int pageSize){

        String jsonText =  ApiRequestFactory.mallOrderListRequest(page, pageSize).build();
        DebugLog.debug("EBusinessOrderListFragment",jsonText);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), jsonText, null, "application/json", new EBusinessOrderCallback(this));
    }

    final void showSessionExpiredDialog() {
        AlertDialog.Builder login = new   AlertDialog.Builder(context);
        login.setMessage("当前登录已失效,请重新登录!");
        // Confirming goes to LoginDialogClickListener, which opens the login screen and finishes
        // the host activity.
        login.setPositiveButton(R.string.warranty_dialog_ok, new LoginDialogClickListener(this));
        login.show();
    }

    final void showEmptyState() {
        // After a load-more with no rows, the list stays, loadingMore is cleared and page keeps
        // its advanced value. Otherwise the empty text replaces both the list and the tips view.
        if (loadingMore) {
            // 已经没有了
            loadingMore = false;
            listView.j();
            ToastUtils.showShort(context,"没有更多了！");
        } else {
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            loadTipsView.setVisibility(View.GONE);
        }
    }

    /**
     * During refresh or load-more the current list stays and a toast is shown; a failed load-more's
     * page is stepped back so the next pull-up asks for it again. On a first load the tips view is
     * shown, and clicking it retries the current page.
     */
    final void showLoadError() {
        if (refreshing || loadingMore) {
            if (loadingMore) {
                page--;
            }
            refreshing = false;
            loadingMore = false;
            listView.j();
            ToastUtils.showShort(context, "服务器繁忙，请稍后重试！");
        } else {
            loadTipsView.showTips("服务器没给我数据嘞！", LoadTipsView.STATUS_EMPTY);
            loadTipsView.setVisibility(View.VISIBLE);
        }
    }

    public EBusinessResp parseResponse(String responseBody) {
        // Booleans, boxed and primitive, are read through BaseResp.BooleanSerializer. A parse
        // exception is printed and yields null, which the callback treats as a load error.
        GsonBuilder b = new GsonBuilder();
        BaseResp.BooleanSerializer objCS = new BaseResp.BooleanSerializer();
        b.registerTypeAdapter(Boolean.class, objCS);
        b.registerTypeAdapter(boolean.class, objCS);
        Gson gson = b.create();
        EBusinessResp resp = null;
        try {
            resp = gson.fromJson(responseBody, EBusinessResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    public void updateViews(EBusinessResp resp) {
        DebugLog.debug("EBusinessOrderListFragment","updateViews ,resp:"+resp);
        if (resp != null && resp.data != null) {
            loadTipsView.setVisibility(View.GONE);
            // EBusinessOrderCallback calls this only with rows; an empty list goes to
            // showEmptyState instead.
            if (resp.data.size() > 0) {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                this.resp = resp;
                // A load-more appends the new page and clears loadingMore. A first load or refresh
                // replaces all items, so a refresh back to page 0 drops the pages loaded before.
                if (loadingMore) {
                    loadingMore = false;
                    orderAdapter.addItems(this.resp.data);
                } else {
                    orderAdapter.setItems(this.resp.data);
                }
            } else {
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    public void loadOrderDetail(String orderCode) {
        // Clearing this makes the next onResume reload page 0, for example on return from the
        // PayDetailActivity that PayDetailCallback opens.
        reloadOnResume = false;
        DebugLog.debug("EBusinessOrderListFragment","loadOrderDetail->"+reloadOnResume);
        showProgress();
        if (orderManager == null) {
            orderManager = OrderDetailManager.getInstance();
        }
        orderManager.getOrderDetailByNo(orderCode, new PayDetailCallback(this, orderCode));
    }

    public void updateOrderStatus(final int position, final String oderCode, final int status) {

        // The progress dialog is shown directly here. Each OrderStatusCallback outcome clears
        // reloadOnResume again, so the reload waits until the status call has returned.
        reloadOnResume = true;
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        if (orderManager == null) {
            orderManager = OrderDetailManager.getInstance();
        }
        // The callback uses position directly as an adapter index to mark that row completed.
        orderManager.updateOrderStatus(oderCode, status, new OrderStatusCallback(this, position));
    }

    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug("EBusinessOrderListFragment","onResume");
        // Reload only when the flag is false. page goes back to 0, and with loadingMore unset the
        // response replaces the list through setItems.
        if (!reloadOnResume) {
            page = 0;
            loadOrderList(page, pageSize);
        }
    }

}
