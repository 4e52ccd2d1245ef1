package com.obbetia.webSDK.webservice.mediaFactory.model;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's mediaFactory API, read from its JSON by field name. */
public class Relation extends BaseModel {
	public String resources;
	public String resources_type;


	public enum ResourceType {
		video, music, news, app
	}
}
