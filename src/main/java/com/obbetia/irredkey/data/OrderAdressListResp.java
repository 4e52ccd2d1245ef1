/*
 * Holds a list of order addresses with a code, a message and a separate length count.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class OrderAdressListResp {

	public int    code;
	public String msg;
	public List<OrderAddress> data;
	public  int   length;

}
