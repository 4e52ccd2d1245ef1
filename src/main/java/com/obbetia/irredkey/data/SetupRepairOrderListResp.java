/*
 * A typed page of setup and repair orders: DataBaseResp bound to SetupRepairOrderDetail, with load
 * parsing JSON through a plain Gson.
 */
package com.obbetia.irredkey.data;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class SetupRepairOrderListResp extends DataBaseResp<SetupRepairOrderListResp.SetupRepairOrderDetail> {
	public static class SetupRepairOrderDetail{
		public String orderResult;
		public int orderStatus;
		public String appointment;
		public String customerArea;
		public String customerDetailAddr;
		public String customerName;
		public String customerPhone;
		public int customerSex;
		public int serviceType;
		public int productCategory;
		public int productNumber;
	}

	/**
	 * Returns null for a null or empty string without parsing, and for malformed JSON. Only
	 * JsonSyntaxException is caught, so other runtime exceptions from Gson still reach the caller.
	 */
	public static SetupRepairOrderListResp load(String clzString) {
		SetupRepairOrderListResp resp = null;
		if(!TextUtils.isEmpty(clzString)) {
			Gson mGson = new Gson();
			try {
				resp = mGson.fromJson(clzString, SetupRepairOrderListResp.class);
			} catch (JsonSyntaxException e) {
			}
		}
		return resp;
	}
}
