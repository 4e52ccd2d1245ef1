/*
 * Stand-in for the afinal library's field helper (not app code), under the name its caller uses:
 * format writes a date as "yyyy-MM-dd HH:mm:ss".
 */
package net.tsz.afinal.c.b;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class a {
    public static String format(Object date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format((Date) date);
    }
}
