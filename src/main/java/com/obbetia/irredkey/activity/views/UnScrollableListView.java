/*
 * List view that takes the full height of all its rows instead of scrolling, for use inside
 * another scrolling container.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class UnScrollableListView extends ListView {

    public UnScrollableListView(Context context) {
        super(context);
    }

    public UnScrollableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // measure spec, and AT_MOST lets the list measure to its content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
