package com.obbetia.webSDK.webservice.resource;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's resource API, read from its JSON by field name. */
public class Media extends BaseModel {
	public String playurl;
	public String url;

	public String id;
	public String title;

}
