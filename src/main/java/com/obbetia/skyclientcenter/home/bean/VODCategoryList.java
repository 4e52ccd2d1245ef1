package com.obbetia.skyclientcenter.home.bean;

import java.util.ArrayList;
import java.util.List;

/** One VOD filter (for example area or year) and its values, as the filter API returns it. */
public class VODCategoryList {
	private String filterName;
	private List<VODCategory> subcategoryFilters = new ArrayList<VODCategory>();

	public String getFilterName() { return filterName; }
	public List<VODCategory> getSubcategoryFilters() { return subcategoryFilters; }
}
