/*
 * Keeps red-dot state as a JSON array string under one preference key, each entry holding a type,
 * a data time, a click time and a clicked flag. Entries are either item codes 1000 to 1006
 * recorded from server items or the two tab entries "1" and "2"; codes 1000 and 1002 belong to tab
 * "2" and the other five to tab "1". saveRedPoint records items and then re-raises tab dots
 * through refreshFragmentPoints. setTouchChick marks an item clicked and lets setTabTouchChick
 * clear the tab once all its items are clicked. Every method reloads the array from preferences,
 * so each write must be saved before the next method reads.
 */
package com.obbetia.irredkey.helper;

import android.text.TextUtils;
import android.util.Log;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.utils.DateUtils;

import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 小圆点数据管理，数据以JSON数组存放在本地配置中
 * 1.进入某项时调用 RedPointManager.setTouchChick(type) 标记为已点击
 * 2.RedPointManager.isShow(type) 判断该项是否显示小圆点
 */

public class RedPointManager {


    /**
     * Tab entry types, stored in the same array as the item codes.
     */
    public static String TYPE_FIRST = "1";
    public static String TYPE_SECOND = "2";

    public static String CODE_1000 = "1000";
    public static String CODE_1001 = "1001";
    public static String CODE_1002 = "1002";
    public static String CODE_1003 = "1003";
    public static String CODE_1004 = "1004";
    public static String CODE_1005 = "1005";
    public static String CODE_1006 = "1006";

    /**
     * Saved entries use these field names exactly, so changing a value leaves existing stored data
     * unreadable under the new name.
     */
    private static String KEY_RED_POINT_STORE = "RED_POINT";
    private static String KEY_TYPE = "pountType";
    private static String KEY_DATA_TIME = "dataTime";
    private static String KEY_CHICK_TIME = "chickTime";
    private static String KEY_IS_CHICK = "isChick";

