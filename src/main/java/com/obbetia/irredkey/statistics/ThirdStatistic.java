/*
 * Reports analytics events through MobclickAgent with the application context from MyApplication,
 * turning a flat key/value array into the attribute map it takes. countCommonClick tags a shared
 * click event with an "entry" label.
 */
package com.obbetia.irredkey.statistics;

import com.obbetia.irredkey.app.MyApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ThirdStatistic {

    public static void countEvent(String event, Object[] keyvalues) {
        // Fewer than two elements sends nothing. With an odd count the last element is dropped, so
        // {"a","1","b"} reports only a=1. A repeated key keeps its later value, and a null element
        // throws from toString.
        if (keyvalues.length >= 2) {
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i + 1 < keyvalues.length; i += 2) {
                map.put(keyvalues[i].toString(), keyvalues[i + 1].toString());
            }
            MobclickAgent.onEvent(MyApplication.getAppContext(), event, map);
        }
    }

    public static void countEvent(String event) {
        MobclickAgent.onEvent(MyApplication.getAppContext(), event);
    }

    public static void calcEvent(String event, long count) {
        Map<String, String> map = new HashMap<String, String>();

        MobclickAgent.onEventValue(MyApplication.getAppContext(), event, map, (int) count);
    }

    public static void countCommonClick(String label) {
        ThirdStatistic.countEvent(StatID.CommonClick, new String[]{
                "entry", label
        });
    }

}
