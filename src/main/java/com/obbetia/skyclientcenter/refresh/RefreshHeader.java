/*
 * Pull-to-refresh header view that inflates a layout holding a PointsLoadingView and drives it
 * from the PtrUIHandler callbacks. Callbacks a and b set the FALL state, c sets LOADING and d sets
 * RISE. While the header moves, onUIPositionChange sets the progress to the current offset as a
 * percentage of the header's measured height. It also checks when the offset crosses the frame's
 * refresh offset.
 */
package com.obbetia.skyclientcenter.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.obbetia.skyclientcenter.tvpie.view.PointsLoadingView;
import com.zcl.zredkey.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class RefreshHeader extends FrameLayout implements PtrUIHandler {

    private View headerView;
    private PointsLoadingView loadingView;

    public RefreshHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshHeader(Context context) {
        super(context);
        initView();
    }


    private void initView() {
        // Inflating with this view as root attaches the layout directly to the header, so
        // findViewById below can find the loading view.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.point_refresh_header_layout, this);
        loadingView = (PointsLoadingView) findViewById(R.id.pointsLoadingView);
    }

    private void resetState() {
    }

    @Override
    public void a(PtrFrameLayout frame) {
        resetState();
        loadingView.setState(PointsLoadingView.State.FALL);
    }

    @Override
    public void b(PtrFrameLayout frame) {
        if (frame.h()) {

        }
        loadingView.setState(PointsLoadingView.State.FALL);
    }

    private void setLoadingState() {
        loadingView.setState(PointsLoadingView.State.LOADING);
    }

    @Override
    public void c(PtrFrameLayout frame) {
        setLoadingState();
        loadingView.setState(PointsLoadingView.State.LOADING);
    }

    @Override
    public void d(PtrFrameLayout frame) {
        loadingView.setState(PointsLoadingView.State.RISE);
    }


    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = ptrIndicator.k();
        final int lastPos = ptrIndicator.j();

        // Progress is the current offset times 100, divided by the measured height. For example,
        // an offset of 60 on a header 120 pixels high gives 50. Multiplying first stops integer
        // division from truncating small ratios to zero.
        loadingView.setProgress((currentPos * 100) / getMeasuredHeight());
        // status 2: refresh is being prepared
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                onCrossAboveRefresh(frame);
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                onCrossBelowRefresh(frame);
            }
        }
    }

    private void onCrossBelowRefresh(PtrFrameLayout frame) {
        if (!frame.h()) {

        }
    }

    private void onCrossAboveRefresh(PtrFrameLayout frame) {
    }
}