    //设小圆点的方法
    public static void recordItems(List<ResultItem> items) {

        // Each item contributes its point_type and insert_time. saveRedPoint loads, saves and
        // refreshes once per item.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                ResultItem resultItem = items.get(i);
                String type = resultItem.getString("point_type");
                String data = resultItem.getString("insert_time");

                saveRedPoint(type, data);
            }
        }

    }


    public static void refresh() {
        refreshFragmentPoints();
        onUpdated();
    }


    //按时间对数据进行判定处理
    public static void saveRedPoint(String type, String data) {
        try {

            // Falls back to an empty array when nothing is stored. A malformed stored string
            // throws and is only logged, leaving preferences unchanged.
            JSONArray jsonArray = new JSONArray();

            String value = LogPreferences.getInstance().getString(KEY_RED_POINT_STORE, "");

            if (!TextUtils.isEmpty(value)) {
                jsonArray = new JSONArray(value);
            }

            // New entries start unclicked. Putting null for the click time leaves that key absent,
            // because org.json removes a mapping given null.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(KEY_TYPE, type);
            jsonObject.put(KEY_DATA_TIME, data);
            jsonObject.put(KEY_CHICK_TIME, null);
            jsonObject.put(KEY_IS_CHICK, false);


            if (jsonArray.length() >= 1) {

                boolean isString = false;
                String position = null;


                // Only the first entry of the same type is examined. If none exists, the new entry
                // is appended. If one exists, it is replaced only when compare_date returns -1 for
                // the stored time against the new one; otherwise it is kept as is, clicked state
                // included.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = (JSONObject) jsonArray.get(i);

                    String cType = json.optString(KEY_TYPE);
                    String cData = json.optString(KEY_DATA_TIME);

                    //比较时间
                    if (cType.equals(type)) {

                        int jud = DateUtils.compare_date(cData, data, "yyyy-MM-dd HH:mm:ss");
                        if (jud == -1) {
                            position = i + "";
                        }
                        isString = true;
                        break;
                    }

                }

                if (!isString) {
                    jsonArray.put(jsonObject);
                } else {
                    //修改某个索引的值
                    if (!TextUtils.isEmpty(position)) {
                        jsonArray.put(Integer.parseInt(position), jsonObject);
                    }

                }

                LogPreferences.getInstance().putString(KEY_RED_POINT_STORE, jsonArray.toString());
                // refresh runs even when nothing changed, so tab dots are re-evaluated after every
                // recorded item.
                refresh();

            } else {
                jsonArray.put(jsonObject);
                LogPreferences.getInstance().putString(KEY_RED_POINT_STORE, jsonArray.toString());
                refresh();
            }


        } catch (Exception e) {
            Log.i("RedPointManager", "determineData: ", e);
        }

    }


    //根据第一个和第二个界面的值去对照第一第二界面的子项点
    public static void refreshFragmentPoints() {

        try {

            JSONArray jsonArray = new JSONArray();

            String value = LogPreferences.getInstance().getString(KEY_RED_POINT_STORE, "");

            if (!TextUtils.isEmpty(value)) {
                jsonArray = new JSONArray(value);
            }

            // The loop does not stop at a match, so when a tab type appears more than once the
            // last occurrence wins.
            String first_type_position = null;
            JSONObject firstJson = null;
            String second_type_position = null;
            JSONObject secondJson = null;


            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json = (JSONObject) jsonArray.get(i);

                String cType = json.optString(KEY_TYPE);

                if (TYPE_FIRST.equals(cType)) {
                    first_type_position = i + "";
                    firstJson = json;
                } else if (TYPE_SECOND.equals(cType)) {
                    second_type_position = i + "";
                    secondJson = json;
                }
            }

            String firstDateTime = firstJson == null ? null : firstJson.optString(KEY_CHICK_TIME);
            String secondDateTime = secondJson == null ? null : secondJson.optString(KEY_CHICK_TIME);

            // Both calls share one array: the first mutates and returns it, and the second works
            // on that result. Tab "1" is therefore settled before tab "2" is checked.
            JSONArray firstJsonArray = saveFragment(firstDateTime, jsonArray, TYPE_FIRST, first_type_position);
            JSONArray secondJsonArray = saveFragment(secondDateTime, firstJsonArray, TYPE_SECOND, second_type_position);
            LogPreferences.getInstance().putString(KEY_RED_POINT_STORE, secondJsonArray.toString());

        } catch (Exception e) {
            Log.i("RedPointManager", "fragmentRedPointData: ", e);
        }

    }


    /**
     * Re-raises a tab's dot. It looks for the first item entry belonging to the tab whose data
     * time compare_date ranks 1 against the tab's click time, or the first such entry at all when
     * that click time is empty. The tab entry is then replaced by a fresh unclicked one, or
     * appended when no tab entry exists. The break limits this to one change per call and keeps
     * the loop away from an appended entry.
     */
    private static JSONArray saveFragment(String timeData, JSONArray jsonArray, String firstType, String first_type_position) {

        try {

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json = (JSONObject) jsonArray.get(i);

                String cType = json.optString(KEY_TYPE);
                String cData = json.optString(KEY_DATA_TIME);


                if (matchesType(firstType, cType)) {
                    if (TextUtils.isEmpty(timeData) || DateUtils.compare_date(cData, timeData, "yyyy-MM-dd HH:mm:ss") == 1) {

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(KEY_TYPE, firstType);
                        jsonObject.put(KEY_CHICK_TIME, null);
                        jsonObject.put(KEY_IS_CHICK, false);
                        //修改
                        if (TextUtils.isEmpty(first_type_position)) {
                            jsonArray.put(jsonObject);
                        } else {
                            jsonArray.put(Integer.parseInt(first_type_position), jsonObject);
                        }
                        break;

                    }

                }

            }

            return jsonArray;

        } catch (Exception e) {
            // On an error the array, possibly partly modified, is returned and still saved by the
            // caller.
            Log.i("RedPointManager", "saveFragmentData: ", e);
        }

        return jsonArray;

    }


    public static boolean isShow(String type) {
        try {

            if (TextUtils.isEmpty(type)) {
                return false;
            }

            boolean isShow = false;

            JSONArray jsonArray = new JSONArray();

            String value = LogPreferences.getInstance().getString(KEY_RED_POINT_STORE, "");

            if (!TextUtils.isEmpty(value)) {
                jsonArray = new JSONArray(value);
            }



            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json = (JSONObject) jsonArray.get(i);

                String cType = json.optString(KEY_TYPE);
                // A missing clicked flag defaults to true here, so such entries never show a dot.
                // Any unclicked entry of the type is enough to show one, and read errors yield
                // false.
                boolean chickData = json.optBoolean(KEY_IS_CHICK, true);


                if (type.equals(cType)) {

                    if (!chickData) {
                        isShow = true;
                        break;
                    }

                }

            }

            return isShow;

        } catch (Exception e) {
            Log.i("RedPointManager", "isShow: ", e);
        }

        return false;

    }


    /**
     * Marks a tab clicked only if every item entry belonging to it is clicked; if any is still
     * unclicked, the tab keeps its dot. The tab entry must already exist, otherwise nothing
     * changes.
     */
    public static void setTabTouchChick(String type) {
        try {

            if (!TextUtils.isEmpty(type)) {

                JSONArray jsonArray = new JSONArray();

                String value = LogPreferences.getInstance().getString(KEY_RED_POINT_STORE, "");

                if (!TextUtils.isEmpty(value)) {
                    jsonArray = new JSONArray(value);
                }


                JSONObject moduleJson = null;
                String position = null;

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = (JSONObject) jsonArray.get(i);

                    String cType = json.optString(KEY_TYPE);

                    if (type.equals(cType)) {
                        moduleJson = json;
                        position = i + "";
                        break;
                    }

                }

                if (moduleJson != null) {


                    boolean isClickAll = true;

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject json = (JSONObject) jsonArray.get(i);

                        String cType = json.optString(KEY_TYPE);
                        // Here a missing flag counts as unclicked, the opposite default to isShow.
                        boolean isClick = json.optBoolean(KEY_IS_CHICK, false);

                        if (matchesType(type, cType)) {
                            if (!isClick) {
                                isClickAll = false;
                                break;
                            }
                        }

                    }

                    if (isClickAll) {

                        moduleJson.put(KEY_IS_CHICK, true);
                        String nowTime = DateUtils.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                        moduleJson.put(KEY_CHICK_TIME, nowTime);
                        jsonArray.put(Integer.parseInt(position), moduleJson);
                        LogPreferences.getInstance().putString(KEY_RED_POINT_STORE, jsonArray.toString());
                        onUpdated();
                    }

                }


            }

        } catch (Exception e) {
            Log.i("RedPointManager", "setTabTouchChick: ", e);
        }
    }


    /**
     * Marks the first entry with this item code as clicked with the current time, then gives its
     * tab a chance to clear. A code with no entry does nothing.
     */
    public static void setTouchChick(String type) {

        try {


            if (!TextUtils.isEmpty(type)) {

                //更改
                JSONArray jsonArray = new JSONArray();

                String value = LogPreferences.getInstance().getString(KEY_RED_POINT_STORE, "");

                if (!TextUtils.isEmpty(value)) {
                    jsonArray = new JSONArray(value);
                }

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject json = (JSONObject) jsonArray.get(i);

                    String cType = json.optString(KEY_TYPE);

                    if (type.equals(cType)) {
                        json.put(KEY_IS_CHICK, true);
                        String nowTime = DateUtils.getDateStr(new Date(), "yyyy-MM-dd HH:mm:ss");
                        json.put(KEY_CHICK_TIME, nowTime);

                        jsonArray.put(i, json);
                        // Saved before setTabTouchChick, which reloads the array from preferences
                        // and must see this item as clicked.
                        LogPreferences.getInstance().putString(KEY_RED_POINT_STORE, jsonArray.toString());
                        // Codes outside 1000 to 1006 map to an empty tab type, which
                        // setTabTouchChick ignores.
                        setTabTouchChick(getFragmentType(type));
                        break;
                    }

                }




            }

        } catch (Exception e) {
            Log.i("RedPointManager", "setTouchChick: ", e);

        }
    }


    /**
     * && binds tighter than ||, so this is true for tab "2" with 1000 or 1002, or for tab "1" with
     * 1001, 1003, 1004, 1005 or 1006. It must stay in step with getFragmentType.
     */
    private static boolean matchesType(String firstType, String cType) {
        return TYPE_SECOND.equals(firstType) && (CODE_1000.equals(cType) || CODE_1002.equals(cType)) ||
                TYPE_FIRST.equals(firstType) && (CODE_1001.equals(cType) || CODE_1003.equals(cType) || CODE_1005.equals(cType) || CODE_1004.equals(cType) || CODE_1006.equals(cType));
    }

    private static String getFragmentType(String type) {
        if (CODE_1000.equals(type) || CODE_1002.equals(type)) {//第二个Tab
            return TYPE_SECOND;
        } else if (CODE_1001.equals(type) || CODE_1003.equals(type) || CODE_1005.equals(type) || CODE_1004.equals(type) || CODE_1006.equals(type)) {
            return TYPE_FIRST;
        } else {
            return "";
        }

    }

    private static void onUpdated() {
    }

}
