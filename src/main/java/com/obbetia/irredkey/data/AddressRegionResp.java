/*
 * Gson target for a region reply whose payload arrives as one string.
 */
package com.obbetia.irredkey.data;

public class AddressRegionResp {
    public int code;
    public String data;
    public String msg;
}
