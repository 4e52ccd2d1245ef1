/*
 * Gson target for a paged coupon list reply with BaseResp's header. Coupon is Serializable, so a
 * single coupon can be stored or passed with Java serialization.
 */
package com.obbetia.irredkey.data;

import java.io.Serializable;
import java.util.List;

public class CouponsResp extends BaseResp {

	public static class Coupon implements Serializable {

		public String c_id;
		public String c_type;
		public String c_code;
		public String c_name;
		public String permit;
		public int uplimit;
		public int start_time;
		public int end_time;
		public String discount;
		public String rule_text;
		public int is_used;
		public int status;
		public String user_id;
		public int sum;
		public String router;
	}

	public String c_id;
	public List<Coupon> data;
	public int length;
	public int start;
}
