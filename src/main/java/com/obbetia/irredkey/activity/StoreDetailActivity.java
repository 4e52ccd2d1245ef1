/*
 * Shows one store's detail page: the launching intent supplies a store code plus the caller's
 * address and coordinates, and an empty code ends the page at once. Otherwise it sets up the
 * views, the map and an orientation listener, then sends a silent store-detail request (id 4005)
 * and, when a user is logged in, a follow-status request (id 4001). Both replies go to
 * responseListener. bindStoreData turns a result item into the store bean, fills the page and, if
 * the user's location is known, starts a walking-route search that is drawn on the map. The static
 * context, baiduMap and mapManager fields are shared with the static initMapManager and the inner
 * overlay class. onStart points them at the current instance, and onDestroy clears them only while
 * this instance still owns them.
 */
package com.obbetia.irredkey.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.api.ApiRequest;
import com.obbetia.api.EventTracker;
import com.obbetia.common.ConstantsUrl;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.AdHorizonScrollLayout;
import com.obbetia.irredkey.activity.views.DotProgressBar;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.ObbetiaStoreBean;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.SkyStoreResp;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.map.OrientationListener;
import com.obbetia.irredkey.map.baidu.BaiduRoutePlanActivity;
import com.obbetia.irredkey.map.baidu.overlay.WalkingRouteOverlayBase;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.List;

/**
 * 店铺详情页面
 * */
