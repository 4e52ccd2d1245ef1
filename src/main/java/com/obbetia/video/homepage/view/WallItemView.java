/*
 * Base view for wall items that keeps the context, the bound video and the adapter; setData and
 * setAdapter only store their arguments, and MovieWallItemView calls them through super before
 * binding its views.
 */
package com.obbetia.video.homepage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.obbetia.video.data.Video;

public class WallItemView extends RelativeLayout {
    public Context context;
    public Video video;
    public BaseAdapter adapter;

    public WallItemView(Context context) {
        super(context);
        this.context = context;
    }

    public WallItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WallItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Subclasses call this first so the public video field is set before they read it.
     */
    public void setData(Video video) {
        this.video = video;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }
}
