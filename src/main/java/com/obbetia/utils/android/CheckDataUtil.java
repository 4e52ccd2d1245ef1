/*
 * Accepts only strings of exactly eleven digits that start with 1, followed by 3, 4, 5, 7 or 8.
 */
package com.obbetia.utils.android;

import android.text.TextUtils;

public class CheckDataUtil {

    public static boolean isMobileNO(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) {
            return false;
        } else {
            return mobiles.matches("[1][34587]\\d{9}");
        }
    }

}
