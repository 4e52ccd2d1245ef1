/*
 * Paged reply for orders, with a status code, a message, a has_more value and the order entries.
 */
package com.obbetia.irredkey.activity.order.data;

import java.util.List;

public class EBusinessResp {

    public int code;
    public String msg;
    public int has_more;
    public List<EBusinessOrderListData> data;


}
