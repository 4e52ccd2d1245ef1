/*
 * Shows a Baidu map route from the device's position to a target coordinate passed in the launch
 * intent. It offers walking, driving and transit searches, a popup for each route step, and a
 * my-location marker rotated by the compass. onCreate reads the intent extras, builds the map and
 * the search object, tries a walking search, then prepares the location client and the compass.
 * onStart starts location updates, and each fix moves the marker and retries the walking search
 * until a start node exists. Static fields share the map, the context and the own coordinates with
 * OrientationDirectionListener.
 */
package com.obbetia.irredkey.map.baidu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.map.OrientationListener;
import com.obbetia.irredkey.map.baidu.overlay.DrivingRouteOverlayBase;
import com.obbetia.irredkey.map.baidu.overlay.OverlayManagerBase;
import com.obbetia.irredkey.map.baidu.overlay.WalkingRouteOverlayBase;
import com.obbetia.irredkey.map.baidu.overlay.TransitRouteOverlayBase;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

/**
 * baidu 模板：步行、驾车、公交路线规划功能演示
 */
public class BaiduRoutePlanActivity extends BaseActionBarActivity implements BaiduMap.OnMapClickListener,
		OnGetRoutePlanResultListener, OnGetGeoCoderResultListener {

	Button prevButton = null;
	Button nextButton = null;
	/**
	 * This is the index into routeLine's step list for nodeClick; -1 means no step is chosen yet,
	 * so the first Next shows step 0. Each new route result resets it to -1.
	 */
	int selectedStepIndex = -1;
	RouteLine<?> routeLine = null;
	OverlayManagerBase routeOverlay = null;
	private TextView infoView = null;
	/**
	 * planWalkingRoute builds both nodes. A null startNode tells MyLocationReceiver that no
	 * walking search has been made yet.
	 */
	PlanNode startNode;
	PlanNode endNode;
	private String startAddress;
	// 地图相关组件
	MapView mapView = null;
	/**
	 * The map is static so OrientationDirectionListener can push location data to it; it holds the
	 * map of the most recently created activity.
	 */
	static BaiduMap baiduMap = null;
	RoutePlanSearch routePlanSearch = null;
	private LocationClient locationClient;
	public MyLocationReceiver locationListener;

	/**
	 * These hold the destination from the intent; a missing extra leaves 0.
	 */
	public double endLatitude = 0, endLongitude = 0;
	// 我的经纬度
	public static double myLatitude = 0, myLongitude = 0;
	/**
	 * These are static so the static initCompass and the walking overlay can reach them; onDestroy
	 * clears them only when this instance owns appContext.
	 */
	private static Context appContext;
	private static OrientationListener orientationSensor;
	/**
	 * Holds the last compass heading as an int, written by OrientationDirectionListener.
	 */
	static int direction = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.applyScreenOrientation(this);
		setContentView(R.layout.activity_baidumap_routeplan);
		this.setTitle(getString(R.string.route_navigation_title));

		appContext = this;
		Intent startIntent = getIntent();
		startAddress = startIntent.getStringExtra("startAddress");
		endLatitude = startIntent.getDoubleExtra("endLatitude", 0);
		endLongitude = startIntent.getDoubleExtra("endLongitude", 0);
		// The caller's coordinates seed the marker and the first walking search; a missing extra
		// leaves 0, which defers route planning until a location fix arrives.
		myLatitude = startIntent.getDoubleExtra("myLatitude", 0);
		myLongitude = startIntent.getDoubleExtra("myLongitude", 0);

		// initMap must run before planWalkingRoute, which returns early while routePlanSearch or
		// mapView is null; initCompass needs appContext, which is set above.
		initMap();
		planWalkingRoute();
		initLocation();
		initCompass();
	}

	public void initMap() {
		mapView = (MapView) findViewById(R.id.map);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();

		// Zoom 15 is only the starting level; zoomToSpan in the result callbacks later fits the
		// view to the route.
		baiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(15).build()));
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMapClickListener(this);
		// Shows the intent-supplied position at once, before any location fix.
		updateMyLocation(myLatitude, myLongitude);

		prevButton = (Button) findViewById(R.id.pre);
		nextButton = (Button) findViewById(R.id.next);

		// The step buttons stay hidden until a route result arrives.
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);

		// 初始化搜索模块，注册事件监听
		routePlanSearch = RoutePlanSearch.newInstance();
		// Search results come back asynchronously to the route result callbacks of this activity.
		routePlanSearch.setOnGetRoutePlanResultListener(this);

	}

	private void initLocation() {
		locationClient = new LocationClient(this);
		locationListener = new MyLocationReceiver();
		locationClient.registerLocationListener(locationListener);

		// Requests GPS, bd09ll coordinates and a 5000 ms scan span; the client is started only in
		// onStart.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(5000);
		locationClient.setLocOption(option);
	}

	/**
	 * Stores the position in the static fields and, once the map exists, redraws the my-location
	 * marker with a fixed accuracy of 100. No direction is set here; the compass listener supplies
	 * it on its next callback.
	 */
	public void updateMyLocation(double latitude, double longitude) {
		myLatitude = latitude;
		myLongitude = longitude;
		if (mapView != null) {
			BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.navi_map_gps_locked);
			baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
					MyLocationConfiguration.LocationMode.NORMAL, true, mCurrentMarker));
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(100).latitude(latitude).longitude(longitude)
					.build();
			baiduMap.setMyLocationData(locData);
		}
	}

	/**
	 * Creates the sensor with appContext, so appContext must be set first; onStart rebuilds the
	 * sensor if onDestroy cleared it.
	 */
	public static void initCompass() {
		orientationSensor = new OrientationListener(appContext);
		orientationSensor.setListener(new OrientationDirectionListener());
	}

	public class MyLocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored. Each fix moves the marker; while startNode is still null,
			// each fix also triggers the walking search that onCreate could not make without
			// coordinates.
			if (location != null) {
				if (mapView != null) {
					updateMyLocation(location.getLatitude(),
							location.getLongitude());
					if (startNode == null) {
						planWalkingRoute();
					}
				}
			}
		}
	}

	/**
	 * Used by the drive, transit and walk buttons. It clears the previous route, map overlays and
	 * step buttons, then starts the matching search with the nodes from planWalkingRoute. Transit
	 * also needs a city, taken from startAddress through StringUtils.subCity.
	 */
	public void SearchButtonProcess(View v) {
		// 做个删除操作 清掉之前的异样
		routeLine = null;
		prevButton.setVisibility(View.INVISIBLE);
		nextButton.setVisibility(View.INVISIBLE);
		baiduMap.clear();
		if (v.getId() == R.id.drive) {
			routePlanSearch.drivingSearch((new DrivingRoutePlanOption())
					.from(startNode).to(endNode));
		} else if (v.getId() == R.id.transit) {
			routePlanSearch.transitSearch((new TransitRoutePlanOption())
					.from(startNode).city(StringUtils.subCity(startAddress))
					.to(endNode));
		} else if (v.getId() == R.id.walk) {
			routePlanSearch.walkingSearch((new WalkingRoutePlanOption())
					.from(startNode).to(endNode));
		}
	}

	/**
	 * 路线规划
	 */
	public void planWalkingRoute() {
		// Needs both the search object and the map view. A myLatitude of 0 means no position yet,
		// so the request waits for MyLocationReceiver.
		if (routePlanSearch == null || mapView == null) {
			return;
		}
		if (myLatitude == 0) {
			return;
		}
		startNode = PlanNode
				.withLocation(new LatLng(myLatitude, myLongitude));
		endNode = PlanNode.withLocation(new LatLng(endLatitude, endLongitude));

		routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(
				startNode).to(endNode));
	}

	/**
	 * 节点浏览示例
	 *
	 * @param v
	 */
	public void nodeClick(View v) {
		LatLng nodeLocation = null;
		String nodeTitle = null;
		Object step = null;
		// Returns when there is no route or step list, or on Prev before any step is chosen.
		// Example with 3 steps: Next from -1 shows 0, then 1, then 2, and a fourth Next returns;
		// Prev from 2 goes to 1 and stops at 0.
		if (routeLine == null || routeLine.getAllStep() == null
				|| selectedStepIndex == -1 && v.getId() == R.id.pre) {
			return;
		}
		if (v.getId() == R.id.next) {
			if (selectedStepIndex < routeLine.getAllStep().size() - 1) {
				selectedStepIndex++;
			} else {
				return;
			}
		} else if (v.getId() == R.id.pre) {
			if (selectedStepIndex > 0) {
				selectedStepIndex--;
			} else {
				return;
			}
		}
		// 设置节点坐标弹出节点
		step = routeLine.getAllStep().get(selectedStepIndex);
		if (step instanceof DrivingRouteLine.DrivingStep) {
			nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrance().getLocation();
			nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
		} else if (step instanceof WalkingRouteLine.WalkingStep) {
			nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrance().getLocation();
			nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
		} else if (step instanceof TransitRouteLine.TransitStep) {
			nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrance().getLocation();
			nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
		}

		if (nodeLocation == null || nodeTitle == null)
			return;
		// 弹出显示节点信息
		LocationProvider.getInstance().showLocationPopup(appContext, baiduMap,
				nodeLocation, nodeTitle);
	}

	// 定制RouteOverly
	private class DrivingRouteOverlay extends DrivingRouteOverlayBase {

		public DrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		/**
		 * Each overlay subclass only swaps in the icon_st and icon_en drawables for the start and
		 * end markers of the route.
		 */
		@Override
		public BitmapDescriptor getStartIcon() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_en);
		}
	}

	private class WalkingRouteOverlay extends WalkingRouteOverlayBase {

		public WalkingRouteOverlay(BaiduMap baiduMap) {
			// The walking base also takes a context, supplied from the static appContext.
			super(baiduMap, appContext);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_en);
		}
	}

	private class TransitRouteOverlay extends TransitRouteOverlayBase {

		public TransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			return BitmapDescriptorFactory
					.fromResource(R.drawable.icon_en);
		}
	}

	@Override
	protected void onStart() {

		// Points appContext back at this instance and rebuilds the compass if a destroyed instance
		// cleared it. Location updates start only when the client is not already running.
		appContext = this;
		if (orientationSensor == null) {
			initCompass();
		}
		baiduMap.setMyLocationEnabled(true);
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		orientationSensor.start();

		super.onStart();
	}

	@Override
	protected void onStop() {

		// Stops the location display, location updates and the compass while the screen is hidden,
		// matching the starts in onStart.
		baiduMap.setMyLocationEnabled(false);
		locationClient.stop();
		orientationSensor.stop();

		super.onStop();
	}

	/**
	 * 横屏\竖屏会被执行子当前页面上次销毁的时候保存下来的信息
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

		// Any error is shown as a message, and an ambiguous address stops here. On success, the
		// route's starting point overwrites the static coordinates and the step index resets. The
		// first route line then becomes routeLine, and its overlay is drawn, set as the
		// marker-click handler and zoomed to fit.
		if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
			showRouteError(result.error);
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			myLatitude = result.getRouteLines().get(0).getStarting()
					.getLocation().latitude;
			myLongitude = result.getRouteLines().get(0).getStarting()
					.getLocation().longitude;

			selectedStepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			routeLine = result.getRouteLines().get(0);
			WalkingRouteOverlay overlay = new WalkingRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

		// Follows the same flow as the walking result, except the own coordinates are not taken
		// from the route start.
		if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
			showRouteError(result.error);
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			selectedStepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			routeLine = result.getRouteLines().get(0);
			TransitRouteOverlay overlay = new TransitRouteOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(overlay);
			routeOverlay = overlay;
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

		// Follows the same flow for driving, drawing the first driving route line.
		if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
			showRouteError(result.error);
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			// 起终点或途经点地址有岐义
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			selectedStepIndex = -1;
			prevButton.setVisibility(View.VISIBLE);
			nextButton.setVisibility(View.VISIBLE);
			routeLine = result.getRouteLines().get(0);
			DrivingRouteOverlay overlay = new DrivingRouteOverlay(baiduMap);
			routeOverlay = overlay;
			baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result.getRouteLines().get(0));
			overlay.addToMap();
			overlay.zoomToSpan();
		}

	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onMapClick(LatLng point) {
		// Tapping anywhere on the map hides the current info window.
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unhandled here.
		return false;
	}

	@Override
	protected void onPause() {
		// The MapView needs the activity's pause, resume and destroy calls forwarded to it.
		mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// Only the instance that currently owns appContext clears the static context and sensor,
		// so a newer instance that has already re-pointed them keeps its own.
		routePlanSearch.destroy();
		mapView.onDestroy();
		if (appContext == this) {
			appContext = null;
			orientationSensor = null;
		}
		super.onDestroy();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Only errors are handled: network timeouts and network errors map to one localized
		// message, and any other error shows its enum name.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			String errorMessage = result.error.toString();
			if (result.error == SearchResult.ERRORNO.NETWORK_TIME_OUT
					|| result.error == SearchResult.ERRORNO.NETWORK_ERROR) {
				errorMessage = getString(R.string.system_net_error_message);
			}
			UIHelper.showMessage(appContext, errorMessage);
		}
	}

	/**
	 * The three route callbacks share this method; it maps network errors to one localized string
	 * and shows the enum name for any other error.
	 */
	private void showRouteError(SearchResult.ERRORNO error) {
		String errorMessage = error.toString();
		if (error == SearchResult.ERRORNO.NETWORK_TIME_OUT
				|| error == SearchResult.ERRORNO.NETWORK_ERROR) {
			errorMessage = getString(R.string.system_net_error_message);
		}
		UIHelper.showMessage(this, errorMessage);
	}

}
