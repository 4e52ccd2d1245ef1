/*
 * Keeps one per-install identifier in a static field and persists it in two places: the "vuid"
 * entry of the STAT_CONFIG SharedPreferences and a vuid.bin file on external storage. One of the
 * init methods must run before getVUID returns anything useful. Each reads the private copy first,
 * may fall back to the external file and then to a fresh value, and writes the result back to the
 * stores it uses. The init variants differ only in which fallbacks and stores they touch, and
 * checkVuid alone decides whether a stored value counts as present.
 */
package com.obbetia.irredkey.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.device.DeviceIdHelper;
import com.obbetia.utils.MD5Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Random;

public class VUIDHelper {

    private static String sCharPool = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static int sVuidLen = 16;

    private static String sVuid = null;
    private static String TAG = "StatCenter";
    private static String sSpName = "STAT_CONFIG";

    public static void setVuid(String mvuid) {
        sVuid = mvuid;
    }

    /**
     * Returns "" until an init method or setVuid has stored a value, so callers never get null.
     */
    public static String getVUID() {
        if (sVuid == null) {
            return "";
        }
        return sVuid;
    }

    /**
     * A private value is copied out to the file so both stores agree, and a file value is copied
     * into preferences. If neither exists, a DeviceIdHelper UUID is generated and written to both.
     */
    public static void initVuid() {
        sVuid = getVuidInternal();
        if (!checkVuid(sVuid)) {
            sVuid = getVuidExternal();
            if (!checkVuid(sVuid)) {
                sVuid = generateVuid();
                saveVuidExternal(sVuid);
            }
            saveVuidInternal(sVuid);
        } else {
            saveVuidExternal(sVuid);
        }
    }

    /**
     * Same flow as initVuid, except the last fallback is the MD5 of the Wi-Fi MAC from DeviceInfo.
     */
    public static void initVuidNoPhonePermission() {
        sVuid = getVuidInternal();
        if (!checkVuid(sVuid)) {
            sVuid = getVuidExternal();
            if (!checkVuid(sVuid)) {
                sVuid = MD5Util.getMD5String(DeviceInfo.getInstance().wifiMac);
                saveVuidExternal(sVuid);
            }
            saveVuidInternal(sVuid);
        } else {
            saveVuidExternal(sVuid);
        }
    }

    /**
     * Never reads or writes the external file. A missing private value is generated, falling back
     * to the MAC hash if that comes back empty. An existing private value is kept without saving.
     */
    public static void initVuidNoStoragePermission() {
        sVuid = getVuidInternal();
        if (!checkVuid(sVuid)) {
            sVuid = generateVuid();
            if (!checkVuid(sVuid)) {
                sVuid = MD5Util.getMD5String(DeviceInfo.getInstance().wifiMac);
            }
            saveVuidInternal(sVuid);
        }
    }

    /**
     * Uses preferences only, with the MAC hash as the sole fallback.
     */
    public static void initNoPerimission() {
        sVuid = getVuidInternal();
        if (!checkVuid(sVuid)) {
            sVuid = MD5Util.getMD5String(DeviceInfo.getInstance().wifiMac);
            saveVuidInternal(sVuid);
        }
    }

    /**
     * Returns null when the directory neither exists nor can be created, and callers only log
     * that. The file itself is not created here.
     */
    public static File getExternalVuidFile() {
        File filePath = new File(Environment.getExternalStorageDirectory()
                .getAbsoluteFile()
                + "/com.example.smarthome"
                + "/zredkey"
        );

        File ret;

        if (!filePath.exists() && !filePath.mkdirs()) {
            Log.e(TAG, "getExternalVuidFile. " + filePath.getAbsolutePath() + " create FAIL!");
            ret = null;
        } else {
            ret = new File(filePath.getAbsolutePath() + "/vuid.bin");
        }
        return ret;
    }

    public static String getVuidExternal() {
        File vuid = getExternalVuidFile();

        String ret = null;

        if (vuid == null) {
            Log.e(TAG, "getVuidExternal.getExternalVuidFile FAIL.");
        } else {
            BufferedReader bufreader;
            try {
                bufreader = new BufferedReader(new FileReader(vuid));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return ret;
            }
            try {
                // Only the first line is read. An empty file gives null, which checkVuid rejects
                // just as it does a missing file.
                ret = bufreader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    bufreader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    public static String getVuidInternal() {
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(sSpName,
                Context.MODE_PRIVATE);
        // An absent entry reads as "", which checkVuid treats as missing.
        return preferences.getString("vuid", "");
    }

    public static boolean saveVuidInternal(String camerakey) {
        SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(sSpName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("vuid", camerakey);
        return editor.commit();
    }

    public static boolean saveVuidExternal(String cameraKey) {
        File vuid = getExternalVuidFile();
        FileOutputStream fos;
        boolean ret = false;
        if (vuid == null) {
            Log.e(TAG, "saveVuidExternal.getExternalVuidFile FAIL!");
        } else {
            Log.d(TAG, "saveVuidExternal, " + vuid.getAbsolutePath());
            try {
                // FileOutputStream truncates earlier content, so the file holds only the latest
                // value. No line break is written, so readLine in getVuidExternal returns it
                // whole.
                fos = new FileOutputStream(vuid);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return ret;
            }
            try {
                fos.write(cameraKey.getBytes());
                ret = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    /**
     * Null and "" are the only rejected values; any other string, however short, passes.
     */
    public static boolean checkVuid(String vuid) {
        if (vuid == null || vuid.length() == 0) {
            return false;
        }
        return true;
    }

    public static String generateVuid() {
        return DeviceIdHelper.getDeviceUuid(MyApplication.getAppContext());
    }

    /**
     * Builds MAC-derived characters, then IMEI-derived characters, then len-2 random characters,
     * all taken from the 62-character pool, and ends with two check characters. The result is
     * therefore mac+imei+len characters long.
     */
    private static String generateVuid(int len) {
        int poollen = sCharPool.length();

        StringBuilder sb = new StringBuilder();
        String wifimac = DeviceInfo.getInstance().wifiMac;

        short verifycode = 0;
        short verifycode_vertical = 0;

        for (int i = 0; i < wifimac.length(); i++) {
            int start = wifimac.charAt(i) % poollen;
            char c = sCharPool.charAt(start);
            sb.append(c);
            // Each character adds its low nibble to one sum and its next four bits to the other;
            // 'a' (0x61) adds 1 and 6. Each sum is taken modulo the pool size at the end to pick a
            // check character.
            verifycode += c & 0x0f;
            verifycode_vertical += (c >> 4) & 0x0f;
        }

        String imeicode = DeviceInfo.getInstance().imei;

        for (int i = 0; i < imeicode.length(); i++) {
            int start = imeicode.charAt(i) % poollen;
            char c = sCharPool.charAt(start);
            sb.append(c);
            verifycode += c & 0x0f;
            verifycode_vertical += (c >> 4) & 0x0f;
        }

        for (int i = 0; i < len - 2; i++) {
            Random r = new Random();
            int start = r.nextInt(poollen);
            char c = sCharPool.charAt(start);
            sb.append(c);
            verifycode += c & 0x0f;
            verifycode_vertical += (c >> 4) & 0x0f;
        }

        sb.append(sCharPool.charAt(verifycode % poollen));
        sb.append(sCharPool.charAt(verifycode_vertical % poollen));

        return sb.toString();
    }

}
