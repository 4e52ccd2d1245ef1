/*
 * Models a home-page module response and keeps the last parsed copy in a static field. load parses
 * JSON with Gson, registering BaseResp's boolean adapter for both Boolean and boolean. It stores
 * the result in that field and returns it. getInstance returns the stored copy, or an empty object
 * with default fields if none exists yet. So calling getInstance before load gives an empty object
 * rather than null.
 */
package com.obbetia.irredkey.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class HomeZJResp {
    private static HomeZJResp mInstatnce;
    public int code;
    public String msg;
    public List<ModuleItemData> data;

    public class ModuleItemData {
        public int container_id;
        public int container_type;
        public String container_name;
        public String more_routers;
        public Layout layout;
        public List<ItemData> item;
    }

    public class ItemData {

        public String type;
        public String routers;
        public String title;
        public String sub_title;
        public String pic_url;
        public int price;
        public int clickable;
        public int sell_number;
        public float score;
        public String content;
        public String background_picture;
        public String background_color;

        /**
         * Only the value 1 counts as clickable; 0, the default for a missing key, and any other
         * number give false.
         */
        public boolean isClickable() {
            return clickable == 1;
        }

    }

    public class Layout {
        public String type;
        public String direct;
        public String size;
        public String background_picture;
        public String background_color;
        public int show_contain_name;
        public int interval;
        public int isautoroll;
        public int loop;
    }

    private HomeZJResp() {
    }

    public static HomeZJResp getInstance() {
        if (mInstatnce == null) {
            mInstatnce = new HomeZJResp();
        }
        return mInstatnce;
    }

    /**
     * On a parse exception the stack trace is printed, null is returned and the stored instance is
     * left as it was. A null or empty string makes Gson return null, which is stored too, so a
     * later getInstance builds a fresh empty object.
     */
    public static HomeZJResp load(String jsonString) {
        GsonBuilder gson = new GsonBuilder();
        gson.registerTypeAdapter(Boolean.class, new BaseResp.BooleanSerializer());
        gson.registerTypeAdapter(boolean.class, new BaseResp.BooleanSerializer());
        Gson mGson = gson.create();

        try {
            mInstatnce = mGson.fromJson(jsonString, HomeZJResp.class);
            return mInstatnce;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
