package com.obbetia.webSDK.webservice.mediaFactory.model;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's mediaFactory API, read from its JSON by field name. */
public class PathObjectStyle extends BaseModel {
	public String image;
	public String segment;

}
