package com.obbetia.irredkey.activity.detail;

import android.view.ViewTreeObserver;

import com.zcl.zredkey.R;

/**
 * Sizes the cart badge on each layout pass from the count text it shows.
 */
class PriceWidthLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DetailActivity activity;

    PriceWidthLayoutListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onGlobalLayout() {
        int measuredHeight = activity.cartCountView.getMeasuredHeight();
        // "99+" is read as 99 so it gets the wide width; any other text must be a plain integer.
        int count = Integer.valueOf("99+".equals(activity.cartCountView.getText().toString()) ? "99" : activity.cartCountView.getText().toString()).intValue();
        // Single digits get a square badge, larger counts a fixed wider one
        int width;
        if (count < 10)
            width = measuredHeight;
        else
            width = (int)activity.getResources().getDimension(R.dimen.service_grid_entry_top_size);
        // setWidth always asks for another layout pass, so it runs only when the width changes
        if (activity.cartCountView.getMinWidth() != width)
            activity.cartCountView.setWidth(width);
    }
}
