/*
 * A typed page of points-mall exchange orders: DataBaseResp bound to IntegralMallOrderDetail, a
 * Serializable record of one order whose exchangeType can be checked against the TYPE_ constants.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;

import java.io.Serializable;

public class IntegralMallOrderListResp extends DataBaseResp<IntegralMallOrderListResp.IntegralMallOrderDetail>{

	public static class IntegralMallOrderDetail implements Serializable{
		private static final long serialVersionUID = 8132903303321249958L;

		/**
		 * Values that isOrderType matches against exchangeType.
		 */
		public static final String TYPE_QB="qb";
		public static final String TYPE_COUPON="coupon";
		public static final String TYPE_PHONEBILL="phonebill";
		public static final String TYPE_ALIPAY="alipay";
		public static final String TYPE_OBJECT="object";


		public String orderId;//订单id
		public String listId;
		public String source;
		public String account;//下单帐号
		public int    logCode; //订单状态
		public String exchangeItem;//兑换项目
		public String exchangeTime;//兑换时间
		public String exchangeType;//兑换类型
		public String status;
		public String costCredits;//积分
		public String expressCompany;//快递公司
		public String expressId;
		public String address; //收货地址
		public String name;//收货人
		public String phoneNum;//收货人电话

		/**
		 * Compares case-sensitively with exchangeType. A null or empty argument gives false
		 * without comparing, and a null exchangeType also gives false. For example,
		 * isOrderType(TYPE_QB) is true only when exchangeType is exactly "qb".
		 */
		public boolean isOrderType(String orderTypeStr) {
			if (TextUtils.isEmpty(orderTypeStr)) {
				return false;
			}
			return orderTypeStr.equals(exchangeType);
		}
	}

}
