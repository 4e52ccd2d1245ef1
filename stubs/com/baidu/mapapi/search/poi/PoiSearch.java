/* Stand-in for the Baidu map SDK's searches (see core.SearchResult): places by name in a city. */
package com.baidu.mapapi.search.poi;

import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;
import java.util.Locale;

public class PoiSearch {
  private OnGetPoiSearchResultListener listener;

  public static PoiSearch newInstance() {
    return new PoiSearch();
  }

  public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
    listener = l;
  }

  public boolean searchInCity(PoiCitySearchOption option) {
    final PoiResult r = new PoiResult();
    try {
      List<Address> found = SDKInitializer.getContext() == null ? null
          : new Geocoder(SDKInitializer.getContext(), Locale.getDefault()).getFromLocationName(option.city + option.keyword, option.pageCapacity);
      for (int i = 0; found != null && i < found.size(); i++) {
        Address a = found.get(i);
        PoiInfo p = new PoiInfo();
        p.name = a.getFeatureName() != null ? a.getFeatureName() : option.keyword;
        p.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : p.name;
        p.city = a.getLocality() != null ? a.getLocality() : option.city;
        p.uid = String.valueOf(i);
        p.location = new LatLng(a.getLatitude(), a.getLongitude());
        r.pois.add(p);
      }
    } catch (Exception e) {
      // no geocoder: nothing found
    }
    if (!r.pois.isEmpty()) r.error = SearchResult.ERRORNO.NO_ERROR;
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onGetPoiResult(r);
      }
    });
    return true;
  }

  public void destroy() {
    listener = null;
  }
}
