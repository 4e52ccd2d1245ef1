package com.obbetia.webSDK.webservice.search;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's search API, read from its JSON by field name. */
public class SearchFirstcharsList extends BaseModel {
	public String title;
}
