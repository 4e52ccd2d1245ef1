/*
 * Shows one type of order record in a pull-to-refresh list with paging. onCreateView reads
 * record_type from the arguments, and setup then finds the views, attaches the adapter and three
 * listeners, and requests the first page. Requests go through the OrderRecordNetwork singleton
 * with one RecordCallback, which calls showRecords or showEmpty. The helper classes in this
 * package share state through package-private fields such as pageIndex, isRefreshing and
 * isLoadingMore. onActivityResult writes an AwardStatus back into a row chosen by position.
 */
package com.obbetia.ttg.order.fragment;

import android.app.Activity;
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
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.ttg.data.TTGOrderRecordResp;
import com.obbetia.ttg.order.pay.OrderRecordNetwork;
import com.obbetia.ttg.order.pay.ResultCallback;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.List;

public class OrderRecordListFragment extends Fragment
{
    private View rootView;
    PullToRefreshListView listView;
    LoadTipsView loadTipsView;
    Context context;
    private TextView emptyText;
    BaseListAdapter<TTGOrderRecordResp.DataBean> adapter;
    /**
     * 当前记录的类型，在onCreateView中从argument中获取
     */
    int recordType = -1;
    /**
     * 当前要加载的页数，从0开始
     */
    int pageIndex = 0;
    int pageSize = 10;
    /**
     * Set by a pull-down and cleared by the callback. While it is set, a successful reply shows a
     * toast and closes the refresh header.
     */
    boolean isRefreshing;
    /**
     * Set by a pull-up. showRecords reads it to decide between appending and replacing, and
     * showEmpty and the error paths read it to step pageIndex back.
     */
    boolean isLoadingMore;
    /**
     * This one callback instance serves every request, so each reply is interpreted by the flags
     * as they stand when it arrives, not as they stood when it was sent.
     */
    private ResultCallback<List<TTGOrderRecordResp.DataBean>> dataCallback = new RecordCallback(OrderRecordListFragment.this);
    private OrderRecordNetwork recordModel;


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        DebugLog.debug("OrderRecordListFragment","onCreateView");
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_ttg_order_record_list, container, false);
        // This context is also used by the adapter, by the toasts in RecordCallback and by the
        // analytics event in ItemClickListener.
        context = rootView.getContext();

        Bundle args = getArguments();
        // Without arguments recordType stays -1, and loadRecords then sends no request.
        if(args!=null){
            recordType = args.getInt("record_type");
            DebugLog.debug("OrderRecordListFragment","record_type="+recordType);
        }

        /**
         * 初始化页面并加载数据
         */
        setup();

        return rootView;
    }

    private void setup()
    {
        //初始化view
        findViews();
        //初始适配器
        setupAdapter();
        //初始化点击事件
        setupListeners();

        // The first request asks for page 0 with a page size of 10.
        loadRecords(pageIndex,pageSize);
    }

    @Override public void onResume()
    {
        super.onResume();
        DebugLog.debug("OrderRecordListFragment","onResume");
    }

    private void findViews()
    {
        loadTipsView = (LoadTipsView) rootView.findViewById(R.id.load_tips_view);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.order_list);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);
        // Mode BOTH enables both pull-down and pull-up gestures, and PullRefreshListener handles
        // each of them.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // recordModel is only assigned here, so loadRecords does nothing until findViews has run.
        recordModel = OrderRecordNetwork.getInstance();
    }


    private void setupAdapter()
    {
        adapter = new OrderRecordAdapter(this,context);
        if(adapter != null)
            listView.setAdapter(adapter);
    }

    private void setupListeners()
    {
        listView.setOnRefreshListener(new PullRefreshListener(OrderRecordListFragment.this));
        loadTipsView.setLoadTipsOnClickListener(new LoadTipsClickListener(OrderRecordListFragment.this));
        listView.setOnItemClickListener(new ItemClickListener(OrderRecordListFragment.this));
    }

    public void loadRecords(int pageIndex,int pageSize)
    {
        // If either guard fails, the call returns silently and no callback fires, so the flags and
        // the tips view keep their current state.
        if(recordModel != null && recordType >= 0)
        {
            recordModel.queryRecordList(pageIndex,pageSize,recordType,dataCallback);
        }
    }

    /**
     * 显示数据
     */
    final void showRecords(List<TTGOrderRecordResp.DataBean> data)
    {
        DebugLog.debug("OrderRecordListFragment","updateViews ,resp:" + data);
        // A null list is ignored here; RecordCallback sends null and empty lists to showEmpty
        // instead.
        if(data!=null ){
            loadTipsView.setVisibility(View.GONE);
            emptyText.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A load-more reply appends to the rows and clears the flag, while a first load or a
            // refresh replaces the whole list.
            if(isLoadingMore){
                isLoadingMore = false;
                adapter.addItems(data);
            }else{
                adapter.setItems(data);
            }
        }
    }
    /**
     * 没有数据
     */
    final void showEmpty()
    {
        // An empty page during load-more keeps the items already shown, and its page is stepped
        // back so the next pull-up asks for it again; only a first load or a refresh switches to
        // the empty text.
        if(isLoadingMore){
            pageIndex--;
            isLoadingMore = false;
            // The pull-up header is closed here because RecordCallback closes it for a load-more
            // reply only when the reply is non-empty.
            listView.onRefreshComplete();
            ToastUtils.showShort(context,"没有更多了！");
        }else{
            loadTipsView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据返回的position更新对应记录的AwardStatus
     *
     * @param requestCode 1或2，对应写入的AwardStatus
     * @param resultCode  为RESULT_OK时才处理
     * @param data        携带"position"
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        getActivity();

        // The default of -1 for a missing position extra makes the check below skip the update.
        if(resultCode == Activity.RESULT_OK && data != null)
        {
            int order_position = data.getIntExtra("position",-1);
            if(order_position>=0)
            {
                // The request code becomes the row's AwardStatus, and any other code leaves the
                // row unchanged. For example, requestCode 2 with position 3 sets item 3 to 2 and
                // redraws the list. Unlike ItemClickListener, this position is used as the adapter
                // index with no shift.
                if(requestCode == 2)
                {
                    adapter.getItem(order_position).AwardStatus = 2;
                    adapter.notifyDataSetChanged();
                }else if(requestCode == 1){
                    adapter.getItem(order_position).AwardStatus = 1;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
