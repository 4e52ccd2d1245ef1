/*
 * Holds one page of mall items as public fields: code, message, a has_more value and items that
 * carry origin and real prices, a unit, a type and routers.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class MallListBean {

	public int        code;
	public String     msg;
	public int        has_more;
	public List<MallItem> data;

	public class MallItem {
		public int    service_id;
		public String title;
		public String introduction;
		public String brand;
		public String model;
		public String service_thumbnail;
		public int    origin_price;
		public String unit;

		public int real_price;

		public int    s_type;
		public String routers;
		public int    sell_number;
	}
}
