/*
 * Plain mutable holder for one invoice row, with a selection flag.
 */
package com.obbetia.irredkey.bean;

public class InvoiceBean {
    public int id;
    public String title;
    public String price;
    public String date;
    public String address;
    public boolean isChecked;
}
