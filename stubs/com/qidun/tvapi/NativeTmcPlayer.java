/*
 * Stand-in for the native signing library of the speed test (not app code): signs a play request
 * as the hex MD5 of its time stamp, video id and key.
 */
package com.qidun.tvapi;

import android.content.Context;

import java.security.MessageDigest;

public class NativeTmcPlayer {
    public String tmc(Context context, String ts, String tvId, String key) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((ts + tvId + key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
