/*
 * Stand-in for the Baidu location SDK (not served by any registry). It answers from the phone's
 * own location service, not from a fixed place: the last known fix of Android's LocationManager
 * (GPS, then network, then passive), with its address from android.location.Geocoder when one is
 * asked for. Under Robolectric a test sets that fix through the shadow LocationManager. With no
 * fix the listeners get a location of type TypeCriteriaException.
 */
package com.baidu.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
  private final Context context;
  private final List<BDLocationListener> listeners = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private LocationClientOption option = new LocationClientOption();
  private boolean started;

  public LocationClient(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public void setLocOption(LocationClientOption option) {
    this.option = option;
  }

  public void registerLocationListener(BDLocationListener l) {
    listeners.add(l);
  }

  public void start() {
    started = true;
    requestLocation();
  }

  public void stop() {
    started = false;
  }

  public boolean isStarted() {
    return started;
  }

  /** Delivers the current fix to the listeners on the main thread; 0 when started. */
  public int requestLocation() {
    if (!started) return 1;
    handler.post(new Runnable() {
      @Override
      public void run() {
        if (!started) return;
        BDLocation loc = locate(context, option.needAddress);
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(loc);
      }
    });
    return 0;
  }

  @SuppressLint("MissingPermission")
  static BDLocation locate(Context context, boolean withAddress) {
    BDLocation loc = new BDLocation();
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location fix = null;
    String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
    for (int i = 0; lm != null && fix == null && i < providers.length; i++) {
      try {
        fix = lm.getLastKnownLocation(providers[i]);
      } catch (SecurityException | IllegalArgumentException e) {
        // not permitted or no such provider
      }
    }
    if (fix == null) return loc;
    loc.setLatitude(fix.getLatitude());
    loc.setLongitude(fix.getLongitude());
    if (withAddress) {
      android.location.Address a = address(context, fix.getLatitude(), fix.getLongitude());
      if (a != null) {
        loc.setAddress(new Address(a.getCountryName(), a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare()));
      }
    }
    return loc;
  }

  private static Geocoder geocoder;

  /**
   * The phone's geocoder: one object per application, which every look-up of the stand-ins asks, so
   * what it is given answers them all (under Robolectric, through its shadow's setFromLocation).
   */
  public static synchronized Geocoder geocoder(Context context) {
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    if (geocoder == null || geocoderContext != app) {
      geocoder = new Geocoder(app, Locale.getDefault());
      geocoderContext = app;
    }
    return geocoder;
  }

  private static Context geocoderContext;

  /** The first address the phone's geocoder gives for the place, or null. */
  public static android.location.Address address(Context context, double latitude, double longitude) {
    try {
      List<android.location.Address> list = geocoder(context).getFromLocation(latitude, longitude, 1);
      return list == null || list.isEmpty() ? null : list.get(0);
    } catch (Exception e) {
      return null;
    }
  }
}
