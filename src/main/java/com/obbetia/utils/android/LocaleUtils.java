/*
 * Provides two string helpers. One checks whether a context's locale language is Chinese. The
 * other strips up to three given prefixes, in a fixed order, from the start of an address string.
 */
package com.obbetia.utils.android;

import android.content.Context;
import android.text.TextUtils;

public class LocaleUtils {
      /**
       * Reads the language code of the configuration's locale and compares it with "zh", ignoring
       * case. A null context gives false rather than throwing.
       */
      public static boolean isZhLan(Context mContext) {
         if(mContext == null){
             return false;
         }else {
             String language = mContext.getResources().getConfiguration().locale.getLanguage();
             if(language.equalsIgnoreCase("zh")){
                 return true;
             }else  {
                 return false;
             }
         }
     }
    /**
     * Removes normalSky, then manageSky, then sky51 from the front of cloudFocus, each only if the
     * remainder still begins with it; a stage that does not match leaves the text unchanged. For
     * example, "ab", "cd", "ef" applied to "abcdefgh" gives "gh", and applied to "abxy" gives
     * "xy".
     */
    public static String cutOutAddress(String normalSky, String manageSky, String sky51, String cloudFocus) {
        String cutOutAddress = "";
        // If any argument is null or empty, nothing is stripped and the empty string is returned.
        if (TextUtils.isEmpty(normalSky) || TextUtils.isEmpty(manageSky) ||
                TextUtils.isEmpty(sky51) || TextUtils.isEmpty(cloudFocus)) {
            return cutOutAddress;
        }

        int normalSkyLen = normalSky.length();
        int manageSkyLen = manageSky.length();
        int sky51Len = sky51.length();

        String sourceAddr = cloudFocus;
        cutOutAddress = sourceAddr;

        //切开头
        if (sourceAddr.length() >= normalSkyLen) {
            String head = sourceAddr.substring(0, normalSkyLen);
            if (normalSky.equals(head))
                cutOutAddress = sourceAddr.substring(normalSkyLen);
            else
                cutOutAddress = sourceAddr;
        }
        if (TextUtils.isEmpty(cutOutAddress)) {
            return cutOutAddress;
        }
        sourceAddr = cutOutAddress;
        //切中间
        if (sourceAddr.length() >= manageSkyLen) {
            String middle = sourceAddr.substring(0, manageSkyLen);
            if (manageSky.equals(middle))
                cutOutAddress = sourceAddr.substring(manageSkyLen);
            else
                cutOutAddress = sourceAddr;
        }
        if (TextUtils.isEmpty(cutOutAddress)) {
            return cutOutAddress;
        }
        sourceAddr = cutOutAddress;

        //切尾巴
        if (sourceAddr.length() >= sky51Len) {
            String tale = sourceAddr.substring(0, sky51Len);
            if (sky51.equals(tale))
                cutOutAddress = sourceAddr.substring(sky51Len);
            else
                cutOutAddress = sourceAddr;
        }
        return cutOutAddress;
    }


}
