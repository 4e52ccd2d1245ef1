/*
 * Shows a section of goods as a non-scrolling list with its separator hidden. bindData stores the
 * list and the section tag, fills a new SingleGoodsAdapter and installs a GoodsItemClickListener.
 * That listener reads the same items list and sectionTag from this view to open a tapped row and
 * log its event.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.data.ModuleListResp;
import com.zcl.zredkey.R;

import java.util.List;

public class SingleGoodsListView extends LinearLayout {
    Context context;
    /**
     * The list reference from bindData, shared with GoodsItemClickListener, which looks items up
     * here by the tapped position.
     */
    List<ModuleListResp.ItemData> items;
    String sectionTag;
    private UnScrollableListView listView;
    private SingleGoodsAdapter adapter;

    public SingleGoodsListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SingleGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SingleGoodsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_zj_goods_list, this);
        // The layout's separator is hidden for this list.
        findViewById(R.id.separator).setVisibility(View.GONE);
        listView = (UnScrollableListView) findViewById(R.id.list_view);
    }

    /**
     * Each call replaces the adapter and the click listener. sectionTag and items are set first so
     * that the listener sees this section's values.
     */
    public void bindData(List<ModuleListResp.ItemData> items, String section) {
        sectionTag = section;
        this.items = items;
        adapter = new SingleGoodsAdapter(context);
        adapter.setItems(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GoodsItemClickListener(this));
    }


}
