/*
 * A Serializable record of one address, holding region, coordinates, contact details and a default
 * flag as public fields.
 */
package com.obbetia.irredkey.data;

import java.io.Serializable;

public class OrderAddress implements Serializable {

	public String address;
	public int    address_default;
	public int    address_id;
	public String address_name;
	public String city;
	public String county;
	public String house_number;
	public String latitude;
	public String longitude;
	public String mobile;
	public String poi_id;
	public String province;
	public String region_id;
	public String town;
	public String user_id;
	public String user_name;

	/**
	 * region_id starts as an empty string, so code that reads it before it is assigned gets ""
	 * rather than null.
	 */
	public OrderAddress() {
		region_id = "";
	}
}
