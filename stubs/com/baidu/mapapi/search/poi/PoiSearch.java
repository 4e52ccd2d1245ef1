/*
 * Stand-in for the Baidu map SDK's searches (see core.SearchResult): places by name in a city, from
 * the phone's geocoder (LocationClient.geocoder).
 */
package com.baidu.mapapi.search.poi;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class PoiSearch {
  private OnGetPoiSearchResultListener listener;

  public static PoiSearch newInstance() {
    return new PoiSearch();
  }

  public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
    listener = l;
  }

  public boolean searchInCity(final PoiCitySearchOption option) {
    final Handler main = new Handler(Looper.getMainLooper());
    Context context = SDKInitializer.getContext();
    if (context == null) {
      answer(main, option, null);
      return true;
    }
    Geocoder geocoder = LocationClient.geocoder(context);
    String name = option.city + option.keyword;
    try {
      if (Build.VERSION.SDK_INT >= 33) {
        geocoder.getFromLocationName(name, option.pageCapacity, new Geocoder.GeocodeListener() {
          @Override
          public void onGeocode(List<Address> found) {
            answer(main, option, found);
          }

          @Override
          public void onError(String message) {
            answer(main, option, null);
          }
        });
      } else {
        // Below API 33 this lookup blocks the calling thread, while the SDK's city search runs in
        // the background and only answers through the listener.
        answer(main, option, geocoder.getFromLocationName(name, option.pageCapacity));
      }
    } catch (Exception e) {
      answer(main, option, null); // no geocoder: nothing found
    }
    return true;
  }

  /** Hands the places found to the listener on the main thread. */
  private void answer(Handler main, PoiCitySearchOption option, List<Address> found) {
    final PoiResult r = new PoiResult();
    for (int i = 0; found != null && i < found.size(); i++) {
      Address a = found.get(i);
      PoiInfo p = new PoiInfo();
      p.name = a.getFeatureName() != null ? a.getFeatureName() : option.keyword;
      p.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : p.name;
      p.city = a.getLocality() != null ? a.getLocality() : option.city;
      // Here uid is only the result's index in this answer, not a place id from the SDK's servers.
      p.uid = String.valueOf(i);
      p.location = new LatLng(a.getLatitude(), a.getLongitude());
      r.pois.add(p);
    }
    if (!r.pois.isEmpty()) r.error = SearchResult.ERRORNO.NO_ERROR;
    main.post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onGetPoiResult(r);
      }
    });
  }

  public void destroy() {
    listener = null;
  }
}
