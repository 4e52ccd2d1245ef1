/*
 * Shows a paged, pull-to-refresh list of O2O orders and holds the paging and loading flags that
 * its listeners and OrderListResponseHandler read and change. initViews sets the adapter, binds
 * the listeners and requests page 0. The response handler then calls updateViews, showEmptyState,
 * showLoadError or showSessionExpiredDialog. O2ORefreshListener resets or advances page. A detail
 * result with request code 1 updates the selected row's status. loadOrderDetail fetches an order
 * through OrderDetailManager, and its progress dialog needs overlay permission on newer systems.
 */
package com.obbetia.irredkey.activity.order.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.order.adapter.BaseListAdapter;
import com.obbetia.irredkey.activity.order.data.OrderItemData;
import com.obbetia.irredkey.activity.order.data.OrderListResp;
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

public class O2OOrderListFragment extends Fragment {

    private View rootView;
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
     * Holds the last response with at least one row; the refresh listener reads only its has_more,
     * and only for logging.
     */
    OrderListResp resp;
    /**
     * Adapter index of the row whose detail screen was opened, read in onActivityResult.
     */
    int selectedPosition ;
    boolean refreshing = false;
    boolean loadingMore = false;
    /**
     * Private, so it is shown only through showProgress and dismissed only through hideProgress.
     */
    private ProgressDialog progressDialog;
    OrderDetailManager orderManager;
    /**
     * Private and written only in loadOrderDetail, so once a detail has been loaded, every later
     * onResume reloads page 0.
     */
    private boolean reloadOnResume = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugLog.debug("O2OOrderListFragment","onCreateView");

        rootView = inflater.inflate(R.layout.fragment_o2o_order_list, container, false);
        context = rootView.getContext();
        initViews();
        return rootView;
    }

    private void bindListeners() {

        listView.setOnRefreshListener(new O2ORefreshListener(this));

        loadTipsView.setLoadTipsOnClickListener(new O2OLoadTipsListener(this));
        listView.setOnItemClickListener(new OrderItemClickListener(this));
    }

    private void initViews() {
        loadTipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_view);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.order_list);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        // Mode BOTH lets the list be pulled from either end, and both pulls go to
        // O2ORefreshListener.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        setupAdapter();
        progressDialog = new ProgressDialog(context);
        // The window gets the TYPE_SYSTEM_ERROR type. For that reason showProgress checks overlay
        // permission on M and later before it shows the dialog.
        progressDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
        progressDialog.setMessage(getResources().getString(R.string.loading_request));

        // The adapter is already set when the first request goes out, so updateViews can fill it.
        bindListeners();
        loadOrderList(page, pageSize);
    }

    private void setupAdapter() {
        orderAdapter = new OrderListAdapterProvider(this,context);
        listView.setAdapter(orderAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Apply the status returned by the detail screen to the selected item
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                int currentStatus = data.getIntExtra("order_status",0);
                OrderItemData po = (OrderItemData) orderAdapter.getItems().get(selectedPosition);
                po.order_status = currentStatus;

                orderAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * The parameters shadow the fields, and callers pass the fields. The request string built from
     * them goes to the shared client's get with a new OrderListResponseHandler bound to this
     * fragment.
     */
    public void loadOrderList(final int page,final int pageSize){

        String jsonText =  ApiRequestFactory.orderListV1Request(page, pageSize).build();
        DebugLog.debug("O2OOrderListFragment",jsonText);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), jsonText, null, "application/json", new OrderListResponseHandler(this));
    }

    final void showSessionExpiredDialog() {
        AlertDialog.Builder login = new   AlertDialog.Builder(context);
        login.setMessage("当前登录已失效,请重新登录!");
        // Confirming the dialog is handled by LoginRedirectListener.
        login.setPositiveButton(R.string.warranty_dialog_ok, new LoginRedirectListener(this));
        login.show();
    }

    final void showEmptyState() {
        // After a load-more with no rows, the list is kept, loadingMore is cleared and page keeps
        // its advanced value. Otherwise the empty text replaces the list and the tips view.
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
     * During refresh or load-more the list stays and a toast is shown; a failed load-more's page is
     * stepped back so the next pull-up asks for it again. On a first load the tips view appears,
     * and clicking it retries the current page.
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

    public OrderListResp parseResponse(String responseBody) {
        // Booleans, boxed and primitive, go through BaseResp.BooleanSerializer. A parse exception
        // is printed and returns null, which the caller can treat as a failed load.
        GsonBuilder b = new GsonBuilder();
        BaseResp.BooleanSerializer objCS = new BaseResp.BooleanSerializer();
        b.registerTypeAdapter(Boolean.class, objCS);
        b.registerTypeAdapter(boolean.class, objCS);
        Gson gson = b.create();
        OrderListResp resp = null;
        try {
            resp = gson.fromJson(responseBody, OrderListResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    public void updateViews(OrderListResp resp) {
        DebugLog.debug("O2OOrderListFragment","updateViews ,resp:"+resp);
        if (resp != null && resp.data != null) {
            loadTipsView.setVisibility(View.GONE);
            // An empty data list hides the list and shows the empty text, leaving the adapter's
            // items and this.resp as they were.
            if (resp.data.size() > 0) {
                emptyText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                this.resp = resp;
                // A load-more appends the page and clears loadingMore. A first load or refresh
                // replaces everything, so after a refresh only page 0 is shown.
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
        // Clearing this flag makes the next onResume reload page 0, and nothing in this class sets
        // it back.
        reloadOnResume = false;
        DebugLog.debug("O2OOrderListFragment","loadOrderDetail->"+reloadOnResume);
        showProgress();
        if (orderManager == null) {
            orderManager = OrderDetailManager.getInstance();
        }
        // hideProgress is package-visible so PayResultCallback can dismiss the dialog on this
        // fragment.
        orderManager.getOrderDetail(orderCode, new PayResultCallback(this, orderCode));
    }


    final void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        // On M and later without overlay permission, the overlay settings screen for this app's
        // package opens with request code 10, and no progress dialog appears for this load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,Uri.parse("package:com.zcl.zredkey"));
            startActivityForResult(intent, 10);
        }else{
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug("O2OOrderListFragment","onResume");
        // Reload only when the flag is false. page goes back to 0, and the response replaces the
        // list unless a load-more is still flagged.
        if (!reloadOnResume) {
            page = 0;
            loadOrderList(page, pageSize);
        }
    }
}
