/*
 * Plain View with the two standard constructors and no behaviour of its own, usable from layout
 * XML or code.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PlaceholderView extends View{
    public PlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceholderView(Context context) {
        super(context);
    }
}
