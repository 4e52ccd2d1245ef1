package com.obbetia.webSDK.webservice.advertise;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's advertise API, read from its JSON by field name. */
public class AdObj extends BaseModel {
	public String ad_id;
	public String content;
	public String download_url;
	public String last_update_date;

}
