/*
 * Handles taps on notifications with a custom action by passing the message to
 * UmengMessageHelper.handleNotification, which picks the screen to open.
 */
package com.obbetia.push;

import android.content.Context;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

final class NotificationClickHandler extends UmengNotificationClickHandler {
    @Override
    public void dealWithCustomAction(Context context, UMessage msg) {
        UmengMessageHelper.handleNotification(context, msg);
    }
}
