package com.obbetia.irredkey.activity.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * Two pages stacked one above the other (the service's summary and its long description): pulling
 * up at the bottom of the first page shows the second, pulling down at the top of the second
 * shows the first again.
 */
public class ScrollViewContainer extends RelativeLayout {

    public interface BottomViewSelectCallback {
        void onSelectBottomView();
    }

    int currentViewIndex;
    boolean canPullUp;
    boolean canPullDown;
    private float lastY;
    private float moved;
    private BottomViewSelectCallback callback;

    public ScrollViewContainer(Context context) {
        super(context);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectBottomViewListener(BottomViewSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0 && getChildAt(0) instanceof ScrollView) {
            getChildAt(0).setOnTouchListener(new ScrollBottomTouchListener(this));
        }
        if (getChildCount() > 1 && getChildAt(1) instanceof ScrollView) {
            getChildAt(1).setOnTouchListener(new ScrollTopTouchListener(this));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int height = b - t;
        int top = -currentViewIndex * height;
        for (int i = 0; i < getChildCount() && i < 2; i++) {
            View child = getChildAt(i);
            child.layout(0, top + i * height, r - l, top + (i + 1) * height);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                moved = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                moved = ev.getY() - lastY;
                break;
            case MotionEvent.ACTION_UP:
                int threshold = getHeight() / 8;
                if (currentViewIndex == 0 && canPullUp && -moved > threshold) {
                    currentViewIndex = 1;
                    requestLayout();
                    if (callback != null) {
                        callback.onSelectBottomView();
                    }
                } else if (currentViewIndex == 1 && canPullDown && moved > threshold) {
                    currentViewIndex = 0;
                    requestLayout();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
