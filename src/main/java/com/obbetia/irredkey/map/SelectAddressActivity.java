/*
 * Lets the user pick an address on a Baidu map. It starts from a position passed in the intent or,
 * lacking one, requests a fix from the shared LocationProvider, and it registers itself as that
 * provider's location and reverse-geocode listener. Map taps go through MapClickHandler and button
 * clicks through SelectAddressClickListener. currentLocation holds the chosen point and address
 * text, and waitingForLocation marks an outstanding own-location request so that the next fix or
 * geocode result recenters the marker.
 */
package com.obbetia.irredkey.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

public class SelectAddressActivity extends BaseActionBarActivity implements OnGetGeoCoderResultListener,OnLocationReceivedListener {
	Context context;
	private MapView mapView = null;
	private BaiduMap baiduMap = null;
	private Button locationButton;
	private Button saveButton;
	protected String TAG = "SelectAddressActivity";
	/**
	 * The chosen point. Its address text comes only from the intent or a location fix, since
	 * reverse geocoding updates only the coordinates and the label.
	 */
	public BDLocation currentLocation;
	TextView locationText;
	LocationProvider locationProvider;
	/**
	 * Set by requestLocation and cleared by the next fix or reverse geocode result, which then
	 * recenters the marker.
	 */
	public boolean waitingForLocation = false;
	
	/**
	 * MapClickHandler receives this activity before onCreate runs, but it reads locationProvider
	 * only when a tap arrives, and by then onCreate has set it.
	 */
	BaiduMap.OnMapClickListener mapClickListener = new MapClickHandler(this);
	
	BaiduMap.OnMapStatusChangeListener mapStatusListener = new SelectAddressMapStatusListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.applyScreenOrientation(this);
		setContentView(R.layout.activity_selectlocation);
		context = this;
		Intent intent = getIntent();
		setTitle(getString(R.string.select_address_title));
		locationProvider = LocationProvider.getInstance();
		locationProvider.setGeoCodeListener(this);
		locationProvider.setLocationListener(this);
		
