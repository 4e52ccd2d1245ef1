/*
 * Stand-in for the native NetDoctor library (not app code). A play check downloads the video's
 * test file from the vendor's cache host (http://cache.video.example/speed/<tvid>) on a worker
 * thread, reports the steps and the progress, and ends with a result JSON: step COMPLETE and the
 * average speed in KB/s, or step FAILED. sendLogInfo posts the text to the vendor's log host.
 */
package com.netdoc;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetDocConnector {
    static final String CACHE_URL = "http://cache.video.example/speed/";
    static final String LOG_URL = "http://netdoc.video.example/log";
    private volatile NetDocListenerInterface listener;
    private volatile String stoppedVid;

    public int initNetDoctor(String app, int platform, String secret) {
        return 0;
    }

    public void uninitNetDoctor() {
        listener = null;
    }

    public void setListener(NetDocListenerInterface listener) {
        this.listener = listener;
    }

    public void stopPlay(String vid) {
        stoppedVid = vid;
    }

    public void checkPlay(final int type, final TaskInfo info, final String params) {
        stoppedVid = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                runCheck(info, params);
            }
        }, "netdoc-check").start();
    }

    void runCheck(TaskInfo info, String params) {
        NetDocListenerInterface l = listener;
        String tvid = info.tvid;
        if (l != null) l.onTestState(tvid, StepType.START.ordinal());
        long start = System.currentTimeMillis();
        int done = 0;
        String json;
        try {
            String url = CACHE_URL + tvid + (params == null || params.isEmpty() ? "" : "?" + params);
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(10000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() != 200) throw new java.io.IOException("HTTP " + c.getResponseCode());
            int total = c.getContentLength();
            if (l != null) l.onTestState(tvid, StepType.DOWNLOAD.ordinal());
            InputStream in = c.getInputStream();
            byte[] buf = new byte[16384];
            for (int n; (n = in.read(buf)) > 0; ) {
                if (info.vid != null && info.vid.equals(stoppedVid)) throw new java.io.IOException("stopped");
                done += n;
                if (l != null) l.onDownloadProgress(tvid, done, total);
            }
            in.close();
            long ms = Math.max(1, System.currentTimeMillis() - start);
            long speed = done * 1000L / 1024 / ms;
            json = "{\"playResult\":{\"step\":" + StepType.COMPLETE.ordinal() + ",\"cache_Status\":{\"avg_speed\":" + speed
                    + ",\"size\":" + done + "}}}";
        } catch (Exception e) {
            json = "{\"playResult\":{\"step\":" + StepType.FAILED.ordinal() + ",\"error\":\"" + e.getClass().getSimpleName() + "\"}}";
        }
        l = listener;
        if (l != null) l.onTestResult(tvid, json);
    }

    public void sendLogInfo(String info) {
        int result;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(LOG_URL).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            OutputStream out = c.getOutputStream();
            out.write(info.getBytes("UTF-8"));
            out.close();
            result = c.getResponseCode() == 200 ? 0 : 1;
        } catch (Exception e) {
            result = 1;
        }
        NetDocListenerInterface l = listener;
        if (l != null) l.onSendlogResult(result);
    }
}
