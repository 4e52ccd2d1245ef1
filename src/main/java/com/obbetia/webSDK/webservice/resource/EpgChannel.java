package com.obbetia.webSDK.webservice.resource;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's resource API, read from its JSON by field name. */
public class EpgChannel extends BaseModel {
	public String ch_id;
	public String ch_img;
	public String ch_name;
	public String ch_url;
	public String pg_name;
	public String start_time;

}
