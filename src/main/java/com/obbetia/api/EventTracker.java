/*
 * Static wrappers over MobclickAgent.onEvent, one per event id, in three forms: id only, id plus
 * one string label, and id plus a map of attributes built by pairs. Callers pass a Context and
 * never the id itself, because the ids are fixed here. Renaming an id string therefore changes
 * which event the analytics side receives from every caller at once.
 */
package com.obbetia.api;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/** The app's named analytics events; each goes to the analytics agent under its event id. */
public class EventTracker {
    /**
     * The id-only events below send a bare occurrence; no extra data travels with them.
     */
    public static void trackAdapterClick(Context context) {
        MobclickAgent.onEvent(context, "adapter_click");
    }

    public static void trackAddressManagement(Context context) {
        MobclickAgent.onEvent(context, "address_management");
    }

    public static void trackApplianceRepair(Context context) {
        MobclickAgent.onEvent(context, "appliance_repair");
    }

    public static void trackClickStartPage(Context context) {
        MobclickAgent.onEvent(context, "click_start_page");
    }

    public static void trackCommonProblem(Context context) {
        MobclickAgent.onEvent(context, "common_problem");
    }

    public static void trackContactUs(Context context) {
        MobclickAgent.onEvent(context, "contact_us");
    }

    public static void trackExchangeRecord(Context context) {
        MobclickAgent.onEvent(context, "exchange_record");
    }

    public static void trackIntegralMall(Context context) {
        MobclickAgent.onEvent(context, "integral_mall");
    }

    public static void trackIntegralRule(Context context) {
        MobclickAgent.onEvent(context, "integral_rule");
    }

    public static void trackLeftLogin(Context context) {
        MobclickAgent.onEvent(context, "left_login");
    }

    public static void trackLeftUserInfo(Context context) {
        MobclickAgent.onEvent(context, "left_user_info");
    }

    public static void trackMaintenanceClear(Context context) {
        MobclickAgent.onEvent(context, "maintenance_clear");
    }

    public static void trackMaintenanceInstall(Context context) {
        MobclickAgent.onEvent(context, "maintenance_install");
    }

    public static void trackManualSoftUpdate(Context context) {
        MobclickAgent.onEvent(context, "manual_soft_update");
    }

    public static void trackMoreSignIn(Context context) {
        MobclickAgent.onEvent(context, "more_sign_in");
    }

    public static void trackMyIntegral(Context context) {
        MobclickAgent.onEvent(context, "my_integral");
    }

    public static void trackNearObbetia(Context context) {
        MobclickAgent.onEvent(context, "near_obbetia");
    }

    public static void trackNoTransmitter(Context context) {
        MobclickAgent.onEvent(context, "no_transmitter");
    }

    public static void trackObbetiaAttentionSucc(Context context) {
        MobclickAgent.onEvent(context, "obbetia_attention_succ");
    }

    public static void trackObbetiaDetail(Context context) {
        MobclickAgent.onEvent(context, "obbetia_detail");
    }

    public static void trackObbetiaNearMessage(Context context) {
        MobclickAgent.onEvent(context, "obbetia_near_message");
    }

    public static void trackObbetiaShare(Context context) {
        MobclickAgent.onEvent(context, "obbetia_share");
    }

    public static void trackObbetiaStore(Context context) {
        MobclickAgent.onEvent(context, "obbetia_store");
    }

    public static void trackOrderManagement(Context context) {
        MobclickAgent.onEvent(context, "order_management");
    }

    public static void trackReceivePrize(Context context) {
        MobclickAgent.onEvent(context, "receive_prize");
    }

    public static void trackRecommendFriend(Context context) {
        MobclickAgent.onEvent(context, "recommend_friend");
    }

    public static void trackRepairProcess(Context context) {
        MobclickAgent.onEvent(context, "repair_process");
    }

    public static void trackServiceTvCircle(Context context) {
        MobclickAgent.onEvent(context, "service_tv_circle");
    }

    public static void trackShareRecommend(Context context) {
        MobclickAgent.onEvent(context, "share_recommend");
    }

    public static void trackSoftUpdateFail(Context context) {
        MobclickAgent.onEvent(context, "soft_update_fail");
    }

    public static void trackUpsideDown(Context context) {
        MobclickAgent.onEvent(context, "upside_down");
    }

    public static void trackUserSignIn(Context context) {
        MobclickAgent.onEvent(context, "user_sign_in");
    }

    public static void trackVibrator(Context context) {
        MobclickAgent.onEvent(context, "vibrator");
    }

    /**
     * From here on, the second argument goes as the event's label, so reports on one id can be
     * split by the value passed, here the banner URL.
     */
    public static void trackAdvertoperServiceBanner(Context context, String url) {
        MobclickAgent.onEvent(context, "advertoper_service_banner", url);
    }

    /**
     * The four codesend events differ only in their id; each passes key as the label.
     */
    public static void trackCodesendAc(Context context, String key) {
        MobclickAgent.onEvent(context, "codesend_ac", key);
    }

    public static void trackCodesendDvd(Context context, String key) {
        MobclickAgent.onEvent(context, "codesend_dvd", key);
    }

    public static void trackCodesendStb(Context context, String key) {
        MobclickAgent.onEvent(context, "codesend_stb", key);
    }

    public static void trackCodesendTv(Context context, String key) {
        MobclickAgent.onEvent(context, "codesend_tv", key);
    }

    /**
     * entry is passed on unchanged as the label, with no null check here.
     */
    public static void trackEnterApp(Context context, String entry) {
        MobclickAgent.onEvent(context, "enter_app", entry);
    }

    public static void trackNotRemoteControl(Context context, String label) {
        MobclickAgent.onEvent(context, "not_remote_control", label);
    }

    public static void trackVomitFeedback(Context context, String label) {
        MobclickAgent.onEvent(context, "vomit_feedback", label);
    }

    public static void trackSelectLanguage(Context context, String language) {
        MobclickAgent.onEvent(context, "select_language", language);
    }

    /**
     * The last three events send attribute maps instead of a label, so each value is recorded
     * under its own key.
     */
    public static void trackLoginSuccess(Context context, String account, String nickName) {
        MobclickAgent.onEvent(context, "login_success", pairs("account", account, "nick_name", nickName));
    }

    public static void trackModifiedRemoteName(Context context, String oldName, String newName) {
        MobclickAgent.onEvent(context, "modified_remote_name", pairs("old_name", oldName, "new_name", newName));
    }

    /**
     * Both values go as strings; for example, days "7" is recorded as days=7 next to the mobile
     * entry.
     */
    public static void trackSignNumber(Context context, String mobile, String days) {
        MobclickAgent.onEvent(context, "sign_number", pairs("mobile", mobile, "days", days));
    }

    /**
     * Builds an attribute map from alternating keys and values; for example, pairs("old_name",
     * "A", "new_name", "B") gives {old_name=A, new_name=B}.
     */
    private static Map<String, String> pairs(String... kv) {
        Map<String, String> map = new HashMap<>();
        // The i + 1 bound drops a trailing key that has no value, so an odd argument count cannot
        // read past the array.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            // String.valueOf turns a null value into the text "null" instead of putting a null
            // into the map; a repeated key keeps its last value.
            map.put(kv[i], String.valueOf(kv[i + 1]));
        }
        return map;
    }
}
