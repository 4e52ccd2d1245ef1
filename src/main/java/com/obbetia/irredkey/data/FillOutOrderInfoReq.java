/*
 * Address fields sent when filling out an order; they match AddressDetail except that remote_id is
 * an int here.
 */
package com.obbetia.irredkey.data;

public class FillOutOrderInfoReq {

	public String province;
	public String city;
	public String county;
	public String town;
	public String name;
	public String phonenum;
	public String addr;
	
	public int remote_id;
	public String region_id;
	public String action;
	public int index;

}
