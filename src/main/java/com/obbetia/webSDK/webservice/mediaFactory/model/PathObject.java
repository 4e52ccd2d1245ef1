package com.obbetia.webSDK.webservice.mediaFactory.model;

import com.obbetia.webSDK.webservice.base.BaseModel;

import java.util.List;

/** A record of the platform's mediaFactory API, read from its JSON by field name. */
public class PathObject extends BaseModel {
	public PathObjectStyle default_style;
	public int final_node;
	public String id;
	public List<ImageUrl> images;
	public String name;
	public String node_attribute;
	public String node_type;
	public String special_tags;

	/** The url of the first image of this type, style and size; a null argument matches any. */
	public String getImage(String type, String style, String size) {
		if (images != null) {
			for (ImageUrl image : images) {
				if ((type == null || type.equals(image.type)) && (style == null || style.equals(image.style))
						&& (size == null || size.equals(image.size))) {
					return image.url;
				}
			}
		}
		return null;
	}

}
