package com.obbetia.webSDK.webservice.skymanual;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's skymanual API, read from its JSON by field name. */
public class SkyHelp extends BaseModel {
	public String model;
	public String path;
	public String status;

}
