/*
 * Holds shopping-cart items with code, message, the cart item count and a has_more value.
 */
package com.obbetia.irredkey.data;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;

import java.util.List;

public class ShoppingCarResp {
	public int code;
	public String msg;
	public List<OrderServiceItem> data;
	public int shoppingcart_number;
	public int has_more;
}
