/*
 * Wraps a single OrderData with the response code and message.
 */
package com.obbetia.irredkey.data;

public class OrderResp {

	public int code;
	public String msg;
	public OrderData data;
}