public class StoreDetailActivity extends BaseActionBarActivity implements View.OnClickListener, BaiduMap.OnMapClickListener,
		 OnGetGeoCoderResultListener, 
		 OnGetRoutePlanResultListener
		 {

	/**
	 * Held in a static field so the static initMapManager and the inner overlay class can reach
	 * it. It points at the most recently started instance of this page, and is cleared when that
	 * instance is destroyed.
	 */
	static Context context;
	
	/**
	 * 图标路线百度地图控件
	 */

	static BaiduMap baiduMap = null;

	/**
	 * Created by initMapManager, started in onStart, stopped in onStop, and set back to null in
	 * onDestroy by the instance that owns it.
	 */
	private static OrientationListener mapManager;
	static int mapStatus;
	// 我的地址坐标
	public static double myLatitude = 0;
	/**
	 * Zero in either coordinate means "no location": initMap, showStoreInfo and searchWalkingRoute
	 * all test against 0. A successful walking-route result overwrites both with the route's
	 * starting point.
	 */
	public static double myLongitude = 0;

	
	protected String logTag = "StoreDetailActivity";
 
	//店铺信息UI定义
	private TextView storeNameView;
	private TextView storeMobileView;
	private TextView storeAddressView;
	Button  attentionButton;

	//路线图定义
	private MapView routeMapView = null;
	 
	 private View loadingMask;
	 private LinearLayout detailLayout;
	
	//图片加载器
	private ImageLoader imageLoader =ImageLoader.getInstance();
	// 请求的提交者
	private RequestHelper requestSender = null;
	// 店铺详情的编号
	private String storeCode;

	/**
	 * Created in onCreate and destroyed in onDestroy. Its walking results arrive in
	 * onGetWalkingRouteResult; the transit and driving callbacks are left empty.
	 */
	RoutePlanSearch routePlanSearch = null;
	private String myAddress;
	private LocationProvider locationProvider;
	
	/**
	 * Null until bindStoreData runs. The attention button only gets its click listener in
	 * showStoreInfo, which runs after store has been set.
	 */
	private ObbetiaStoreBean store;
	 SkyStoreResp.SkyShopDetail shopDetail;
	/**
	 * 请求响应监听
	 * */
	private RequestCallback responseListener=new StoreDetailResultCallback(this);
	
	/**
	 * banner数据源
	 * */
	private AdHorizonScrollLayout bannerLayout;
	DotProgressBar bannerDots;
	List<String> bannerUrls;//轮播的图片url list
	private AdHorizonScrollLayout.ScrollListener bannerScrollListener = new AdScrollListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.applyScreenOrientation(this);
		setContentView(R.layout.activity_store_detail);
		setTitle(getString(R.string.store_detail_title));
		setRightButton(getString(R.string.str_more_share));

		// The static field must be assigned before initMapManager runs, because that static method
		// builds the OrientationListener from it.
		context = this;
		requestSender = new RequestHelper(context);

		locationProvider = LocationProvider.getInstance();
		locationProvider.setGeoCodeListener(this);
		

		// The search object and the map view are created before the store-code check. If the page
		// finishes early, onStart and onDestroy still call routeMapView and routePlanSearch, so
		// they must exist.
		routePlanSearch = RoutePlanSearch.newInstance();
		routePlanSearch.setOnGetRoutePlanResultListener(this);

		routeMapView = (MapView) findViewById(R.id.mapview_route);

		Intent intent = getIntent();
		storeCode = intent.getStringExtra("storeCode");
		if (BeanUtils.isEmpty(storeCode)) {
			ToastUtils.showGlobalShort(getString(R.string.store_code_empty));
			finishActivity();
		} else {
			myAddress = intent.getStringExtra("myAddress");
			// Missing extras default to 0, which the rest of the page reads as an unknown
			// location: the map is hidden and no route is searched.
			myLatitude = intent.getDoubleExtra("latitude", 0);
			myLongitude = intent.getDoubleExtra("longitude", 0);

			
			initViews();
			initMap();
			initMapManager();

			// The two requests share responseListener and are told apart by their ids: 4005 for
			// the detail, 4001 for the follow status.
			requestStoreDetail();
			requestFavoriteStatus();
			
			//上送店铺详情事件
			EventTracker.trackObbetiaDetail(context);
		}
	}
	 
	@Override
		public void onRightButtonClicked(View v) {
			super.onRightButtonClicked(v);
			showShareDialog();
			
			//上送店铺分享事件
			EventTracker.trackObbetiaShare(context);
		}
	
	private void initViews(){ 
		storeNameView = (TextView)findViewById(R.id.tv_store_name);
		storeMobileView = (TextView)findViewById(R.id.tv_store_mobile);
		// The underline marks the number as tappable; onClick dials it.
		storeMobileView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		storeMobileView.getPaint().setAntiAlias(true);
		storeMobileView.setOnClickListener(this);
		storeAddressView = (TextView)findViewById(R.id.tv_store_address);
		attentionButton = (Button)findViewById(R.id.btn_attention);
		// The button stays hidden until showStoreInfo has data to act on, so follow/cancel can't
		// be sent without a store id.
		attentionButton.setVisibility(View.GONE);

		bannerLayout = (AdHorizonScrollLayout) this.findViewById(R.id.store_banner);
		ViewGroup.LayoutParams bannerParams = bannerLayout.getLayoutParams();
		// Height is half the device width, giving a 2:1 banner; for example, a 1080-pixel-wide
		// screen gives a 540-pixel-high banner.
		bannerParams.height = DimensUtils.getDeviceWidth(this) / 2;
		bannerLayout.setLayoutParams(bannerParams);
		bannerLayout.setEnableOverScroll(false);
		bannerLayout.setLockAllWhenTouch(true);
		bannerLayout.setCircle(false);// 设置是否循环
		bannerLayout.setAutoCircle(true);  
		bannerLayout.setOnTouchScrollListener(bannerScrollListener);  
		bannerLayout.setSlideDuration(1000);

		bannerDots = (DotProgressBar) this.findViewById(R.id.store_bar);
		bannerDots.loadDrawables(R.drawable.cb_guide_selected,
				R.drawable.cb_guide_unselect);  
		
		loadingMask=findViewById(R.id.loadding_mask);
		detailLayout=(LinearLayout)findViewById(R.id.ll_store_detail);
		
	}

	/**
	 * 加载百度地图
	 */
	private void initMap() {
		routeMapView.showZoomControls(false);
		routeMapView.showScaleControl(false);
		baiduMap =  routeMapView.getMap();
		baiduMap.setMyLocationEnabled(true);  
		baiduMap.setOnMapClickListener(this);
		
		// The map is shown only when both coordinates are non-zero; otherwise the "no location"
		// text takes its place.
		if (myLatitude != 0 && myLongitude != 0) {
			routeMapView.setVisibility(View.VISIBLE);
			findViewById(R.id.tv_not_location).setVisibility(View.GONE);
			showMyLocation(myLatitude, myLongitude);
		} else {
			routeMapView.setVisibility(View.GONE);
			findViewById(R.id.tv_not_location).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 在图标路线地图中展示我所在位置
	 * 
	 * @param latitude 纬度
	 * @param longitude 经度
	 */
	public void showMyLocation(double latitude, double longitude) {
		if (routeMapView != null) {
			BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.navi_map_gps_locked);
			MyLocationConfiguration configuration = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, descriptor);
			baiduMap.setMyLocationConfigeration(configuration);
			// The marker is drawn with an accuracy radius of 100 and uses the locked-GPS icon set
			// in the configuration above.
			MyLocationData locData = new MyLocationData.Builder().accuracy(100).latitude(latitude).longitude(longitude)
					.build();
			baiduMap.setMyLocationData(locData);
		}
	}

	/**
	 * 初始化地图监听器
	 */
	public static void initMapManager() {
		// Relies on the static context already pointing at a live instance; onCreate and onStart
		// both set it first.
		mapManager = new OrientationListener(context);
		MapLocationListener myLocationListener = new MapLocationListener();
		mapManager.setListener(myLocationListener);
	}


	 
	
	/**
	 * 显示店铺详细信息
	 * */
	private void showStoreInfo(){
		detailLayout.setVisibility(View.VISIBLE);
		loadingMask.setVisibility(View.GONE);
		storeNameView.setText(store.getStoreName());
		storeMobileView.setText(store.getStoreMobile());
		storeAddressView.setText(store.getStoreAddress());
		attentionButton.setVisibility(View.VISIBLE);
		attentionButton.setOnClickListener(this);
		// The walking route needs both the user's location and the store coordinates, so it can
		// only start once store data has arrived.
		if (myLatitude != 0 && myLongitude != 0) {
			searchWalkingRoute();
		}
		if (!BeanUtils.isEmpty(store.getStoreUrls())) {
			showBanner(store.getStoreUrls());
		}
	}

	/**
	 * 请求店铺详情信息
	 * */
	private void requestStoreDetail(){ 
		 ApiRequest request=ApiRequestFactory.getStoreDetail(storeCode);
		 requestSender.requestSilently(request, responseListener, 4005);
	}
	
	
	/**
	 * 请求是否关注该店铺
	 * */
	private void requestFavoriteStatus(){
		UserInfo userInfo=UserInfoCenter.getInstance().getUserInfo(); 
		// With no logged-in user, no request is sent and the button keeps whatever text the layout
		// gives it.
		if(userInfo!=null){
    		//已登录，查询关注状态
    	    ApiRequest request=ApiRequestFactory.getFollowStatus(userInfo.getAccessToken(), userInfo.getUserId(), storeCode);
    	    requestSender.requestSilently(request, responseListener, 4001);
    		return;
    	}
	}
 
	/**
	 * 步行路线规划
	 */
	public void searchWalkingRoute() {
		// Only the latitude is checked here; showStoreInfo, the one caller shown, has already
		// required both coordinates to be non-zero.
		if (routePlanSearch != null && routeMapView != null && myLatitude != 0) {
			PlanNode startNode = PlanNode.withLocation(new LatLng(myLatitude, myLongitude));
			LatLng endLatLng = new LatLng(store.getStoreLatitude(), store.getStoreLongitude());
			PlanNode endNode = PlanNode.withLocation(endLatLng);
			routePlanSearch.walkingSearch(new WalkingRoutePlanOption()
					.from(startNode)
					.to(endNode));
		}
	}
 

	 
	 
	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		case R.id.tv_store_mobile:
			// ACTION_CALL dials straight away rather than opening the dialer, so Android requires
			// the CALL_PHONE permission for it.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + store.getStoreMobile())));
			break;
		case R.id.btn_attention:
			toggleAttention();
			  break; 
		} 
	}

	/**
	 * When GPS is off, the user is asked to turn it on instead. Otherwise the route-plan page gets
	 * the start address and both coordinate pairs; the end coordinates are left out while store is
	 * still null.
	 */
	private void openRoutePlan() {
		if (!locationProvider.isGpsEnabled()) {
			UIHelper.showSetGpsDialog(context);
		} else {
			Bundle param = new Bundle();
			param.putString("startAddress", myAddress);
			if (store != null) {
				param.putDouble("endLatitude", store.getStoreLatitude());
				param.putDouble("endLongitude", store.getStoreLongitude());
			}
			param.putDouble("myLatitude", myLatitude);
			param.putDouble("myLongitude", myLongitude);
			UIHelper.forwardTargetActivity(context, BaiduRoutePlanActivity.class, param, false);
		}

	}
	
	 
	/**
	 * 添加和取消店铺收藏
	 * */
	private void toggleAttention(){
		UserInfo userInfo=UserInfoCenter.getInstance().getUserInfo(); 
    	if(userInfo==null){
    		//未登录，提示登录
    		UIHelper.showMyDialog(this, getString(R.string.nologin_error), 1);
    		return;
    	}
		int requestId;
		String followType;
    	// A Boolean true tag means the store is already followed, so this request cancels it (id
    	// 4003). A null or false tag sends a follow request (id 4002).
    	if(attentionButton.getTag()!=null&&(Boolean)attentionButton.getTag()){
    		//已关注,发起取消关注的请求
    		requestId=4003;
    		followType="cancel";
    	}else{
    		//未关注,发起关注店铺的请求 
    		requestId=4002;
    		followType="follow";
    	}   
        ApiRequest request=ApiRequestFactory.followStore(userInfo.getAccessToken(), userInfo.getUserId(),store.getStoreId(), followType); 
        request.setToken(this.getString(R.string.system_commit_message));
        // Non-cancelable, with the commit message as its token, so the user cannot abandon a
        // follow change halfway.
        requestSender.requestNonCancelable(request, responseListener,requestId);
	}
	
	/**
	 * 退出当前页面
	 * */
	final void finishActivity(){
		finish();
	}
	
	/**
	 * 显示取消关注的文字
	 * */
	final void showCancelAttentionText(){
		String title=getString(R.string.cancel_attention_title);
		attentionButton.setText(title);
	}
	
	/**
	 * 显示关注的文字
	 * */
	final void showAttentionText(){
		 String title=getString(R.string.attention_title);
		 attentionButton.setText(title);
	}
	
	/**
	 * 绑定店铺的数据
	 * @param item
	 */
	void bindStoreData(ResultItem item) {
		// Each call builds a fresh bean from the item, so a repeated reply replaces the shown data
		// instead of merging into it.
		store = new ObbetiaStoreBean();
		store.setData(item);
		shopDetail = new SkyStoreResp.SkyShopDetail(store);

		showStoreInfo();
	}

	// 路线规划结果回调
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

		} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {

			// Only the first route line is used. Its start point replaces the stored coordinates,
			// and the same line is drawn as an overlay that also receives marker clicks and zooms
			// the map to fit the route.
			myLatitude = (result.getRouteLines().get(0).getStarting()).getLocation().latitude;
			myLongitude =(result.getRouteLines().get(0).getStarting()).getLocation().longitude;

			WalkingRouteOverlayBase walkingRouteOverlay = new StoreMarkerOverlay(baiduMap);
			baiduMap.setOnMarkerClickListener(walkingRouteOverlay);
			walkingRouteOverlay.setData(result.getRouteLines().get(0));
			walkingRouteOverlay.addToMap();
			walkingRouteOverlay.zoomToSpan();
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {

	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

	}

	@Override
	public void onMapClick(LatLng latLng) {
		// Any tap on the map opens the full route-plan page, whatever point was tapped.
		openRoutePlan();
	}

	@Override
	public boolean onMapPoiClick(MapPoi mapPoi) {
		return false;
	}

	// 搜索地址回调
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// Network timeouts and network errors show a general network message; any other error
		// shows the error enum's name.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			String header = result.error.toString();
			if (result.error == SearchResult.ERRORNO.NETWORK_TIME_OUT || result.error == SearchResult.ERRORNO.NETWORK_ERROR) {
				header = getString(R.string.system_net_error_message);
			}

			UIHelper.showMessage(context, header);
		}

	}

	private class StoreMarkerOverlay extends WalkingRouteOverlayBase {

		public StoreMarkerOverlay(BaiduMap baiduMap) {
			// Passes the static context, which is the most recently started instance of this page.
			super(baiduMap, StoreDetailActivity.context);
		}

		@Override
		public BitmapDescriptor getStartIcon() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_st);
		}

		@Override
		public BitmapDescriptor getEndIcon() {
			return BitmapDescriptorFactory.fromResource(R.drawable.icon_en);
		}

	}
	
	/**
	 * 显示分享对话框
	 * */
	private void showShareDialog(){
		// The share text, image and links come from resources and constants, not from the loaded
		// store. The local logo path is used when one exists, and the network logo URL otherwise.
		ShareSDK.initSDK(this); 
		OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		//分享标题
		String title=getString(R.string.share_site);
		oks.setTitle(title);
		 
		// 分享文本
		String paramTxt = getResources().getString(R.string.share_store_content); 
		
		oks.setText(paramTxt);

		//分配站点
		oks.setSite(title);
		//设置图片路径
		String logoPath = UIHelper.getLogoPath(context);
		if(logoPath == null){
			//设置图片网络路径
			oks.setImageUrl(ConstantsUrl.URL_LOGO);
		}else{
			//设置图片本地路径
			oks.setImagePath(logoPath);
		}
		 
	    // 分享链接
		String url = getResources().getString(R.string.share_url);
		oks.setUrl(url);
		oks.setTitleUrl(url);
	    oks.setSiteUrl(url);
	    
	    // These two platforms are left out of the share dialog.
	    oks.addHiddenPlatform(WechatFavorite.NAME);
	    oks.addHiddenPlatform(ShortMessage.NAME);
	    
	    oks.setShareContentCustomizeCallback(new ShareTitleCustomizer());
	        
	    // 启动分享GUI
	    oks.show(context);
	}
	
	
    private class ShareTitleCustomizer implements ShareContentCustomizeCallback {

		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			if(WechatMoments.NAME.equals(platform.getName())){
				// For WeChat Moments only, the share text is reused as the title.
				paramsToShare.setTitle(paramsToShare.getText());
			}
		}
    }
    
    /**
	 * 
	 * 显示广告图片
	 */
	@SuppressLint("NewApi")
	private void showBanner(List<String> pics) {
		// Existing banner pages are removed first, so a repeated call replaces the banner instead
		// of adding to it. Each URL becomes one page, tagged with its URL, with the image loaded
		// using memory and disc caching. The scroll listener is told page 0 is current before the
		// pages are added. With one page the dots are hidden; with three URLs, three dots are
		// shown.
		if (pics!= null && pics.size() > 0) {
			setBannerVisibility(View.VISIBLE);
			bannerUrls = pics;
			if (bannerLayout != null) {
				// 先删除上一次保存的item
				bannerLayout.removeAllViews();
				// 添加item到scrollLayout
				for (int i = 0; i < this.bannerUrls.size(); i++) {
					String adUrl = this.bannerUrls.get(i);
					if (i == 0) {
						// 首页
						bannerScrollListener.onPageScroll(i);
					}

					View adPicItem = LayoutInflater.from(this).inflate(
							R.layout.service_banner_img_item, null);
					adPicItem.setTag(adUrl);
					ImageView adpicView = (ImageView) adPicItem
							.findViewById(R.id.iv_banner_ad_pic);
					imageLoader.displayImage(adUrl, adpicView,
							UILUtils.getMemDiscOption());
					bannerLayout.addView(adPicItem);
				}
				bannerLayout.refreshLayout();
				int childCount = bannerLayout.getChildCount();
				if (childCount <= 1) {
					// 只有一页,隐藏bar
					bannerDots.setVisibility(View.GONE);
				} else {
					bannerDots.setVisibility(View.VISIBLE);
					bannerDots.setTotalCount(childCount);
				}
			}
		} else {
			// 隐藏广告view
			setBannerVisibility(View.GONE);
		}
	}

	private void setBannerVisibility(int visibility) {
		if (bannerLayout != null) {
			bannerLayout.setVisibility(visibility);
		}
	}
	
	 
	@Override
	protected void onStart() {
		context = this;
		// The static map and listener fields may have been taken over by another instance, so they
		// are pointed back at this one. A null mapManager, left by another instance's onDestroy,
		// is rebuilt.
		baiduMap = routeMapView.getMap();
		if (mapManager == null) {
			initMapManager();
		}
		locationProvider.setGeoCodeListener(this);
		mapManager.start();
		super.onStart();
	}

	@Override
	protected void onStop() {
		mapManager.stop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationProvider.setGeoCodeListener(null);
		// Only the owning instance clears the statics. An older instance destroyed after a newer
		// one has started therefore leaves the newer one's map and listener alone.
		if (context == this) {
			context = null;
			baiduMap = null;
			mapManager = null;
		}
		routePlanSearch.destroy();
		routeMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		routeMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		routeMapView.onPause();
	}

}
