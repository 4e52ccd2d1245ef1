/*
 * Plain data holder for one row of the brand list. It holds the display name, the letter used for
 * sorting and grouping, the brand id used to look the brand up, and the Chinese and English names.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

public class SortModel {

	private String name; 
	private String sortLetter;
	private String brandId = null;
	private String chineseName;
	private String englishName;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getBrandId() {
		return this.brandId;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public String getSortLetter() {
		return sortLetter;
	}
	public void setSortLetter(String sortLetter) {
		this.sortLetter = sortLetter;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}
}
