/*
 * Describes an order form's layout as a list of containers. Each container is a type code plus
 * settings for its item, such as router, title, delete and add-item switches, and whether an
 * address needs a name. The TYPE_ constants give the container_type codes.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class OrderLayoutResp {

	public int 	code;
	public String msg;
	public List<OrderLayout> data;

	public class OrderLayout {
		public int container_type;  // 101:地址，102：标题列表，103：内容列表，104：时间，105：总价，106：说明  107：保修卡 ，108:优惠券
		public OrderLayoutItem data;
	}

	public class OrderLayoutItem {
		/** 基础信息 */
		public int    order_item_type;
		public String router;
		public int    show_delete ;
		public String title;
		public String description;
		/** 列表 */
		public int    need_add_item;
		public String add_item_title;
		public int    valuation_type;
		/**地址*/
		public int    address_need_name; // 地址是否需要姓名
	}

	/**
	 * 0x65 to 0x6C equal 101 to 108, the codes listed at container_type; for example 0x65 is the
	 * address and 0x6C the coupons. TYPE_DIVIDER, 201, lies outside that list.
	 */
	public  static final int  TYPE_ADDRESS      = 0x65;
	public  static final int  TYPE_LIST_LABEL   = 0x66;
	public  static final int  TYPE_LIST_CONTENT = 0x67;
	public  static final int  TYPE_TIME         = 0x68;
	public  static final int  TYPE_PRICE        = 0x69;
	public  static final int  TYPE_DESC          = 0x6A;
	public  static final int  TYPE_BXK          = 0x6B;
	public  static final int  TYPE_COUPONS      = 0x6C;
	public  static final int  TYPE_DIVIDER		= 201; //分隔条
}
