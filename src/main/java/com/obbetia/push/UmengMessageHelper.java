/*
 * Decides what happens when a push is opened or a custom message arrives. handleNotification runs
 * on a notification tap: it records an analytics event, then opens HelloActivity or a URL-based
 * screen. The choice depends on the payload and on whether the app is in the foreground.
 * dispatchToMainThread hands custom messages to ClickTrackRunnable on the main looper.
 */
package com.obbetia.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.activity.HelloActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.entity.UMessage;

/**
 * 消息处理帮助类
 */
public class UmengMessageHelper {

    protected static String TAG = "UmengSendMsg";

    public static String TYPE_DEFAULT = "1";
    public static String TYPE_CUSTOM = "2";
    public static String TYPE_OTHER = "3";

    /**
     * 处理服务器推送过来的消息
     *
     * @param context
     * @param uMessage
     */
    public static void handleNotification(Context context, UMessage uMessage) {
        try {
            DebugLog.debug(TAG, "->" + (uMessage == null ? null : uMessage.custom));
            boolean isInBackground = UmengRequestManager.getInstance().isAppInBackground(context); // app是否处于后台（前台返回false、后台返回true）
            MobclickAgent.onEvent(context, "click_seckill_notification");
            // A null message or an empty custom payload opens HelloActivity with no targetUrl
            // extra.
            if (uMessage == null || TextUtils.isEmpty(uMessage.custom)) {
                startMainActivity(context, "");
            } else {
                // In the background the URL goes to HelloActivity as targetUrl. In the foreground
                // UIHelper opens it in place.
                if (isInBackground) {
                    startMainActivity(context, uMessage.custom);
                } else {
                    UIHelper.startActivityByURL(context, uMessage.custom); // 跳转的Activity。
                }
            }
        } catch (Exception e) {
            // Any exception falls back to opening HelloActivity with no
            // target URL.
            startMainActivity(context, "");
            Log.e(TAG, "analyticalNotificationUMessage  e: " + e);
        }
    }

    /**
     * 启动首页
     *
     * @param context
     */
    private static void startMainActivity(Context context, String uMessageAddress) {

        Intent intent = new Intent(context, HelloActivity.class);
        if (!TextUtils.isEmpty(uMessageAddress)) {
            intent.putExtra("targetUrl", uMessageAddress);
        }
        // NEW_TASK is required when the context is not an Activity, as in push callbacks.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    /**
     * 分发给主线程处理
     *
     * @param context  上下文
     * @param uMessage 消息实体类
     */
    public static void dispatchToMainThread(Context context, UMessage uMessage) {
        // Each call makes a new Handler on the main looper. The runnable runs later, not before
        // this method returns.
        new Handler(Looper.getMainLooper()).post(new ClickTrackRunnable(uMessage, context));
    }

}
