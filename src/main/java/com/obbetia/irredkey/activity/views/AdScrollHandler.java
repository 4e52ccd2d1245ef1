/*
 * Handler that, for any message it receives on its thread, asks the owning layout to move to its
 * next item.
 */
package com.obbetia.irredkey.activity.views;

import android.os.Handler;
import android.os.Message;

/**
 * 监听handler，当有广告轮循指令发生时，就会通过这个handler处理
 */
class AdScrollHandler extends Handler {

    AdHorizonScrollLayout layout;

    AdScrollHandler(AdHorizonScrollLayout layout) {
        this.layout = layout;
    }

    @Override
    public void handleMessage(Message msg) {
        layout.scrollToNext();
    }
}
