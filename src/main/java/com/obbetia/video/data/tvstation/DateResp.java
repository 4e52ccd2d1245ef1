package com.obbetia.video.data.tvstation;

import java.util.List;

/**
 * Envelope of the schedule dates shown in the date bar of the TV-station page.
 */
public class DateResp {
    public String returnCode;
    public String message;
    public List<Day> data;

    /** One date of the schedule; date_str is both its label and the key the programmes use. */
    public static class Day {
        public String date_str;
        public String week;
    }
}
