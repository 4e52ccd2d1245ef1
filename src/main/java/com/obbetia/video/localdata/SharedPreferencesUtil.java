/*
 * Stores Serializable maps in one private preferences file. A map is Java-serialized, its bytes
 * are Base64-encoded, and the text is saved under a string key; reading reverses these steps. Both
 * map helpers catch every exception. A failed write therefore leaves the old value, and a failed
 * read returns null, the same result as an absent or empty entry.
 */
package com.obbetia.video.localdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Map;

public class SharedPreferencesUtil {
    /**
     * Filled from the first context passed in and reused by every later call.
     */
    private static SharedPreferences prefs;

    /**
     * Keys for the six maps; LocalDataManager clears one by storing an empty string under it.
     */
    public static final String KEY_ATTENTION = "KEY_ATTENTION";
    public static final String KEY_COLLECT = "KEY_COLLECT";
    public static final String KEY_LONG_VIDEO_COLLECT = "KEY_LONG_VIDEO_COLLECT";
    public static final String KEY_HISTORY = "KEY_HISTORY";
    public static final String KEY_TREAD = "KEY_TREAD";
    public static final String KEY_APPROVAL = "KEY_APPROVAL";

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        // commit writes to disk before returning.
        editor.commit();
    }

    public static String getString(Context context, String key) {
        // An absent key reads as "", which getObject treats as no value.
        return getPrefs(context).getString(key, "");
    }

    @SuppressWarnings("unchecked")
    public static < K extends  Serializable, V extends Serializable> void putMap(Context context, String key, Map<K, V> map) {
        try {
            putObject(context, key, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @SuppressWarnings("unchecked")
    public static <K extends Serializable, V extends Serializable>  Map<K, V> getMap(Context context, String key) {
        Map<K, V> map = null;
        try {
            // Only the outer type is checked at runtime. A stored object that is not a Map fails
            // the cast inside the try and yields null; key and value types are not checked here.
            map = (Map<K, V>) getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    private static void putObject(Context context, String key, Object object) throws IOException {
        // A null map is skipped, so the value stored before stays.
        if (object == null) {
            return;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(os);
        out.writeObject(object);
        // Base64.DEFAULT output may contain line breaks, and decoding with the same flag accepts
        // them.
        String objectVal = new String(Base64.encode(os.toByteArray(), Base64.DEFAULT));

        os.close();
        out.close();

        putString(context, key, objectVal);
    }

    private static Object getObject(Context context, String key) throws IOException, ClassNotFoundException {
        String objectString = getString(context, key);

        // Missing or cleared entries come back as null rather than as an empty map.
        if (TextUtils.isEmpty(objectString)) {
            return null;
        }

        byte[] mobileBytes = Base64.decode(objectString.getBytes(), Base64.DEFAULT);

        ByteArrayInputStream is = new ByteArrayInputStream(mobileBytes);
        ObjectInputStream oi = new ObjectInputStream(is);
        // readObject rebuilds whatever class was written. If that class can't be found, the
        // ClassNotFoundException reaches getMap and becomes null.
        Object objectVal = oi.readObject();

        is.close();
        oi.close();

        return objectVal;
    }
}
