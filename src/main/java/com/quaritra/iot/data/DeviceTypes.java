/*
 * Loads the device-type list once from the asset json/deviceTypes.json with Gson, indexes it by id
 * in a SparseArray, and resolves a type's name for the current locale; DeviceRemoter uses that
 * name to build display names.
 */
package com.quaritra.iot.data;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.SparseArray;

import com.quaritra.iot.api.simple.IOTSDK;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public class DeviceTypes {
    private static DeviceTypes sInstance;
    private List<DeviceType> mTypeList;
    private SparseArray<DeviceType> mTypeMap = new SparseArray<DeviceType>();

    private DeviceTypes() {
        AssetManager am = IOTSDK.getContext().getAssets();
        Gson gson = new Gson();
        InputStream is = null;
        try {
            is = am.open("json/deviceTypes.json");
            InputStreamReader isr = new InputStreamReader(is);
            this.mTypeList = gson.fromJson(isr, new TypeToken<List<DeviceType>>() {
            }.getType());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        if (this.mTypeList != null) {
            for (DeviceType t : this.mTypeList) {
                // Entries sharing an id replace earlier ones, so the last one in the file wins.
                this.mTypeMap.put(t.id, t);
            }
        }
    }

    public static DeviceTypes getInstance() {
        if (sInstance == null) {
            sInstance = new DeviceTypes();
        }
        return sInstance;
    }

    public DeviceType getDeviceType(int index) {
        return this.mTypeMap.get(index);
    }

    public String getDeviceTypeName(int index) {
        DeviceType t = this.getDeviceType(index);
        if (t == null) {
            return "";
        }

        // Reads the locale on each call, so the returned name follows the current configuration
        // rather than the one at load time.
        Configuration config = IOTSDK.getContext().getResources().getConfiguration();
        Locale locale = config.locale;

        String deviceTypeName;
        // Chinese locales prefer name_zh and fall back to name_en when it is empty; every other
        // locale gets name_en.
        if (locale.getLanguage().equals("zh")) {

            deviceTypeName = !TextUtils.isEmpty(t.name_zh) ? t.name_zh
                    : t.name_en;
        } else
            deviceTypeName = t.name_en;

        return deviceTypeName;
    }

    public static class DeviceType {
        public int id;
        public String name_zh;
        public String name_en;
        public String name_en_l;
    }
}
