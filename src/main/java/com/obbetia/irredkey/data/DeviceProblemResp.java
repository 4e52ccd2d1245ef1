/*
 * Gson target for a reply listing device problems, each with a category, product type, problem
 * texts, service id and follow-up OrderServiceItem services.
 */
package com.obbetia.irredkey.data;

import com.obbetia.irredkey.activity.order.data.OrderServiceItem;

import java.io.Serializable;
import java.util.List;

public class DeviceProblemResp {
	public class DeviceProblem implements Serializable {

		public String p_category;
		public String product_type_id;
		public String title;
		public List<String> problem_list;
		public int service_id;
		public List<OrderServiceItem> second_service;
	}

	public int code;
	public String msg;
	public List<DeviceProblem> data;
}
