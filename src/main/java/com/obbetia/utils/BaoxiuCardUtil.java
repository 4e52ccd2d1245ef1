package com.obbetia.utils;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Warranty-card helpers. */
public class BaoxiuCardUtil {
    /** Records the device type and brand of a scanned warranty card. */
    public static void queryDeviceBrand(String type, String brand) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("brand", String.valueOf(brand));
        MobclickAgent.onEvent(null, "bxk_scan_device", map);
    }
}
