/*
 * Hosts a single-column goods list and attaches a fresh ModuleListAdapter on every bind. bindData
 * keeps the caller's list and event prefix in package-visible fields. GoodsListItemClickListener
 * reads those fields through its owner reference to resolve a tap and build its event name, so the
 * latest bind decides both.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.data.ModuleListResp;
import com.zcl.zredkey.R;

import java.util.List;

/**
 * 商品列表,单列展示.
 */
public class GoodsListView extends LinearLayout {

    /**
     * Package-visible so the click listener can use it to start activities and log events.
     */
    Context context;

    private UnScrollableListView listView;
    private ModuleListAdapter adapter;

    /**
     * The caller's list object itself. Click positions are resolved against it, not against the
     * adapter's data.
     */
    List<ModuleListResp.ItemData> items;

    String eventPrefix;


    public GoodsListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public GoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public GoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_zj_goods_list, this);

        // Cached once after inflation; bindData only swaps its adapter and click listener.
        listView = (UnScrollableListView) findViewById(R.id.list_view);
    }

    /**
     * 绑定数据并设置条目点击监听.
     *
     * @param items       商品列表
     * @param eventPrefix 打点事件前缀
     */
    public void bindData(List<ModuleListResp.ItemData> items, String eventPrefix) {

        this.eventPrefix = eventPrefix;
        this.items = items;

        // A new adapter per bind replaces the old data through setAdapter rather than a change
        // notification.
        adapter = new ModuleListAdapter(context);
        adapter.setItems(items);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GoodsListItemClickListener(this));
    }
}
