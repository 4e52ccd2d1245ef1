/*
 * Callback for the scroll container's bottom-view selection: when the user pulls far enough to
 * reveal the bottom view, it logs the event under the detail activity's tag.
 */
package com.obbetia.ttg.detail;

import com.obbetia.irredkey.activity.detail.widget.ScrollViewContainer;
import com.obbetia.irredkey.app.DebugLog;

/**
 * 拉动视图显示出bottomView时的回调
 */
class BottomViewSelectListener implements ScrollViewContainer.BottomViewSelectCallback {
    final TTGDetailActivity activity;

    BottomViewSelectListener(TTGDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectBottomView() {
        DebugLog.error("TTGDetailActivity", "onSelectBottomView");
        if (activity.detailResp != null && activity.detailResp.data != null) {
        }
    }
}
