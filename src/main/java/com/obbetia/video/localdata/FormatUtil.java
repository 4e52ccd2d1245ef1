/*
 * Display helpers that turn durations, counts and prices in cents into short strings.
 */
package com.obbetia.video.localdata;

import java.text.DecimalFormat;

public class FormatUtil {

    /**
     * Gives "mm:ss" under one hour and "hh:mm:ss" from one hour on; zero or negative input gives
     * "00:00".
     */
    public static String formatDuration(int seconds) {
        if (seconds <= 0) {
            return "00:00";
        }

        int minute = seconds / 60;
        if (minute < 60) {
            int second = seconds % 60;
            return padTwoDigits(minute) + ":" + padTwoDigits(second);
        }

        int hour = minute / 60;
        // More than 99 hours would need three digits, so the output is capped at a fixed string.
        if (hour > 99) {
            return "99:59:59";
        }

        minute = minute % 60;
        // Worked example: 3725 s gives minute 62 and hour 1, then minute 2 after the modulo, and
        // second 3725-3600-120 = 5, so the result is "01:02:05".
        int second = seconds - hour * 3600 - minute * 60;
        return padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second);
    }

    public static String padTwoDigits(int number) {
        // Only 0 to 9 get a leading zero; negative numbers and 10 or more are printed as they are.
        return ((0 <= number) && (number < 10)) ? ("0" + Integer.toString(number)) : ("" + number);
    }

    public static String formatCount(int count) {
        String output;

        int wan = 10000;
        int qian = 1000;
        // Division truncates, so 25000 gives "2万" and 1500 gives "1千"; values below 1000 are shown
        // in full.
        if (count >= wan) {
            output = (count / wan) + "万";
        } else if (count >= qian) {
            output = (count / qian) + "千";
        } else {
            output = count + "";
        }

        return output;
    }

    /**
     * 价格显示
     * @param price 分
     * @return 价格
     */
    public static String formatPrice(int price) {
        DecimalFormat format = new DecimalFormat("0.00");
        // The input is in cents, so 1999 becomes "19.99". The division is done in float.
        return format.format(price / 100.0f);
    }
}
