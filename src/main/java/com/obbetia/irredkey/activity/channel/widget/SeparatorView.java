/*
 * Shows a fixed separator by inflating layout_separator into itself; it takes no data. All three
 * constructors call initViews, so it works whether created in code or from XML.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.zcl.zredkey.R;

public class SeparatorView extends LinearLayout {

    private Context context;

    public SeparatorView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public SeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public SeparatorView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
        initViews();
    }

    /**
     * The inflated layout is attached to this view as its child.
     */
    private void initViews() {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        li.inflate(R.layout.layout_separator, this);
    }

}
