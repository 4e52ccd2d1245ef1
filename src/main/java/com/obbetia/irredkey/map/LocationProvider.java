/*
 * Wraps the Baidu location client and geocoder in a lazily created singleton shared by screens.
 * startLocate clears any pending city change, then starts the client or asks it for a new fix. The
 * inner receiver keeps the first fix that has an address string, hands it to the one registered
 * listener, updates the stored city data and stops the client. A first-ever city triggers
 * queryCityId, whose CityIdResponseHandler writes back the region code, while a changed city is
 * saved as pending JSON instead. Reverse geocoding results go to the listener installed by
 * setGeoCodeListener.
 */
package com.obbetia.irredkey.map;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.Logger;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationProvider {
	private static LocationProvider instance;
	
	/**
	 * Not synchronized: the first call builds the instance, and it needs the application context
	 * to be ready.
	 */
	public static LocationProvider getInstance(){
		if (instance == null){
			instance = new LocationProvider();
		}
		
		return instance;
	}
	
	private GeoCoder geoCoder = null;
	private LocationClient locationClient;
	private LocationReceiver locationReceiver = new LocationReceiver();
	private LocationManager locationManager;
	private ReverseGeoCodeResult.AddressComponent addressComponent;
	private String regionCode;
	private BDLocation lastLocation;
	private OnLocationReceivedListener locationListener;
	
	/**
	 * The options request GPS, an address with every fix and bd09ll coordinates, which
	 * SelectAddressActivity passes straight to the Baidu map.
	 */
	private LocationProvider(){
		geoCoder = GeoCoder.newInstance();

		locationManager = (LocationManager) MyApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
		locationClient = new LocationClient(MyApplication.getAppContext());
		locationClient.registerLocationListener(locationReceiver);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setIsNeedAddress(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
	}
	
	public void setAddressComponent(ReverseGeoCodeResult.AddressComponent addressComponent) {
		this.addressComponent = addressComponent;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	
	/**
	 * Null until a fix with an address arrives; later fixes that lack one never replace it.
	 */
	public BDLocation getLastLocation(){
		return lastLocation;
	}
	
	public void setGeoCodeListener(OnGetGeoCoderResultListener geoListener) {
		geoCoder.setOnGetGeoCodeResultListener(geoListener);
	}
	
	public void setLocationListener(OnLocationReceivedListener outerListener) {
		this.locationListener = outerListener;
	}
	
	private class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			DebugLog.debug("GPSInfoProvider","MyLocationListener,onReceiveLocation,lt:"+location);
			// Fixes lacking an address string are dropped without stopping the client, so a later
			// fix can still succeed.
			if (location == null || BeanUtils.isEmpty(location.getAddrStr())) {
				return;
			}
			// Stored before the listener runs, so the listener can already read it through
			// getLastLocation.
			lastLocation = location;
			if (locationListener != null)
				locationListener.onLocationReceived(location);
			handleLocation(location);
			// Stopped after one accepted fix, so the next startLocate takes the start branch.
			if (locationClient != null) {
				locationClient.stop();
			}
		}
	}
	
	public void startLocate() {
		// Cleared first, so pending new-city data from an earlier run does not remain when this
		// run's city matches the stored one.
		clearPendingCityInfo();
		DebugLog.debug("GPSInfoProvider", "startLocate");
		if (locationClient.isStarted()) {
			DebugLog.debug("GPSInfoProvider", "isStarted,requestLocation");
			locationClient.requestLocation();
		} else {
			DebugLog.debug("GPSInfoProvider", "startLocate,start");
			locationClient.start();
		}
	}
	
	public void stopLocate() {
		if (locationClient != null)
			locationClient.stop();
	}
	
	/**
	 * Asynchronous: the result goes to the geocode listener, not back to the caller.
	 */
	public void reverseGeocode(double latitude,double longtitude) {
		LatLng p = new LatLng(latitude, longtitude);
		ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
		reverseGeoCodeOption.location(p);
		geoCoder.reverseGeoCode(reverseGeoCodeOption);
	}

	public boolean isGpsEnabled() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	/**
	 * Falls back to the general settings screen when no activity handles the location settings
	 * action. NEW_TASK lets a non-activity context launch either screen.
	 */
	public void openLocationSettings(Context context) {
		Intent intent = new Intent();
		intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);	
		} catch (ActivityNotFoundException e0) {
			intent.setAction(Settings.ACTION_SETTINGS);
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
				Logger.e("GPSInfoProvider", "===openSetGPS e ===", e);
			}
			return;
		}
		
	}
	
	public void showLocationPopup(Context context, BaiduMap bdMap, LatLng pos, String content) {
		bdMap.setMapStatus(MapStatusUpdateFactory.newLatLng(pos));
		TextView textView = new TextView(context);
		textView.setBackgroundResource(R.drawable.popup);
		textView.setTextColor(Color.BLACK);
		textView.setText(content);
		bdMap.showInfoWindow(new InfoWindow(textView, pos, 0));
	};
	
	
	public void saveLocation(String province, String city, String county, String cityId){
		Logger.i("GPSInfoProvider", "saveCallBack----saveCallBack----->" + city);
		LogPreferences.getInstance().putString("CURRENT_LOCATION_PROVINCE", province);
		LogPreferences.getInstance().putString("CURRENT_LOCATION_CITY", city);
		LogPreferences.getInstance().putString("CURRENT_LOCATION_COUNTY", county);
		LogPreferences.getInstance().putString("current_location_cityid", cityId);
	}
	
	/**
	 * With no stored city, the fix's city is saved, the city ID is reset to "" and fetched from
	 * the server, and an analytics event records the province and city. A different stored city is
	 * left in place, and a matching one changes nothing.
	 */
	private void handleLocation(BDLocation lt){
		DebugLog.debug("GPSInfoProvider","setBDCity,lt:"+lt.getAddress().city);
		String ccity = LogPreferences.getInstance().getString("CURRENT_LOCATION_CITY", "");
		if(TextUtils.isEmpty(ccity)){
			DebugLog.error("GPSInfoProvider","CURRENT_LOCATION_CITY="+lt.getAddress().city);
			LogPreferences.getInstance().putString("CURRENT_LOCATION_CITY", lt.getAddress().city);
			// Blanked so the previous city's ID is not paired with the new city while the lookup
			// runs.
			LogPreferences.getInstance().putString("current_location_cityid", "");
			
			queryCityId(lt.getLatitude(),lt.getLongitude());
			Map<String, String> addressMap = new HashMap<String, String>();
			addressMap.put("province", lt.getAddress().province);
			addressMap.put("city", lt.getAddress().city);
			MobclickAgent.onEvent(MyApplication.getAppContext(), "locate_address_complete", addressMap);
		}else{
			// Example: with "A" stored and a fix in "B", the JSON
			// {"CURRENT_LOCATION_CITY_NEW":"B", plus latitude and longitude} is stored under
			// CURRENT_LOCATION_CITY_NEW, while CURRENT_LOCATION_CITY stays "A".
			if(!ccity.equals(lt.getAddress().city)){
				//保存新的地址
				DebugLog.debug("GPSInfoProvider","city:"+lt.getAddress().city+"\nlatitude:"+lt.getLatitude()+"\nlongitude:"+lt.getLongitude());
				JSONObject sJSONObject = new JSONObject();
				try {
					
					sJSONObject.put("CURRENT_LOCATION_CITY_NEW", lt.getAddress().city);
					sJSONObject.put("CURRENT_LOCATION_NEW_CITY_LATITUDE", lt.getLatitude());
					sJSONObject.put("CURRENT_LOCATION_NEW_CITY_LONGITUDE", lt.getLongitude());
					LogPreferences.getInstance().putString("CURRENT_LOCATION_CITY_NEW", sJSONObject.toString());
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	private void clearPendingCityInfo() {
		LogPreferences.getInstance().putString("CURRENT_LOCATION_CITY_NEW",   "");
	}
		
	/**
	 * The handler receives this provider so it can set regionCode when the asynchronous GET
	 * succeeds.
	 */
	public void queryCityId(double latitude, double longitude) {
		String queryUrl = ApiRequestFactory.locationRequest(latitude, longitude).getUrl();
		DebugLog.debug("GPSInfoProvider", "queryCityidForLocation.queryUrl:" + queryUrl);
		ApiRequestFactory.getClient().get(queryUrl, new CityIdResponseHandler(LocationProvider.this));
	}
}
