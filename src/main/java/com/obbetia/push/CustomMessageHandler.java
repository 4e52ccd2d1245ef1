/*
 * Routes each custom Umeng message to UmengMessageHelper, which posts it to the main thread for
 * tracking and display.
 */
package com.obbetia.push;

import android.content.Context;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

final class CustomMessageHandler extends UmengMessageHandler {
    /**
     * 自定义消息的回调方法
     */
    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {
        UmengMessageHelper.dispatchToMainThread(context, msg);
    }
}
