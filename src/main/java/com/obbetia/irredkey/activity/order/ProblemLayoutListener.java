/*
 * On each layout pass of a ProblemActivity, guesses from the window size whether the soft keyboard
 * is open, hiding the device label and grid while it is and showing them again when it closes.
 */
package com.obbetia.irredkey.activity.order;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 检测软键盘是否弹出
 */
class ProblemLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ProblemActivity activity;

    ProblemLayoutListener(ProblemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        activity.rootLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.rootLayout.getRootView().getHeight();
        // The gap is the root view's height minus the visible frame. For example, a 1920-pixel
        // root with a visible frame from 0 to 1200 gives 720, which is not under 200, so the
        // keyboard counts as open.
        int heightDifference = screenHeight - (r.bottom - r.top);
        if (heightDifference < 200) { // 说明键盘是收起的
            activity.deviceLabelLayout.setVisibility(View.VISIBLE);
            activity.deviceGrid.setVisibility(View.VISIBLE);
        } else {// 键盘展开
            activity.deviceLabelLayout.setVisibility(View.GONE);
            activity.deviceGrid.setVisibility(View.GONE);
        }
    }
}
