/*
 * Gson target for a single service reply with pricing, seckill activity info and follow-up
 * OrderServiceItem services.
 */
package com.obbetia.irredkey.data;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceServiceResp {
	public class ServicelData {
		public List<OrderServiceItem> second_service;
		public int service_id;
		public int origin_price;
		public ActivityInfo seckill_info;
		public String p_category;
		public int activity_type;
		public int real_price;
		public String unit;
		public String product_type_id;
		/**
		 * The JSON key title fills service_name; a key named service_name is not read.
		 */
		@SerializedName(value = "title")
		public String service_name;
		public int s_type;
	}

	public int code;
	public String msg;
	public ServicelData data;

}
