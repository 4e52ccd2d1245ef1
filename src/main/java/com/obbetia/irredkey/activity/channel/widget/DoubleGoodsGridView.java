/*
 * Hosts a two-column grid of goods and wires it to a fresh DoubleGoodsAdapter on each bind.
 * bindData stores the list and the event prefix in package-visible fields.
 * DoubleGoodsItemClickListener reads those fields through its owner reference when a cell is
 * tapped, so clicks resolve against the list from the latest bind.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.views.UnScrollableGridView;
import com.obbetia.irredkey.data.ModuleListResp;
import com.zcl.zredkey.R;

import java.util.List;

/**
 * 双列展示商品列表
 */
public class DoubleGoodsGridView extends LinearLayout {
    /**
     * Package-visible so the click listener can start activities and log events with it.
     */
    Context context;

    private UnScrollableGridView gridView;
    private DoubleGoodsAdapter adapter;

    /**
     * The same list object the caller passed, while the adapter holds its own copy. Tapped
     * positions map to the right item only while the caller leaves this list unchanged.
     */
    List<ModuleListResp.ItemData> items;

    String eventPrefix;


    public DoubleGoodsGridView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DoubleGoodsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DoubleGoodsGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }


    private void initView() {

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_zj_goods_gird, this);

        gridView = (UnScrollableGridView) findViewById(R.id.gird_view);
        // The column count is fixed in code at two, after inflation.
        gridView.setNumColumns(2);
    }

    /**
     * 绑定数据,双列显示
     *
     * @param items       商品列表
     * @param eventPrefix 打点事件前缀
     */
    public void bindData(List<ModuleListResp.ItemData> items, String eventPrefix) {

        this.eventPrefix = eventPrefix;
        this.items = items;

        // A new adapter per bind lets setAdapter replace the old data instead of relying on
        // notifyDataSetChanged.
        adapter = new DoubleGoodsAdapter(context);
        adapter.setItems(items);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new DoubleGoodsItemClickListener(this));

    }
}
