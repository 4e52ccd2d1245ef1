/* Stand-in for the Baidu map SDK's searches (see core.SearchResult): reverse geocoding. */
package com.baidu.mapapi.search.geocode;

import android.location.Address;
import android.os.Handler;
import android.os.Looper;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
  private OnGetGeoCoderResultListener listener;

  public static GeoCoder newInstance() {
    return new GeoCoder();
  }

  public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
    listener = l;
  }

  public boolean reverseGeoCode(ReverseGeoCodeOption option) {
    final ReverseGeoCodeResult r = new ReverseGeoCodeResult();
    r.location = option.location;
    // The address is looked up on the calling thread before this returns, while the SDK queries
    // its service in the background; only the listener call is posted to the main thread.
    Address a = option.location == null || SDKInitializer.getContext() == null ? null
        : LocationClient.address(SDKInitializer.getContext(), option.location.latitude, option.location.longitude);
    if (a != null) {
      r.error = SearchResult.ERRORNO.NO_ERROR;
      r.detail.province = nz(a.getAdminArea());
      r.detail.city = nz(a.getLocality());
      r.detail.district = nz(a.getSubLocality());
      r.detail.street = nz(a.getThoroughfare());
      r.detail.streetNumber = nz(a.getSubThoroughfare());
      r.address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0)
          : r.detail.province + r.detail.city + r.detail.district + r.detail.street + r.detail.streetNumber;
      PoiInfo p = new PoiInfo();
      p.name = a.getFeatureName() != null ? a.getFeatureName() : r.address;
      p.address = r.address;
      p.city = r.detail.city;
      p.location = option.location;
      r.pois.add(p);
    }
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) listener.onGetReverseGeoCodeResult(r);
      }
    });
    return true;
  }

  public void destroy() {
    listener = null;
  }

  private static String nz(String s) {
    return s == null ? "" : s;
  }
}
