package com.obbetia.ttg.order.fragment;

import android.view.View;

import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.obbetia.ttg.order.pay.ResultCallback;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;

import java.util.List;

/**
 * Turns query results into list updates; the fragment's two flags decide whether a pull gesture
 * must be closed and which toast is shown.
 */
class RecordCallback implements ResultCallback<List<TTGOrderRecordResp.DataBean>>
{
    final OrderRecordListFragment fragment;

    RecordCallback(OrderRecordListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override public void onSuccess(List<TTGOrderRecordResp.DataBean> data)
    {
        // Runs before the emptiness check, so an empty refresh also closes the header.
        if(fragment.isRefreshing){
            fragment.isRefreshing = false;
            ToastUtils.showShort(fragment.context,"刷新成功！");
            fragment.listView.onRefreshComplete();
        }
        // Null and empty lists are handled the same way.
        if(data == null || data.size() <= 0)
        {
            fragment.showEmpty();
        } else {
            // isLoadingMore stays set here; showRecords reads it to append and then clears it.
            if(fragment.isLoadingMore){
                ToastUtils.showShort(fragment.context,"加载成功！");
                fragment.listView.onRefreshComplete();
            }
            fragment.showRecords(data);
        }

    }

    @Override public void onError(int code, String msg)
    {
        // Errors during a gesture close it, and a failed pull-up's page is stepped back so the next
        // pull-up asks for it again; a first-load error updates the tips view only if it is already
        // shown.
        if(fragment.isLoadingMore || fragment.isRefreshing){
            if(fragment.isLoadingMore){
                fragment.pageIndex--;
            }
            fragment.isLoadingMore = false;
            fragment.isRefreshing = false;
            fragment.listView.onRefreshComplete();
        }else {
            if(fragment.loadTipsView.isShown()){
                fragment.loadTipsView.showLoadTips(msg+"("+code+")",2);
            }
        }
        ToastUtils.showGlobalShort(msg+"("+code+")");

        //请重新登录！
        if(code == 403001 && fragment.getUserVisibleHint()){
            // Only the page the user is viewing opens the login screen.
            UIHelper.showLogin(fragment.context);
        }
    }

    @Override public void onHttpFailure(int code)
    {
        //提示网络出现问题
        if(fragment.isRefreshing || fragment.isLoadingMore)
        {
            // As in onError, a failed pull-up's page is asked for again by the next pull-up.
            if(fragment.isLoadingMore){
                fragment.pageIndex--;
            }
            fragment.isRefreshing = false;
            fragment.isLoadingMore = false;
            fragment.listView.onRefreshComplete();
        }else {
            // Unlike onError, a network failure on the first load makes the tips view visible.
            fragment.loadTipsView.setVisibility(View.VISIBLE);
            fragment.loadTipsView.showLoadTips("网络有问题（"+code+")", 1);
        }
        ToastUtils.showGlobalShort("网络异常"+code);

    }
}
