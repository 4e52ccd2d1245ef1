/*
 * Reply listing the services of a district, each parsed in DetailResp's DetailData shape.
 */
package com.obbetia.irredkey.data;

import java.util.List;

public class DistrictServiceListResp {
	public int code;
	public String msg;
	public List<DetailResp.DetailData> data;
	
}
