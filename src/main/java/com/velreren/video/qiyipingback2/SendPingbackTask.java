/*
 * Sends one pingback URL as a GET with 10-second connect and read timeouts, and adds any URL that
 * does not get a 2xx reply to a shared queue. The static get is also what YhPingbackTask calls for
 * its copies, and those go to the same queue when they fail.
 */
package com.velreren.video.qiyipingback2;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;

/** Sends one pingback URL; one that cannot be sent is kept for DbPingbackTask to send again. */
class SendPingbackTask implements Runnable {
    /**
     * A lock-free queue shared by every task, so pool threads can add failures without locking.
     */
    static final ConcurrentLinkedQueue<String> failed = new ConcurrentLinkedQueue<>();
    private final String url;
    private final String type;

    SendPingbackTask(String url, String type) {
        this.url = url;
        this.type = type;
    }

    @Override
    public void run() {
        if (!get(url)) {
            failed.add(url);
        }
    }

    static boolean get(String url) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            int status = c.getResponseCode();
            c.getInputStream().close();
            // Only a 2xx counts as sent. A 404 gives 4, and getInputStream throws on it before
            // this line, so the catch also returns false.
            return status / 100 == 2;
        } catch (Exception e) {
            Log.w("PingbackLog", "send failed: " + url + " " + e);
            return false;
        } finally {
            // The connection is released on success and failure alike. It is null only if
            // openConnection itself threw.
            if (c != null) {
                c.disconnect();
            }
        }
    }
}
