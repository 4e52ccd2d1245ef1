package com.obbetia.irredkey.statistics;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** Reports made once a run. */
public class StatCenter {
    private static final StatCenter INSTANCE = new StatCenter();

    public static StatCenter getInstance() {
        return INSTANCE;
    }

    /** The start of the app, with the device and version it runs on. */
    public void reportStartupStat() {
        DeviceInfo d = DeviceInfo.getInstance();
        Map<String, String> map = new HashMap<>();
        map.put("version", String.valueOf(d.versionCode));
        map.put("model", d.model);
        map.put("sdk", String.valueOf(d.sdkInt));
        map.put("channel", d.channel);
        MobclickAgent.onEvent(null, "app_startup", map);
    }
}
