/*
 * Runnable that uploads one feedback message: run passes FeedbackUploader the device's Wi-Fi MAC,
 * the text and language, the endpoint built through server.Backend.url, the activity's device info
 * and the app version code. Protocol and I/O errors are only printed, so the caller gets no sign
 * of failure.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.more.FeedbackUploader;
import com.obbetia.irredkey.statistics.DeviceInfo;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

class WannaRoastRequestTask implements Runnable {
    WannaRoastActivity wannaRoastActivity;
    String text;
    String lang;

    WannaRoastRequestTask(WannaRoastActivity wannaRoastActivity, String text, String lang) {
        this.wannaRoastActivity = wannaRoastActivity;
        this.text = text;
        this.lang = lang;
    }

    @Override
    public void run() {
        try {
            FeedbackUploader.sendFeedbackWithCode(DeviceInfo.getInstance().wifiMac, text, lang,
                    server.Backend.url("http://feedback.example/voicesmart/index.php"), wannaRoastActivity.deviceInfo(), DeviceInfo.getInstance().versionCode);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
