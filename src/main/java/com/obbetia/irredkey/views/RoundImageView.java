package com.obbetia.irredkey.views;

import android.content.Context;
import android.util.AttributeSet;

import com.obbetia.irredkey.activity.detail.widget.CircleImageView;

/** A round avatar image: the circular image view under the name the home tabs use. */
public class RoundImageView extends CircleImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
