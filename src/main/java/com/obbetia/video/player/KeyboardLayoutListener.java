/*
 * Watches layout passes of the detail activity's window to detect the soft keyboard. It tells
 * every registered listener, in list order, only when the shown state flips, passing along the
 * hidden height.
 */
package com.obbetia.video.player;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.obbetia.video.api.util.ScreenMetrics;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final VideoDetailActivity activity;

    KeyboardLayoutListener(VideoDetailActivity detailActivity) {
        this.activity = detailActivity;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        boolean showing;
        this.activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = ScreenMetrics.getScreenHeight();
        // Hidden height is screen height minus visible frame height; e.g. a 1920 screen with a
        // frame from 0 to 1100 gives 820, above 640, so the keyboard counts as shown.
        int heightDiffrent = screenHeight - (rect.bottom - rect.top);
        // The keyboard counts as shown once it covers more than a third of the screen
        if (heightDiffrent > screenHeight / 3) {
            showing = true;
        } else {
            showing = false;
        }
        // Returns unless the new state differs from the stored one.
        if ((activity.keyboardShowing || !showing) && (!activity.keyboardShowing || showing)) {
            return;
        }
        activity.keyboardShowing = showing;
        for (int i = 0; i < activity.listeners.size(); i++) {
            activity.listeners.get(i).onResult(activity.keyboardShowing, heightDiffrent);
        }
    }
}
