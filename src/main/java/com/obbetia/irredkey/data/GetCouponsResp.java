/*
 * Holds a coupon-list response as public fields: a code and message, then activity groups, each
 * with a title, a has_more value and its list of coupons.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class GetCouponsResp {

	public int  code;
	public String msg;
	public List<DataBean> data;
	
	public static class DataBean {
	
		public String activity_title;
		public int    has_more;
		public List<CouponListBean> coupon_list;

		public static class CouponListBean {
		
			public int	   gross;
			public int     rest;
			public float   alpha;
			public int     status;   // 优惠券状态
			public String  c_code;   //优惠券批次号
			public String  c_name;   //优惠券名称
			public String  c_type;   //优惠券类型
			public String  discount; //优惠金额
			
		}
	}
}
