/*
 * Plain holder of a busy flag and a time string.
 */
package com.obbetia.irredkey.activity.order.data;

public class OrderCreator{
    public boolean isBusy;
    public String time;
}
