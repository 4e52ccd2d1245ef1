package com.velreren.tvapi.util;

public final class StringUtil {
    private StringUtil() {
    }

    /** True when any of the strings is null or empty. */
    public static boolean isEmpty(String... values) {
        if (values == null) {
            return true;
        }
        for (String v : values) {
            if (v == null || v.length() == 0) {
                return true;
            }
        }
        return false;
    }
}
