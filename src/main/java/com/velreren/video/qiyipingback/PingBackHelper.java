/*
 * Copies device and user values from Frame into the shared static settings and turns an event plus
 * alternating name/value arguments into one query-string URL. initialize and refresh hold the
 * class lock, so their writes to the settings and the rebuild of the common parameters never
 * interleave. Every field value passes through value(), which flattens albums, lists and contexts
 * into text before URL encoding.
 */
package com.velreren.video.qiyipingback;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.qiyipingback2.PingBackSettings;
import com.velreren.video.qiyipingback2.PingbackScheduler;
import com.velreren.video.qiyipingback2.PingbackSender;
import com.velreren.video.qiyipingback2.PingbackUtils;

import java.util.List;
import java.util.Map;

/**
 * Joins the pingback facade to the sender: initialize copies Frame into PingBackSettings and
 * builds the common parameters; send builds a pingback URL ("t" = the event, then the fields) and
 * queues it on the PingbackScheduler, which sends it with the common parameters.
 */
public final class PingBackHelper {
    static final String URL = "http://msg.tvstats.example/b?";

    private PingBackHelper() {
    }

    public static synchronized void initialize() {
        PingBackSettings.appContext = Frame.appContext;
        PingBackSettings.version = Frame.appId;
        PingBackSettings.channel = Frame.channelId;
        PingBackSettings.deviceId = Frame.deviceId;
        PingBackSettings.model = Frame.model;
        PingBackSettings.userId = Frame.passportId;
        // uid falls back to the anonymous id when there is no passport id, e.g. passportId "" and
        // anonymityId "a1" give uid "a1"; userId keeps the raw passport id, even null.
        PingBackSettings.uid = Frame.passportId == null || Frame.passportId.isEmpty() ? Frame.anonymityId : Frame.passportId;
        PingBackSettings.chip = PingbackUtils.getHardwareInfo();
        PingBackSettings.rawMac = mac();
        PingbackUtils.getMacAddress();
        new PingbackScheduler();
        // Runs only after all the settings above are assigned, since it joins them; calling it
        // earlier would build the common parameters from defaults.
        PingbackSender.setCommonParams();
        // Set last, so it reads "initialized" only when every step above returned without
        // throwing.
        Frame.initState = "initialized";
    }

    /**
     * Returns the first interface, in enumeration order, with a six-byte hardware address, or ""
     * when none exists or enumeration throws.
     */
    private static String mac() {
        try {
            for (java.net.NetworkInterface ni : java.util.Collections.list(java.net.NetworkInterface.getNetworkInterfaces())) {
                byte[] hw = ni.getHardwareAddress();
                if (hw != null && hw.length == 6) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : hw) {
                        // Masking with 0xff keeps negative bytes to two digits, e.g. byte -1
                        // prints "ff"; the colon goes in only once something has been written,
                        // giving "0a:1b:…".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b & 0xff));
                    }
                    return sb.toString();
                }
            }
        } catch (java.net.SocketException e) {
            return "";
        }
        return "";
    }

    /** Builds the common parameters again after the user changed. */
    public static synchronized void refresh() {
        // Only uid is recomputed, with the same rule as initialize; userId keeps its old value.
        PingBackSettings.uid = Frame.passportId == null || Frame.passportId.isEmpty() ? Frame.anonymityId : Frame.passportId;
        PingbackSender.setCommonParams();
    }

    /** Sends a phone app's pingback: the JSON object's fields as they are. */
    public static void sendPhonePingBack(String json) {
        JSONObject o = JSON.parseObject(json);
        // Keys go to even slots and values to odd ones, in the JSON object's iteration order; an
        // empty object yields an empty array and a URL with only the event.
        Object[] kv = new Object[o.size() * 2];
        int i = 0;
        for (Map.Entry<String, Object> e : o.entrySet()) {
            kv[i++] = e.getKey();
            kv[i++] = e.getValue();
        }
        send("phone", kv);
    }

    static String buildUrl(String event, Object... fields) {
        StringBuilder sb = new StringBuilder(URL).append("t=").append(PingbackSender.urlEncode(event));
        // The i + 1 bound drops a trailing name without a value, e.g. ("a", 1, "b") writes only
        // a=1; names are appended as given, values are encoded.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            sb.append('&').append(fields[i]).append('=').append(PingbackSender.urlEncode(value(fields[i + 1])));
        }
        // The player event id goes last and only when it is non-empty.
        if (!Frame.playerEventId.isEmpty()) {
            sb.append("&ce=").append(Frame.playerEventId);
        }
        return sb.toString();
    }

    static void send(String event, Object... fields) {
        // The URL is built now, so Frame values are read at the moment of the call, not when the
        // queued task runs.
        PingbackScheduler.invokeLater(System.currentTimeMillis(), 1, "send", buildUrl(event, fields));
    }

    /** How a field is written: an album by its album and video ids, a list item by item. */
    static String value(Object v) {
        // A null field still appears, as "name=".
        if (v == null) {
            return "";
        }
        if (v instanceof Album) {
            return ((Album) v).qpId + ":" + ((Album) v).tvQid;
        }
        if (v instanceof List) {
            StringBuilder sb = new StringBuilder();
            // Nested lists flatten into one comma list, e.g. [a, [b, c]] gives "a,b,c"; a comma is
            // added only after non-empty text, so [null, "x"] gives "x" but ["x", null] gives
            // "x,".
            for (Object o : (List<?>) v) {
                sb.append(sb.length() > 0 ? "," : "").append(value(o));
            }
            return sb.toString();
        }
        if (v instanceof Context) {
            Context c = (Context) v;
            // A context is written as its screen size in pixels, e.g. "1920x1080".
            return c.getResources().getDisplayMetrics().widthPixels + "x" + c.getResources().getDisplayMetrics().heightPixels;
        }
        return String.valueOf(v);
    }
}
