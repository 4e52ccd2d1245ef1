/*
 * Contract for a paged video list that loads, clears and refilters its data from search
 * parameters.
 */
package com.obbetia.skyclientcenter.home.bean;

public interface IVODData {

    void requestData();

    void clearData();

    void setSearchParams(String subCategory, String filter1, String filter2);

    void clearSearchDataAndRequest();

    boolean hasSearchData();
}