		String addrStr = intent.getStringExtra("addrStr");
		// The location icon is made visible only when an address was passed; otherwise the label
		// shows the screen title.
		if (BeanUtils.isEmpty(addrStr)) {
			addrStr = getString(R.string.select_address_title);
		}else {
			findViewById(R.id.iv_location).setVisibility(View.VISIBLE);
		}
		double lt = intent.getDoubleExtra("latitude",0);
		double lg = intent.getDoubleExtra("longitude", 0);
		// Only (0,0) means no position was passed; latitude 0 with longitude 116.4 still seeds
		// currentLocation.
		if(lt!=0 || lg!=0){
			currentLocation = new BDLocation();
			currentLocation.setAddrStr(addrStr);
			currentLocation.setLatitude(intent.getDoubleExtra("latitude",0));
			currentLocation.setLongitude(intent.getDoubleExtra("longitude",0));
		}
		locationText = (TextView) findViewById(R.id.tv_myLocation);
		locationText.setText(addrStr);
		locationButton = (Button) findViewById(R.id.location_button);
		locationButton.setOnClickListener(clickListener);
		saveButton = (Button) findViewById(R.id.save_location);
		saveButton.setOnClickListener(clickListener);
		initMap();
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.selectMapView);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();

		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		baiduMap.setMyLocationEnabled(true);
		MapStatusUpdate msu = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build());
		baiduMap.setMapStatus(msu);
        // The provider's last fix places the my-location dot at once, before any new fix arrives.
        if (LocationProvider.getInstance().getLastLocation() != null){
			updateMyLocation(LocationProvider.getInstance().getLastLocation().getLatitude(), LocationProvider.getInstance().getLastLocation().getLongitude());
		}
        baiduMap.setOnMapClickListener(mapClickListener);
        
		// A passed-in position is shown directly, and no locating starts.
		if(currentLocation!=null){
			showMarker(currentLocation.getLatitude(), currentLocation.getLongitude());
		}else{
			requestLocation();
		}
	}

	/**
	 * The flag is set first so that the fix this request produces recenters the marker, even when
	 * a point already exists.
	 */
	final void requestLocation() {
		waitingForLocation = true;
		locationProvider.startLocate();
	}
	
	public void updateMyLocation(double lt,double lg){
		if(mapView!=null){
			BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked);
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, icon)); 
			MyLocationData data = new MyLocationData.Builder()
			.accuracy(100)
			.latitude(lt).longitude(lg)
			.build();
			baiduMap.setMyLocationData(data); 
		}
	}
	
	public void showMarker(double lt,double lg){
		if(mapView!=null){
			// clear removes every overlay, so only the newest marker remains.
			baiduMap.clear();
			LatLng point = new LatLng(lt, lg); 
			
			BitmapDescriptor bitmap = BitmapDescriptorFactory 
				    .fromResource(R.drawable.nav_turn_via); 
			
			OverlayOptions option = new MarkerOptions() 
			    .position(point) 
			    .icon(bitmap)
			    .zIndex(5); 
			baiduMap.addOverlay(option);
			LatLng cenpt = new LatLng(lt,lg);  
			//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化  
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newLatLng(cenpt);  
			//改变地图状态  
			baiduMap.animateMapStatus(mMapStatusUpdate);
		}
	}

	private View.OnClickListener clickListener = new SelectAddressClickListener(SelectAddressActivity.this);

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			String message = result.error.toString();
			if(result.error==SearchResult.ERRORNO.NETWORK_TIME_OUT || result.error==SearchResult.ERRORNO.NETWORK_ERROR){
				message = getString(R.string.system_net_error_message);
			}
			UIHelper.showMessage(context, message);
		}else{
			// An empty address shows an error and leaves the label and currentLocation unchanged.
			if (BeanUtils.isEmpty(result.getAddress())) {
				UIHelper.showMessage(context, getString(R.string.selection_location_error));
				return;
			}
			locationText.setText(result.getAddress());
			findViewById(R.id.iv_location).setVisibility(View.VISIBLE);
			if (currentLocation == null) 
				currentLocation = new BDLocation();
			currentLocation.setLatitude(result.getLocation().latitude);
			currentLocation.setLongitude(result.getLocation().longitude);
			// For a map tap, MapClickHandler has already placed the marker, so only a pending
			// own-location request moves it here.
			if (waitingForLocation) {
				waitingForLocation = false;
				showMarker(result.getLocation().latitude, result.getLocation().longitude);
			}
		}
		
	}
	@Override
	public void onLocationReceived(BDLocation location) {
		if (location != null && location.hasAddr()) {
			// A fix replaces the chosen point only when none exists or one was requested, so a
			// point picked on the map survives later fixes.
			if (currentLocation == null || waitingForLocation) {
				waitingForLocation = false;
				currentLocation = new BDLocation();
				currentLocation.setLatitude(location.getLatitude());
				currentLocation.setLongitude(location.getLongitude());
				showMarker(location.getLatitude(), location.getLongitude());
				updateMyLocation(currentLocation.getLatitude(), currentLocation.getLongitude());
			}
			String addrStr = location.getAddrStr();
			if (!BeanUtils.isEmpty(addrStr)) {
				// Removes every occurrence of the country name; for example, "CountryCity Road"
				// with country "Country" becomes "City Road".
				addrStr = addrStr.replace(location.getCountry(), "");
				locationText.setText(addrStr);
				findViewById(R.id.iv_location).setVisibility(View.VISIBLE);
				currentLocation.setAddrStr(addrStr);
			}
		}
	}

	/**
	 * 在这里释放资源
	 */
	@Override
	protected void onDestroy() {
		// The listeners are cleared because the singleton provider outlives this activity and
		// would otherwise keep calling it.
		super.onDestroy();
		locationProvider.setGeoCodeListener(null);
		locationProvider.setLocationListener(null);
		baiduMap.setMyLocationEnabled(false);
		// With mapView null, showMarker and updateMyLocation skip map work for any late callback.
		mapView.onDestroy();
		mapView = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
}
