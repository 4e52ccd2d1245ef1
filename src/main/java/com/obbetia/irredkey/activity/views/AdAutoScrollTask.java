/*
 * Checks whether six seconds have passed since the layout's last action, with auto-scroll enabled
 * and no finger down, and only then posts a scroll message.
 */
package com.obbetia.irredkey.activity.views;

/**
 *
 * 自动轮循任务，距上次操作6秒后自动轮循
 *
 */
class AdAutoScrollTask implements Runnable {

    AdHorizonScrollLayout layout;

    AdAutoScrollTask(AdHorizonScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if((System.currentTimeMillis() - layout.lastActionTime) >= (1000 * 6)
                && layout.autoScrollEnabled && !layout.touching) {
            // 监听轮循handler
            layout.autoScrollHandler.sendEmptyMessage(0);
        }
    }
}
