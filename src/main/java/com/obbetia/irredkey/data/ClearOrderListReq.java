/*
 * Request body for a cleaning-order list that carries an MD5 signature over its fields. The
 * constructor sets fixed paging and type values and then signs, and toJson sends every instance
 * field, including sign.
 */
package com.obbetia.irredkey.data;

import com.obbetia.utils.MD5Util;
import com.google.gson.Gson;

import java.util.Locale;

public class ClearOrderListReq {

	public int pageIndex;
	public int pageSize;
	public String type;
	
	public String userOpenId;
	public String sign;
	
	/**
	 * Static, so default Gson leaves it out of the toJson output.
	 */
	public static final String SIGN_KEY = "YOUR_SIGN_KEY";
	
	public ClearOrderListReq(String userOpenId) {
		
		this.userOpenId = userOpenId;
		this.pageIndex = 0;
		this.pageSize = 1000;
		this.type = "0";
	
		// Signing comes last, after all the fields it covers are set; any later change to
		// pageIndex, pageSize, type or userOpenId needs another updateSign call.
		this.updateSign();
	}
	
	public String toJson() {
		return new Gson().toJson(this, ClearOrderListReq.class);
	}
	
	public void updateSign() {
		StringBuilder data = new StringBuilder();
		// Keys are lowercase, in alphabetical order and joined with &, with the key entry last,
		// e.g. pageindex=0&pagesize=1000&type=0&useropenid=u1&key=SIGN_KEY, and the MD5 of that
		// text is then uppercased.
		data.append("pageindex").append("=").append(this.pageIndex).append("&");
		data.append("pagesize").append("=").append(this.pageSize).append("&");
		data.append("type").append("=").append(this.type).append("&");
		data.append("useropenid").append("=").append(this.userOpenId).append("&");
		data.append("key").append("=").append(SIGN_KEY);
		
		this.sign = MD5Util.getMD5String(data.toString()).toUpperCase(Locale.getDefault());
	}
}
