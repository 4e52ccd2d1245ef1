/*
 * Shows a title and a content text as a self-inflating LinearLayout. Every constructor inflates
 * the layout and looks up both TextViews, and setData copies an item's title and content into
 * them.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.DetailImageTextItem;
import com.zcl.zredkey.R;

/**
 * 描述：展示详情文字模块
 */
public class DetailTextModuleView extends LinearLayout {

    private DetailImageTextItem data;
    private Context context;

    //部件上的控件
    private TextView titleView;
    private TextView contentView;

    public DetailTextModuleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DetailTextModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DetailTextModuleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        DebugLog.debug("DetailTextModuleView", "initView");
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is attached under this view, so tv_title and tv_content are found among its
        // own children.
        layoutInflater.inflate(R.layout.layout_detail_desc_text_item, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    /**
     * Stores the item and shows it immediately; no other step is needed.
     */
    public void setData(DetailImageTextItem data) {
        this.data = data;
        bindData();
    }

    private void bindData() {
        // A null item leaves the texts from the previous call in place.
        if (data == null) {
            return;
        }
        titleView.setText(data.title);
        contentView.setText(data.content);
    }


}
