/*
 * Serves as WarrantyListPresenter's view. It asks the presenter for pages, and the presenter
 * answers through showWarranty, showListError, showListFailure, showDeleted or showDeleteError.
 * pageIndex, isRefreshing and isLoadingMore describe the request in flight between the call and
 * its answer. Each answer reads isLoadingMore before finishLoading clears it, and uses it to
 * choose between appending rows and replacing them, and between toasts and the full-screen tips.
 */
package com.obbetia.irredkey.activity.warranty;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.warranty.adapter.WarrantyListAdapter;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.activity.warranty.presenter.WarrantyListPresenter;
import com.obbetia.irredkey.activity.warranty.view.WarrantyListView;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

/**
 * The user's warranty cards, ten a page. Pull down reloads page 0, pull up loads the next page,
 * a tap opens WarrantyInfoActivity and a long tap asks to delete the card.
 */
public class BxkListActivity extends BaseActionBarActivity implements WarrantyListView {

    /**
     * The same object as this; the dialog builders use it.
     */
    Context context;
    /** Load tips over the list: loading, error with retry, or empty. */
    LoadTipsView listView;
    private PullToRefreshListView refreshListView;
    WarrantyListAdapter adapter;
    WarrantyListPresenter presenter;

    /**
     * Reset to 0 by retry. After a load-more that returns nothing or fails, it steps back by one,
     * never below 0.
     */
    int pageIndex = 0;
    boolean isRefreshing = false;
    boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warranty_card_list);
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
        setTitle(R.string.warranty_card_list_title);
        context = this;
        presenter = new WarrantyListPresenter(this);
        adapter = new WarrantyListAdapter(this);

        listView = (LoadTipsView) findViewById(R.id.warranty_card_list_load_tips);
        refreshListView = (PullToRefreshListView) findViewById(R.id.warranty_card_list_lv);
        // BOTH allows pulling at the start of the list and at its end.
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnRefreshListener(new BxkListRefreshListener(this));
        refreshListView.setOnItemClickListener(new BxkListItemClickListener(this));
        ListView innerList = refreshListView.getRefreshableView();
        innerList.setOnItemLongClickListener(new BxkListItemLongClickListener(this));
        listView.setLoadTipsOnClickListener(new BxkListRetryClickListener(this));
        setRightButton(getString(R.string.menu_refresh));
        getRightButton().setOnClickListener(new BxkListRefreshClickListener(this));

        // Without a login, no request is made and the failed tips stay up.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            // The list belongs to a user: offer the login screen, which comes back here.
            listView.showLoadTips(getString(R.string.msg_need_login), LoadTipsView.STATUS_FAILED);
            new AlertDialog.Builder(context)
                    .setMessage(R.string.msg_need_login)
                    .setPositiveButton(R.string.warranty_dialog_ok, new LoginRedirectDialogListener(this))
                    .setNegativeButton(R.string.warranty_dialog_no, new DismissDialogClickListener(this))
                    .show();
        } else {
            retry();
        }
    }

    /** Back from the login offered above, now signed in: load the list it could not. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads only when no rows are shown and no refresh is pending, so returning from the
        // detail screen with a loaded list does not fetch again.
        if (adapter.getCount() == 0 && !isRefreshing && UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            retry();
        }
    }

    /** Loads the first page again, showing the loading tip. */
    final void retry() {
        isRefreshing = true;
        isLoadingMore = false;
        pageIndex = 0;
        listView.setVisibility(View.VISIBLE);
        // Only the picture switches to the spinner; the message and status from an earlier
        // showTips stay as they were.
        listView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        // Asks for ten cards of page pageIndex.
        presenter.loadWarrantyList(pageIndex, 10, "");
    }

    /** Asks whether to delete the card with this id; OK deletes it through the presenter. */
    final void showDeleteDialog(String bxkId) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.msg_delete_bxk_confirm)
                .setPositiveButton(R.string.warranty_dialog_ok, new DeleteWarrantyConfirmListener(this, bxkId))
                .setNegativeButton(R.string.warranty_dialog_no, new DismissDialogClickListener(this))
                .show();
    }

    /** Opens the detail of the card with this id. */
    final void startWarrantyInfo(long bxkId) {
        Intent intent = new Intent(context, WarrantyInfoActivity.class);
        intent.putExtra("bxk_id", bxkId);
        startActivity(intent);
    }

    private void finishLoading() {
        refreshListView.onRefreshComplete();
        isRefreshing = false;
        isLoadingMore = false;
    }

    /** Called after a delete succeeds: reload from page 0. */
    @Override
    public void showDeleted() {
        retry();
    }

    @Override
    public void showWarranty(WarrantyBean warrantyBean) {
        // Read before finishLoading clears it.
        boolean more = isLoadingMore;
        finishLoading();
        // A null bean, null data and empty data all count as no results.
        if (warrantyBean == null || warrantyBean.data == null || warrantyBean.data.isEmpty()) {
            if (more) {
                // No further page: stay on the last page that had data.
                pageIndex = Math.max(0, pageIndex - 1);
                ToastUtils.showGlobalShort("没有更多数据了");
            } else {
                // An empty first page clears the adapter, so a deleted last card disappears. The
                // empty message hides the text line, leaving only the image.
                adapter.replaceData(new java.util.ArrayList<WarrantyBean.DataBean>());
                listView.setVisibility(View.VISIBLE);
                listView.showLoadTips("", LoadTipsView.STATUS_EMPTY);
            }
            return;
        }
        // Cards arrived, so the tips are hidden; a load-more appends them and a refresh replaces
        // the list.
        listView.setVisibility(View.GONE);
        if (more) {
            adapter.appendData(warrantyBean.data);
        } else {
            adapter.replaceData(warrantyBean.data);
        }
    }

    @Override
    public void showListError(int statusCode) {
        // Shows the check-network string, while showListFailure passes on the message it receives.
        showLoadFailure(getString(R.string.bxk_str_checkNetwork));
    }

    @Override
    public void showListFailure(int statusCode, String message) {
        showLoadFailure(message);
    }

    private void showLoadFailure(String message) {
        boolean more = isLoadingMore;
        finishLoading();
        if (more) {
            pageIndex = Math.max(0, pageIndex - 1);
        }
        // Tips replace the list only when it is empty; with rows already shown, a toast leaves
        // them visible.
        if (adapter.getCount() == 0) {
            listView.setVisibility(View.VISIBLE);
            listView.showLoadTips(message, LoadTipsView.STATUS_FAILED);
        } else {
            ToastUtils.showGlobalShort(message);
        }
    }

    @Override
    public void showDeleteError(int statusCode) {
        // A failed delete leaves the list untouched and only shows a toast.
        ToastUtils.showGlobalShort(getString(R.string.bxk_str_checkNetwork));
    }
}
