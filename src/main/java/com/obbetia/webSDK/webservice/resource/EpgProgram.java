package com.obbetia.webSDK.webservice.resource;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's resource API, read from its JSON by field name. */
public class EpgProgram extends BaseModel {
	public String ch_url;
	public String pg_name;

}
