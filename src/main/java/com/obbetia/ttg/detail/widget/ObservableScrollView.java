/*
 * A ScrollView that reports each scroll offset change to at most one listener, which the detail
 * page sets to follow its scrolling.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，重写onScrollChanged()方法，增加滑动监听
 */
public class ObservableScrollView extends ScrollView {
    private ScrollListener scrollListener = null;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置滑动监听
     */
    public void setScrollViewListener(ScrollListener l) {
        // Replaces any earlier listener; passing null stops the callbacks.
        scrollListener = l;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first; the listener then gets the new offsets l and t and the
        // previous offsets oldl and oldt, in pixels.
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            scrollListener.onScrolled(this, l, t, oldl, oldt);
        }
    }

    /**
     * 滑动监听接口
     */
    public interface ScrollListener {
        void onScrolled(ObservableScrollView view, int l, int t, int oldl, int oldt);
    }
}
