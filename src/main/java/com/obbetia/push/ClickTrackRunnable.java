/*
 * Runs on the main thread after a custom push message arrives. It reports the click to Umeng
 * tracking, logs the message, and shows its custom payload as a long Toast.
 */
package com.obbetia.push;

import android.content.Context;
import android.widget.Toast;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

/**
 * 主线程回调
 */
final class ClickTrackRunnable implements Runnable {

    final UMessage message;
    final Context context;

    ClickTrackRunnable(UMessage message, Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public void run() {
        // 向友盟统计消息点击
        UTrack.getInstance(MyApplication.getAppContext()).trackMsgClick(message);
        DebugLog.debug(UmengMessageHelper.TAG, message.after_open + "->" + message.custom.toString());

        // Toast needs a Looper thread, which is why this runs from a post.
        Toast.makeText(context, message.custom, Toast.LENGTH_LONG).show();
    }
}
