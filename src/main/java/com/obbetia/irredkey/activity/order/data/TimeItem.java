/*
 * Holds an appointment time string and an integer count; it implements Serializable so it can be
 * passed around.
 */
package com.obbetia.irredkey.activity.order.data;

import java.io.Serializable;

public class TimeItem implements Serializable {
    public String appointment_time;
    public int appointment_num;
}
