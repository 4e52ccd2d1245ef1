/*
 * Carries a server reply: a status code, a message and the list of appointment time slots.
 */
package com.obbetia.irredkey.activity.order.data;

import java.util.List;

public class AppointmentTimeResp {

    public int code;
    public String msg;
    public List<TimeItem> data ;

}
