package com.obbetia.irredkey.activity.order.data;

import java.util.List;

/**
 * Response envelope of the appointment days. code and msg carry the status, and data holds the days.
 */
public class AppointmentDayResp {

    public int code;
    public String msg;
    public List<DateItem> data;

    /** Fills each day's week_day from its date. */
    public void autoFillWeekday() {
        if (data != null) {
            for (DateItem item : data) {
                item.autoFillWeekDay();
            }
        }
    }
}
