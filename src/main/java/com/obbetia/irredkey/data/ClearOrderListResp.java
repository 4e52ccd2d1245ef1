/*
 * Parses a cleaning-order list reply. The common header comes from BaseResp, and the orders sit in
 * a nested data object that callers reach only through getOrderList. When the reply is parsed with
 * BaseResp.load, flags such as is_reward and is_apprised are read from 0/1 numbers.
 */
package com.obbetia.irredkey.data;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ClearOrderListResp extends BaseResp {

	public static class ClearOrderDetail {
		
		public String create_time;
		public String update_time;
		
		public String order_detail_short_text;
		
		public String order_no;
		public String order_status;
		public String order_status_name_for_customer;
		public String order_status_name_for_worker;
		
		public int service_time_count_down;
		public String service_time_count_down_text;
		
		public String payment_status;
		public String payment_status_name_for_customer;
		public String payment_status_name_for_worker;
		public String payment_type;
		
		public int reward_price;
		
		public String booking_service_time;
		public String booking_service_time_text;
		public String service_time;
		public String service_time_text;
		
		public String contact_address;
		public String contact_name;
		public String contact_mobile;
		public int id;
		public int user_id;
		public int worker_id;
		
		public double total_price;
		public double total_payment;
		public double discount;
		
		public int total_duration;
		
		public boolean is_reward;
		public boolean is_apprised;
		
		public int can_end_remain;
		
		/**
		 * details and photos stay as raw JsonObject entries, so their shape is left to the code
		 * that reads them.
		 */
		public List<JsonObject> details;
		public List<JsonObject> photos;
	}
	
	/**
	 * Private, so code outside this class gets the orders only through getOrderList.
	 */
	private static class DataObject {
		
		public List<ClearOrderDetail> order_list;
		public String system_time;
	}
	
	public DataObject data;
	
	/**
	 * Never returns null: a missing data object or order_list yields a new empty list; otherwise
	 * the parsed list itself is returned, so changes to it also change this reply.
	 */
	public List<ClearOrderDetail> getOrderList() {
		
		List<ClearOrderDetail> list = new ArrayList<ClearOrderDetail>();
		if (data != null) {
			if (data.order_list != null) {
				list = this.data.order_list;
			}
		}
		
		return list;
	}
	
}
