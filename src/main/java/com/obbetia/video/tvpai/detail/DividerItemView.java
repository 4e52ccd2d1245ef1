/*
 * A row that only inflates a divider layout into itself; each of the three constructors performs
 * the same inflation.
 */
package com.obbetia.video.tvpai.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zcl.zredkey.R;

public class DividerItemView extends LinearLayout {
    private Context context;

    public DividerItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    public DividerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DividerItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Passing this view as the parent attaches the inflated divider as its child.
     */
    private void initView() {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.video_divider_item_view, this);
    }

}
