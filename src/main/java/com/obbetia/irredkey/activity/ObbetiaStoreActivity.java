/*
 * Shows the signed-in user's followed stores together with the current location and entry points
 * to nearby stores and nearby messages. A signed-out user is sent to login, and onRestart builds
 * the page on return. Location arrives from LocationProvider through onLocationReceived, or from
 * the picker screens through onActivityResult. Both paths update the label and location field,
 * request nearby data when coordinates change, and pass address and coordinates to the adapter.
 * Store data comes from the shared SkyStoreManager through its listener. New chat messages refresh
 * the list only between onResume and onPause.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.api.ApiRequest;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.adapter.FollowedStoreListAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.SkyStoreResp.SkyShopDetail;
import com.obbetia.irredkey.helper.SkyStoreManager;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.map.OnLocationReceivedListener;
import com.obbetia.irredkey.map.SelectAddressActivity;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 门店页面：当前位置、附近门店、附近消息和关注的门店列表
 */
public class ObbetiaStoreActivity extends BaseActionBarActivity implements View.OnClickListener, EMEventListener, OnLocationReceivedListener {

    /**
     * Current position used for requests and the adapter; set by onLocationReceived or built from
     * a picker result in onActivityResult, and null until one of them runs.
     */
    public BDLocation location;

    private Context context;
    private TextView locationText;
    ItemEnterView nearbyMessageItem;
    private ItemEnterView nearbyStoreItem;
    private LinearLayout nearbyStoreLayout;
    private LinearLayout nearbyMessageLayout;
    private LocationProvider locationManager;
    private ListView listView;
    PullToRefreshListView refreshListView;
    FollowedStoreListAdapter storeAdapter;
    TextView noDataView;
    View loadingMask;
    private RequestHelper requestManager;
    /**
     * Makes startLocation start LocationProvider only once per activity instance, even though
     * onRestart calls startLocation again.
     */
    public boolean locationInitialized = false;

    /**
     * Added to the SkyStoreManager singleton in initSignedIn and removed in onDestroy.
     */
    private SkyStoreManager.StoreListener shopListener = new StoreDataCallback(this);

