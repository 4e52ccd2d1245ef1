/*
 * Sets up Umeng push. enablePush configures display and registers the device, and setHandlers
 * installs the click and custom-message handlers. uploadRegistrationId sends the current
 * registration id to the app's server. Each call gets PushAgent from the given context rather than
 * holding it.
 */
package com.obbetia.push;

import android.content.Context;

import com.umeng.message.PushAgent;

/**
 * 推送注册类
 */
public class PushRegistrar {

    public static void enablePush(Context context) {
        PushAgent.getInstance(context).setNotificaitonOnForeground(true); // 设置app在前台情况下，展示推送消息。
        PushAgent.getInstance(context).setDisplayNotificationNumber(2); // 通知栏最多显示两条推送消息
        registerPush(context);
    }

    /**
     * 注册
     *
     * @param context 上下文
     */
    private static void registerPush(final Context context) {

        PushAgent.getInstance(context).register(new RegisterCallback());
    }

    /**
     * 设置消息处理者
     *
     * @param context
     */
    public static void setHandlers(Context context) {
        PushAgent.getInstance(context).setNotificationClickHandler(new NotificationClickHandler());
        PushAgent.getInstance(context).setMessageHandler(new CustomMessageHandler());
    }

    /**
     * 上报TokenId到 服务端
     */
    public static void uploadRegistrationId(Context context) {
        String deviceToken = PushAgent.getInstance(context).getRegistrationId();
        // The app id is fixed at 1 here and goes into the JSON body as appid.
        UmengRequestManager.getInstance().uploadDeviceToken(1, deviceToken);
    }

}
