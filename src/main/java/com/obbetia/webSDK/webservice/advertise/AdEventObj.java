package com.obbetia.webSDK.webservice.advertise;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's advertise API, read from its JSON by field name. */
public class AdEventObj extends BaseModel {
	public String ad_id;
	public String event_flag;
	public String last_update_date;

}
