/*
 * Carries a response code, a message and the price breakdown as image-and-text items.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class PriceDetailResp {
	public int code;
	public String msg;
	public List<DetailImageTextItem> price_detail;
}
