package com.obbetia.webSDK.webservice.mediaFactory.model;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's mediaFactory API, read from its JSON by field name. */
public class AttributeEnums extends BaseModel {

	public enum IDType {
		category, resource
	}

	public enum EnumsType {
		area, year, type, tag
	}
}
