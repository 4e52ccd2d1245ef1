/*
 * Runs once after the stepper's first layout pass. It makes the minus container as wide as it is
 * tall and gives the plus container the same LayoutParams.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 保持布局中加减始终为正方形
 */
class SquareLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final CountAddSubtractView view;

    SquareLayoutListener(CountAddSubtractView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        ViewGroup.LayoutParams lp = view.subtractContainer.getLayoutParams();
        // Example: a container measured 40 px tall becomes 40 px wide.
        lp.width = view.subtractContainer.getMeasuredHeight();
        view.subtractContainer.setLayoutParams(lp);
        view.addContainer.setLayoutParams(lp);
        ViewTreeObserver observer = view.addView.getViewTreeObserver();
        // Removes itself from the same observer it was added to, so the setLayoutParams calls
        // above do not run this again on the next layout.
        observer.removeGlobalOnLayoutListener(this);
    }
}
