package com.obbetia.skyclientcenter.home.bean;

/** One value of a VOD filter (name shown, value sent), as the filter API returns it. */
public class VODCategory {
	private String filterName;
	private String filterValue;

	public VODCategory() {
	}

	public VODCategory(String filterName, String filterValue) {
		this.filterName = filterName;
		this.filterValue = filterValue;
	}

	public String getFilterName() { return filterName; }
	public void setFilterName(String filterName) { this.filterName = filterName; }
	public void setFilterValue(String filterValue) { this.filterValue = filterValue; }
}
