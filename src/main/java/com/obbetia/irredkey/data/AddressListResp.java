/*
 * Gson target for an address list reply: status code, message, count and OrderAddress entries.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class AddressListResp {
    public int code;
    public String msg;
    public int length;
    public List<OrderAddress> data;
}
