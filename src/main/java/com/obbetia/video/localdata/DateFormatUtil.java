/*
 * Turns a Unix timestamp in seconds into a date string, using the device's default time zone and
 * locale.
 */
package com.obbetia.video.localdata;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

public class DateFormatUtil {
    /**
     * @param timestamp 秒级
     * @param partten   格式。如："yyyy-MM-dd HH:mm"
     * @return 格式化后的日期字符串
     */
    public static String formatDate(long timestamp, String partten) {
        GregorianCalendar ca = new GregorianCalendar();
        // 秒级时间戳转成毫秒
        ca.setTimeInMillis(timestamp * 1000);
        //设置 format 类
        DateFormat df;
        // A null or empty pattern falls back to "yyyy-MM-dd". For example, timestamp 0 gives
        // "1970-01-01" when the default zone is UTC.
        if (TextUtils.isEmpty(partten)) {
            df = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            df = new SimpleDateFormat(partten);
        }
        return df.format(ca.getTime());
    }
}