    /**
     * Receives the result of every nearby-message count request sent by requestNearbyStores.
     */
    private RequestCallback responseCallback = new StoreResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_obbetia_store);
        setTitle(R.string.obbetia_store_title);
        // Signed out, no views or helpers are set up here; the extra names this activity, and
        // onRestart completes setup after login.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            UIHelper.toLogin(this);
        } else {
            initSignedIn();

            startLocation();

            // Cached details are shown at once, and a reload is requested either way.
            SkyShopDetail[] details = SkyStoreManager.getInstance().getDetails();
            if (details.length != 0) {
                showDetails(details);
            }
            SkyStoreManager.getInstance().reload();
        }
    }

    /** The signed-in page's helpers, views and store listener (signed out, onCreate skips them). */
    private void initSignedIn() {
        MyApplication.applyScreenOrientation(this);
        // onRestart treats a null locationManager as meaning signed-in setup has not run yet, so
        // this assignment also serves as that marker.
        locationManager = LocationProvider.getInstance();
        locationManager.setLocationListener(this);
        storeAdapter = new FollowedStoreListAdapter(context);
        requestManager = new RequestHelper(this);
        initViews();

        SkyStoreManager.getInstance().addListener(shopListener);
    }

    private void initViews() {
        // 获取当前地址
        locationText = (TextView) findViewById(R.id.tv_myLocation);
        if (LocationProvider.getInstance().getLastLocation() != null) {
            // Strips the country name from the full address: with country "中国" and address
            // "中国广东省深圳市" the label shows "广东省深圳市".
            String tvMyLocation = LocationProvider.getInstance().getLastLocation().getAddrStr().replace(LocationProvider.getInstance().getLastLocation().getCountry(), "");
            locationText.setText(tvMyLocation);
            findViewById(R.id.iv_location).setVisibility(View.VISIBLE);
            location = LocationProvider.getInstance().getLastLocation();
            // With a cached fix, nearby data is requested right away instead of waiting for a
            // fresh one.
            requestNearbyStores(location.getLatitude(), location.getLongitude());
        }

        nearbyStoreItem = (ItemEnterView) findViewById(R.id.itv_nearby_store);
        nearbyStoreItem.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        nearbyStoreLayout = (LinearLayout) findViewById(R.id.ll_nearby_store);
        nearbyStoreItem.findViewById(R.id.more_itembtn_title);
        LinearLayout.LayoutParams portraiLayoutParams = (LinearLayout.LayoutParams) ((TextView)nearbyStoreItem.findViewById(R.id.more_itembtn_title)).getLayoutParams();
        // The same LayoutParams object is reused for the nearby-message title below, so both
        // titles share one instance and later changes to it affect both.
        portraiLayoutParams.leftMargin = 0;

        nearbyMessageItem = (ItemEnterView) findViewById(R.id.itv_nearby_message);
        nearbyMessageItem.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
        nearbyMessageLayout = (LinearLayout) findViewById(R.id.ll_nearby_msg);
        nearbyMessageItem.findViewById(R.id.more_itembtn_title).setLayoutParams(portraiLayoutParams);
        nearbyMessageItem.hideExtraRegion();
        noDataView = (TextView) findViewById(R.id.tv_no_data);
        loadingMask = findViewById(R.id.loadding_mask);

        initListView();
    }

    void showDetails(SkyShopDetail[] details) {
        updateAdapter(details);
        // Hides the empty-state text and loading mask and reveals the list, which initListView
        // left hidden.
        noDataView.setVisibility(View.GONE);
        loadingMask.setVisibility(View.GONE);
        refreshListView.j();
        refreshListView.setVisibility(View.VISIBLE);
    }

    void updateAdapter(SkyShopDetail[] details) {
        for (int i = 0; i < details.length; i++) {
            // Each detail's lastActiveTime becomes the time of the last chat message with its
            // im_account, or else its follow_time parsed as yyyy-MM-dd HH:mm:ss, in milliseconds.
            SkyShopDetail detail = details[i];

            EMMessage msg = null;
            try {
                EMConversation conversation = EMChatManager.getInstance().getConversation(
                        detail.im_account);
                msg = conversation.getLastMessage();
            } catch (IllegalStateException e) {
            }
            if (msg != null) {
                detail.lastActiveTime = msg.getMsgTime();
            } else {
                SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                        Locale.getDefault());
                try {
                    // A follow_time that fails to parse leaves lastActiveTime as it was.
                    detail.lastActiveTime = sf.parse(detail.follow_time).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

        }

        // Passes the same array, with its times now set in place, to the adapter.
        storeAdapter.setShops(details);
    }

    private void initListView() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.attentionstore_list_view);
        refreshListView.setVisibility(View.GONE);
        // Only pull-down refresh from the top is enabled; the listener is built with this
        // activity.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new StoreRefreshListener(this));

        listView = refreshListView.getRefreshableView();

        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);

        listView.setAdapter(storeAdapter);
    }

    protected void startLocation() {
        // The result is unused: with GPS off the settings dialog appears, yet locating still
        // starts below.
        if (checkGpsEnabled()) {
        }

        if (!locationInitialized) {
            locationInitialized = true;
            locationManager.startLocate();
        }
        // Click handlers are attached here rather than in initViews, so they work only once
        // startLocation has run, and it needs initSignedIn to have set up locationManager and the
        // views.
        locationText.setOnClickListener(this);
        findViewById(R.id.rl_myLocation).setOnClickListener(this);
        nearbyStoreLayout.setOnClickListener(this);
        nearbyMessageLayout.setOnClickListener(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (UserInfoCenter.getInstance().getUserInfo() != null) {
            // Back from the login that onCreate offered: set up the signed-in page first.
            if (locationManager == null) {
                initSignedIn();
            }
            startLocation();

            SkyShopDetail[] details = SkyStoreManager.getInstance().getDetails();
            // Unlike onCreate, a reload is requested here only when nothing is cached.
            if (details.length != 0) {
                showDetails(details);
            } else {
                SkyStoreManager.getInstance().reload();
            }
        }
    }

    private boolean checkGpsEnabled() {
        // Shows the GPS settings dialog and returns false; each caller decides whether to go on.
        if (!locationManager.isGpsEnabled()) {
            UIHelper.showSetGpsDialog(context);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onLocationReceived(BDLocation location) {
        // Fixes without an address are dropped, so the label never shows a position without an
        // address.
        if (location == null || !location.hasAddr()) {
            return;
        }

        boolean locationUpdated = true;
        if (this.location != null) {
            BDLocation oldLocation = this.location;
            // Exact double comparison: any change in either coordinate, however small, counts as a
            // move and triggers a new request.
            if (oldLocation.getLatitude() == location.getLatitude()
                    && oldLocation.getLongitude() == location.getLongitude()) {
                locationUpdated = false;
            }
        }
        this.location = location;
        String addrStr = location.getAddrStr();
        if (!BeanUtils.isEmpty(addrStr)) {
            // The stripped address is also written back into the stored location.
            addrStr = addrStr.replace(location.getCountry(), "");
            locationText.setText(addrStr);
            findViewById(R.id.iv_location).setVisibility(View.VISIBLE);
            this.location.setAddrStr(addrStr);
        }

        if (locationUpdated) {
            requestNearbyStores(location.getLatitude(), location.getLongitude());
        }

        // Runs even when coordinates did not change; if the address string was empty the label
        // keeps its previous text, which the adapter then receives.
        updateAdapterLocation();
    }

    private void updateAdapterLocation() {
        // The adapter's address comes from the label text, not from the location object.
        storeAdapter.setMyAddress(locationText.getText().toString());
        storeAdapter.setLatitude(location.getLatitude());
        storeAdapter.setLongitude(location.getLongitude());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_myLocation:
            case R.id.rl_myLocation:
                // 自己定位
                if (checkGpsEnabled()) {
                    Bundle bundle = new Bundle();
                    // While the label still shows the select-address prompt there is no address,
                    // so none is passed to the picker.
                    if (!getString(R.string.select_address_title).equals(locationText.getText().toString())) {
                        bundle.putString("addrStr", locationText.getText().toString());
                    }
                    if (this.location != null) {
                        bundle.putDouble("latitude", location.getLatitude());
                        bundle.putDouble("longitude", location.getLongitude());
                    }
                    // Request code 1001 is handled together with 2001 in onActivityResult.
                    UIHelper.forwardTargetActivityForResult(context,
                            SelectAddressActivity.class, bundle, 1001);
                }
                break;
            case R.id.ll_nearby_store:
                // 附近门店
                if (checkGpsEnabled()) {
                    // Needs both a known location and a real address in the label; otherwise the
                    // prompt text itself is shown as a message.
                    if (location != null
                            && !getString(R.string.select_address_title).equals(locationText.getText().toString())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("addrStr", locationText.getText().toString());
                        bundle.putDouble("latitude", location.getLatitude());
                        bundle.putDouble("longitude", location.getLongitude());
                        UIHelper.forwardTargetActivityForResult(context, NearStoreActivity.class,
                                bundle, 2001);
                        EventTracker.trackNearObbetia(context);
                    }else{
                        // 提示先选择地址
                        UIHelper.showMessage(context, context.getString(R.string.select_address_title));
                    }
                }
                break;
            case R.id.ll_nearby_msg:
                // 附近消息
                checkGpsEnabled();
                if (location != null
                        && !getString(R.string.positioning).equals(locationText.getText().toString())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("addrStr", locationText.getText().toString());
                    bundle.putDouble("latitude", location.getLatitude());
                    bundle.putDouble("longitude", location.getLongitude());
                    UIHelper.forwardTargetActivity(context, NearMessageActivity.class,
                            bundle, false);
                    nearbyMessageItem.hideExtraRegion();
                    // Stores the current time in whole seconds, e.g. 1234567890123 ms becomes
                    // "1234567890"; requestNearbyStores sends this value with every later request.
                    LogPreferences.getInstance().putString("Message.NewMessageTime",
                            (System.currentTimeMillis() / 1000) + "");
                    EventTracker.trackObbetiaNearMessage(context);
                } else {
                    // 提示先选择地址
                    UIHelper.showMessage(context, context.getString(R.string.select_address_title));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1001:
            // Both screens return an address plus latitude and longitude extras, so one branch
            // handles them.
            case 2001:
                if (resultCode == RESULT_OK && data != null) {
                    locationText.setText(data.getStringExtra("address"));
                    findViewById(R.id.iv_location).setVisibility(View.VISIBLE);
                    boolean locationUpdated = true;
                    // Without an earlier location a new one is built and nearby data is always
                    // requested; otherwise only a coordinate change triggers the request.
                    if (this.location == null) {
                        BDLocation location = new BDLocation();
                        this.location = location;
                    } else {
                        locationUpdated = false;
                    }

                    // Missing coordinate extras default to 0.
                    LatLng latLng = new LatLng(data.getDoubleExtra("latitude", 0),
                            data.getDoubleExtra("longitude", 0));
                    // Past the branch above, location names the field, so these setters update the
                    // stored location.
                    location.setAddrStr(data.getStringExtra("address"));
                    if (location.getLatitude() != latLng.latitude
                            || location.getLongitude() != latLng.longitude) {
                        locationUpdated = true;
                    }
                    location.setLatitude(latLng.latitude);
                    location.setLongitude(latLng.longitude);
                    if (locationUpdated) {
                        requestNearbyStores(latLng.latitude, latLng.longitude);
                    }
                    updateAdapterLocation();
                }
                break;

            default:
                break;
        }
    }

    private void requestNearbyStores(double latitude, double longitude) {
        // Sends the coordinates with the stored NewMessageTime and NewMessageArea values, each an
        // empty string when unset.
        ApiRequest request = ApiRequestFactory.nearMessageNumberRequest(latitude, longitude,
                LogPreferences.getInstance().getString("Message.NewMessageTime", ""),
                LogPreferences.getInstance().getString("Message.NewMessageArea", ""));
        // Sent silently, with the result going to responseCallback.
        requestManager.requestSilently(request, responseCallback, 50);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage:
                // Other event types are ignored; runOnUiThread runs the refresher on the main
                // thread, immediately if already there.
                runOnUiThread(new StoreListRefresher(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册新消息监听
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[]{ EMNotifierEvent.Event.EventNewMessage });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so new-message refreshes happen only while the
        // page is in the foreground.
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches from the singleton so it stops calling this destroyed activity, then cancels
        // the pending store request and stops locating.
        SkyStoreManager.getInstance().removeListener(shopListener);
        SkyStoreManager.getInstance().cancelRequest();
        LocationProvider.getInstance().stopLocate();
    }

}
