package com.obbetia.webSDK.webservice.mediaFactory.model;

import com.obbetia.webSDK.webservice.base.BaseModel;

import java.util.List;

/** A record of the platform's mediaFactory API, read from its JSON by field name. */
public class Media extends BaseModel {
	public String id;
	public Price prices;
	public String segment;
	public List<Source> sources;

	/** A play address of the media. */
	public static class Source {
		public String url;
		public String url_type;
	}

	public static class Price {
		public String price;
	}

}
