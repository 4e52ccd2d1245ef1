/*
 * Reply listing cleaning services, plus a DeviceClean item that can render itself as an
 * order-service JSON object. The reply's data list is typed as OrderServiceItem, not DeviceClean.
 */
package com.obbetia.irredkey.data;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class DeviceCleanResp {
	public class DeviceClean implements Serializable {
		public String region_code;
		public int service_id;
		public int sd_id;
		public int real_price;
		public String unit;
		public String sd_name;
		public String service_thumbnail;
		public int origin_price;

		public int service_num = 1;

		/**
		 * Writes service_type as 1, sd_name as service_name, real_price as standard_price and an
		 * empty product_description; origin_price, unit and region_code are not included.
		 */
		public JSONObject toJsonObject() {
			JSONObject json = new JSONObject();

			try {
				json.put("service_type", 1);
				json.put("service_id", service_id);
				json.put("sd_id", sd_id);
				json.put("service_num", service_num);
				json.put("service_name", sd_name);
				json.put("service_thumbnail", service_thumbnail);
				json.put("product_description", "");
				json.put("standard_price", real_price);
			} catch (Exception je) {
				// A failed put is only logged, and the object built up to that point is returned.
				je.printStackTrace();
			}
			return json;
		}
	}

	public int code;
	public String msg;

	public List<OrderServiceItem> data;
}
