/*
 * Loads a table of key id to key names from a JSON asset once and returns a display name for the
 * device's current language. The map is filled in the constructor, and both lookups read it.
 */
package com.quaritra.iot.data;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.quaritra.iot.api.simple.IOTSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.Map;

public class KeysMeta {
    private static KeysMeta sInstance;

    /**
     * Creates the instance lazily without locking. IOTSDK.getContext() must be ready on the first
     * call.
     */
    public static KeysMeta getInstance() {
        if (sInstance == null) {
            sInstance = new KeysMeta();
        }
        return sInstance;
    }

    static public class KeyMeta {
        public int kid;
        public String name_en;
        public String name_en_l;
        public String name_zh;
    }

    private Map<Integer, KeyMeta> mKeyMetaMap;

    public KeysMeta() {
        AssetManager am = IOTSDK.getContext().getAssets();
        // Gson turns the JSON object's keys into Integer keys. If the asset cannot be read, the
        // map stays null, so getKeyMeta returns null and getKeyName returns "" for every id.
        try (InputStream is = am.open("json/keysObj.json");
             InputStreamReader reader = new InputStreamReader(is, "UTF8")) {
            Gson g = new Gson();
            Type type = new TypeToken<Map<Integer, KeyMeta>>() {
            }.getType();
            mKeyMetaMap = g.fromJson(reader, type);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getKeyName(int kid) {
        KeyMeta km = getKeyMeta(kid);
        if (km == null) {
            return "";
        }
        Configuration cfg = IOTSDK.getContext().getResources().getConfiguration();
        String language = cfg.locale.getLanguage();
        // For a zh locale, an empty or null name_zh falls back to name_en. Any other language
        // always gets name_en, even if that is null.
        if (language.equals("zh")) {
            if (!TextUtils.isEmpty(km.name_zh)) {
                return km.name_zh;
            } else {
                return km.name_en;
            }
        } else {
            return km.name_en;
        }
    }

    public KeyMeta getKeyMeta(int kid) {
        if (mKeyMetaMap == null) {
            return null;
        }
        return mKeyMetaMap.get(kid);
    }
}
