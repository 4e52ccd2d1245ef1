package com.obbetia.webSDK.webservice.mediaFactory.model;

import com.obbetia.webSDK.webservice.base.BaseModel;

/** A record of the platform's mediaFactory API, read from its JSON by field name. */
public class ImageUrl extends BaseModel {
	/** Image types: poster, still, background. */
	public enum img_type {
		p, s, b
	}

	/** Image sizes: small, middle, big. */
	public enum img_size {
		s, m, b
	}

	public String size;
	public String style;
	public String type;
	public String url;

}
