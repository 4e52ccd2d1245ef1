/*
 * Stand-in for the Baidu map SDK's searches (not served by any registry). The searches answer
 * from the phone's android.location.Geocoder (LocationClient.geocoder: reverse geocoding, places by
 * name) of the context given to SDKInitializer; route planning has no road data here and answers one straight step from start
 * to end. Results reach the listener on the main thread.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {
  public enum ERRORNO {
    NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD, AMBIGUOUS_ROURE_ADDR, NOT_SUPPORT_BUS, ST_EN_TOO_NEAR,
    KEY_ERROR, NETWORK_ERROR, NETWORK_TIME_OUT, PERMISSION_UNFINISHED
  }

  public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;

  public int describeContents() {
    return 0;
  }
}
