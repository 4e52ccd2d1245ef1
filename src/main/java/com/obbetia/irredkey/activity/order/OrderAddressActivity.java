/*
 * Lets the user enter or edit a service address for an order and posts it to the address endpoint.
 * The intent may carry an original address, a service type and a title, and the form is pre-filled
 * from that address. Province, city and county are kept in shared fields. They come first from the
 * saved current location, then possibly from reverse geocoding of the last known fix, or from the
 * region picker's result. Each change is sent to the region endpoint to resolve a region id.
 * Saving validates the form, completes editAddress's region data, and posts it. Answers arrive in
 * separate handler and listener classes that receive this activity.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.loopj.android.http.AsyncHttpClient;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.AddressListAdapter;
import com.obbetia.irredkey.activity.order.adapter.NearbyAddressAdapter;
import com.obbetia.irredkey.activity.order.adapter.OrderAddressAdapter;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.AddressRegionResp;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.data.OrderAdressListResp;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.prefs.LogPreferences;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.LocaleUtils;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class OrderAddressActivity extends BaseActionBarActivity {

    Context context;

    private final static String LOG_TAG = "OrderAddressActivity";
    private final int maxAddressCount = 3;

    // 后台返回值
    OrderAdressListResp addressListResp;


    // 原地址信息
    OrderAddress originalAddress;

    // 保存的新地址信息
    OrderAddress editAddress;
    /**
     * Last cached fix from LocationProvider; stays null when none exists, and then no reverse
     * geocoding is requested.
     */
    private BDLocation currentLocation;
    private LatLng currentLatLng;

    // 标题
    private String pageTitle;

    // 页面输入
    LinearLayout normalBody;
    EditText addressEdit; //小区地址
    EditText houseNumberEdit;// 门牌号
    EditText telephoneEdit; // 电话
    private EditText userNameEdit; // 收件人姓名
    private RelativeLayout userNameLayout;


    // 附近地址列表
    UnScrollableListView nearbyListView;

    // 常用地址列表
    UnScrollableListView historyListView;

    // 地址联想词列表
    ListView searchListView;
    TextView searchCloseText;
    //更多地址
    RelativeLayout moreAddressLayout;
    TextView moreAddressText;
    ImageView moreAddressIcon;
    boolean moreAddressExpanded = false;

    // 搜索联想界面
    LinearLayout addressSearchLayout;
    // 附近地址列表界面
    LinearLayout nearbyLayout;
    // 常用地址列表界面
    LinearLayout historyLayout;


    // 服务类型：非0时查询历史常用地址，101时显示收件人姓名
    int serviceType;
    boolean hasLoaded;

    private LinearLayout locationLayout;
    TextView cityText;
    private String originalRegionId;

    // 地址联想
    PoiSearch poiSearch;
    AddressListAdapter searchAdapter;
    List<PoiInfo> poiInfos;

    // 附近地址列表
    NearbyAddressAdapter nearbyAdapter;
    OrderAddressAdapter historyAdapter;

    // 地址反编码(初始化当前地址)
    GeoCoder geoCoder;
    ReverseGeoCodeResult.AddressComponent addressComponent;

    /**
     * Set to 1 whenever a new GeoCoder is created in locateCurrentPosition.
     */
    int geoCodeStatus = 1;
    /**
     * Current region selection shared by loading, geocoding, picker results and saving; empty
     * strings until filled, so TextUtils checks treat "not yet known" and "empty" the same.
     */
    String defaultRegionId = "", province = "", city = "", county = "";
    boolean cityChanged;
    /** Set when a picked place should replace the address's region on the next region answer. */
    boolean needsRefresh;
    /**
     * Makes applyGeoResult act on the first non-null geocoder answer only.
     */
    private boolean firstGeoResult = true;
    /**
     * Guards loadCurrentCity so it runs on the first resume only.
     */
    private boolean firstResume = true;

    OnGetGeoCoderResultListener geoCoderListener = new ReverseGeoCodeListener(this);

    OnGetPoiSearchResultListener poiSearchListener = new PoiSearchResultListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The original address arrives as a serializable extra under "dataBean"; serviceType stays
        // 0 when the extra is missing, which disables history loading and the recipient-name
        // check.
        super.onCreate(savedInstanceState);
        DebugLog.debug(LOG_TAG, "onCreate");
        setContentView(R.layout.activity_orderaddress);
        MyApplication.applyScreenOrientation(this);

        // 修改地址时传入原地址
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                serviceType = bundle.getInt("ServiceType");
                originalAddress = (OrderAddress) bundle.get("dataBean");
                pageTitle = bundle.getString("title");
            }
        }

        if (!TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        } else {
            setTitle("服务地址");
        }
        setRightButton("保存");
        setWhiteActionBar();

        editAddress = new OrderAddress();
        if (null != originalAddress) {
            originalRegionId = originalAddress.region_id;

            // editAddress becomes the same object as originalAddress, so every later edit also
            // changes originalAddress. Its region id is saved in originalRegionId first, because
            // clearing it here clears it on both references.
            editAddress = originalAddress;
            // Clearing the region id means validateAndSave must either restore originalRegionId or
            // take a freshly resolved one before saving.
            editAddress.region_id = "";
        }

        context = this;
        initViews();
    }

    @Override
    public void onRightButtonClicked(View v) {
        super.onRightButtonClicked(v);
        // Saving runs only through validateAndSave, which posts the address only if every check
        // passes.
        validateAndSave();
    }

    private void initViews() {

        addressEdit = (EditText) findViewById(R.id.et_address);
        normalBody = (LinearLayout) findViewById(R.id.ll_normal_body);
        addressSearchLayout = (LinearLayout) findViewById(R.id.ll_address_search);
        searchCloseText = (TextView) findViewById(R.id.tv_search_address_close);
        searchListView = (ListView) findViewById(R.id.lv_search_address);

        houseNumberEdit = (EditText) findViewById(R.id.et_house_number);
        telephoneEdit = (EditText) findViewById(R.id.et_telephone);

        nearbyLayout = (LinearLayout) findViewById(R.id.ll_nearby_address);
        nearbyLayout.setVisibility(View.GONE);

        nearbyListView = (UnScrollableListView) findViewById(R.id.lv_nearby_address);
        historyLayout = (LinearLayout) findViewById(R.id.ll_history_address);
        historyLayout.setVisibility(View.GONE);

        historyListView = (UnScrollableListView) findViewById(R.id.lv_history_address);

        moreAddressLayout = (RelativeLayout) findViewById(R.id.rl_address_more);

        moreAddressText = (TextView) findViewById(R.id.tv_address_more);
        moreAddressIcon = (ImageView) findViewById(R.id.iv_address_more);

        userNameEdit = (EditText) findViewById(R.id.et_user_name);
        userNameLayout = (RelativeLayout) findViewById(R.id.rl_user_name);

        // 所在城市
        locationLayout = (LinearLayout) findViewById(R.id.ll_location);
        cityText = (TextView) findViewById(R.id.tv_city);

        // Listeners are attached before the fields are filled. The AddressTextWatcher therefore
        // already sees the setText calls made by fillAddressFields.
        setupListeners();

        // 修改地址：自动填充原数据
        if (null != originalAddress) {
            fillAddressFields();
        }
    }

    /**
     * 填充原地址数据
     */
    private void fillAddressFields() {
        // Only non-empty values are copied, so layout hints stay visible for fields the original
        // address lacks.
        if (null != originalAddress) {

            // 小区
            if (!TextUtils.isEmpty(originalAddress.address_name)) {
                addressEdit.setText(originalAddress.address_name);
                // 将光标移到末尾
                addressEdit.setSelection(originalAddress.address_name.length());
            }
            // 门牌号
            if (!TextUtils.isEmpty(originalAddress.house_number)) {
                houseNumberEdit.setText(originalAddress.house_number);
            }
            // 电话
            if (!TextUtils.isEmpty(originalAddress.mobile)) {
                telephoneEdit.setText(originalAddress.mobile);
            }
            // 收件人姓名
            if (!TextUtils.isEmpty(originalAddress.user_name)) {
                userNameEdit.setText(originalAddress.user_name);
            }
        }
    }

    // 初始化页面监听
    private void setupListeners() {
        addressEdit.addTextChangedListener(new AddressTextWatcher(this));

        searchListView.setOnItemClickListener(new BaiduRecommendItemClickListener(this));

        searchCloseText.setOnClickListener(new ShowSearchListClickListener(this));

        nearbyListView.setOnItemClickListener(new NearbyItemClickListener(this));

        historyListView.setOnItemClickListener(new HistoryAddressItemClickListener(this));

        moreAddressLayout.setOnClickListener(new ExpandAddressClickListener(this));

        locationLayout.setOnClickListener(new ProvinceSelectClickListener(this));

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);

        // 获取当前位置并反地理编码
        locateCurrentPosition();

        // With serviceType 0 neither the history list nor the recipient-name row is touched, and
        // the row keeps its layout visibility.
        if (serviceType != 0) {
            loadHistoryAddress();
            if (serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
                userNameLayout.setVisibility(View.VISIBLE);
            } else {
                userNameLayout.setVisibility(View.GONE);
            }
        }
    }

    private void locateCurrentPosition() {
        // 读取最近一次定位结果
        currentLocation = LocationProvider.getInstance().getLastLocation();
        // 获取当前位置
        if (null != currentLocation) {
            DebugLog.debug(LOG_TAG, "current location:" + currentLocation.toString());
            currentLatLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
        }

        // The GeoCoder is created even without a location, so onDestroy always has an instance to
        // release.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);
        geoCodeStatus = 1;
        // 反地理编码当前位置
        if(null != currentLatLng) {
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
        }
    }

    /**
     * 根据省市县获取region_id
     */
    public void queryRegion(String provinceName, String cityName, String countyName) {

        // All three names are required. If any is empty no request is sent and the last resolved
        // region is left as it was.
        if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(countyName)) {
            return;
        }

        String url = ApiRequestFactory.addrToRegionRequest().getUrl();
        JSONObject params = new JSONObject();
        AsyncHttpClient client = ApiRequestFactory.getClient();
        StringEntity entity = null;
        try {
            params.put("province", provinceName);
            params.put("city", cityName);
            params.put("county", countyName);
            entity = new StringEntity(params.toString(), "utf-8");
            DebugLog.debug(LOG_TAG, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The region answer is handled asynchronously by RegionCodeResponseHandler; this method
        // returns before it arrives.
        client.post(MyApplication.getAppContext(), url, entity, "application/json", new RegionCodeResponseHandler(this));
    }

    public AddressRegionResp parseRegionResp(String responseJson) {
        // The serializer is registered for both Boolean and boolean, because Gson picks adapters
        // by exact type and would otherwise skip the primitive fields.
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        AddressRegionResp resp = null;

        try {
            // Malformed JSON is caught and logged, so callers get null and must check for it.
            resp = gson.fromJson(responseJson, AddressRegionResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resp;
    }

    /**
     * 加载历史地址
     */
    private void loadHistoryAddress() {
        String url = ApiRequestFactory.addressListRequest().getUrl();

        AsyncHttpClient client = ApiRequestFactory.getClient();
        client.get(MyApplication.getAppContext(), url, null, "application/json", new HistoryAddressResponseHandler(this));
    }

    /**
     * Returns at most cnt addresses with the default one first, keeping the rest in list order.
     * cnt is first clamped to the list size. Non-default entries are added while fewer than cnt-1
     * are held. Example with cnt 3: [A, B, D(default), E] gives [D, A, B]. With no default, [A, B,
     * C, D] collects A and B, then appends originList.get(2) = C, giving [A, B, C]. If several
     * entries are default, the last one wins and the others are dropped. An empty list yields an
     * empty result.
     */
    final List<OrderAddress> selectRecentAddresses(List<OrderAddress> originList, int cnt) {
        List<OrderAddress> resultList = new ArrayList<OrderAddress>();
        // 默认地址放在首位，其余按顺序补足
        if (!originList.isEmpty()) {
            if (originList.size() < cnt) {
                cnt = originList.size();
            }

            OrderAddress defaultAddress = null;
            OrderAddress temp = null;
            for (int i = 0; i < originList.size(); i++) {
                temp = originList.get(i);
                // 默认地址
                if (temp.address_default == 1) {
                    defaultAddress = temp;
                } else {
                    if (resultList.size() < cnt - 1) {
                        resultList.add(temp);
                    }
                }
            }

            // 优先添加默认地址
            if (null != defaultAddress) {
                resultList.add(0, defaultAddress);
            } else {
                resultList.add(originList.get(cnt - 1));
            }
        }
        return resultList;
    }

    public OrderAdressListResp parseAddressListResp(String responseJson) {
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        OrderAdressListResp resp = null;

        try {
            resp = gson.fromJson(responseJson, OrderAdressListResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * Every check runs even after one fails, so all missing fields are marked red in one pass.
     * Only a missing city stops validation early.
     */
    private void validateAndSave() {
        boolean passedCheck = true;
        if (TextUtils.isEmpty(city)) {
            // 未选择城市
            ToastUtils.showShort(this, "请选择城市！");
        } else {
            // 检查数据
            String address = addressEdit.getText().toString().trim();
            String houseNumber = houseNumberEdit.getText().toString().trim();
            String telephone = telephoneEdit.getText().toString().trim();
            String userName = userNameEdit.getText().toString().trim();

            DebugLog.debug(LOG_TAG, "checkData,address:" + address + ",houseNumber:" + houseNumber
                    + ",telephone:" + telephone);

            // 检查数据:1、服务地址必须输入
            if (null != address && !address.isEmpty()) {
                // When editing and the county is unchanged, the original region id is reused, but
                // only if nothing has filled region_id yet, such as a picker result.
                if (null != originalAddress && TextUtils.equals(county, originalAddress.county)) {
                    // 區縣未變時，沿用原地區碼
                    if (null != originalRegionId) {
                        if (TextUtils.isEmpty(editAddress.region_id)) {
                            editAddress.region_id = originalRegionId;
                        }
                    }
                }
                // If no region id is known yet, the address is rebuilt from the current province,
                // city and county with defaultRegionId. This also wipes town, poi and coordinates
                // that belonged to an earlier place.
                if (TextUtils.isEmpty(editAddress.region_id) && !TextUtils.isEmpty(defaultRegionId)) {
                    resetAddressFromRegion();
                }

                editAddress.address_name = address;
            } else {
                addressEdit.setHintTextColor(getResources().getColor(R.color.red_c02240));
                passedCheck = false;
            }
            // 2、门牌号必须输入
            if (null != houseNumber && !houseNumber.isEmpty()) {
                editAddress.house_number = houseNumber;
            } else {
                houseNumberEdit.setHintTextColor(getResources().getColor(R.color.red_c02240));
                passedCheck = false;
            }

            // 3、手机号必须输入，且必须11位；
            if (null != telephone && !telephone.isEmpty()) {
                // Only the length is checked. Any 11-character string passes, and other lengths
                // both mark the field and show a global toast.
                if (telephone.length() != 11) {
                    telephoneEdit.setError("手机号码格式不正确!");
                    ToastUtils.showGlobalShort("手机号码格式不正确");
                    passedCheck = false;
                } else {
                    editAddress.mobile = telephone;
                }
            } else {
                telephoneEdit.setHintTextColor(getResources().getColor(R.color.red_c02240));
                passedCheck = false;
            }

            // 4、收件人姓名显示时必须输入
            if (null != userName && !userName.isEmpty()) {
                editAddress.user_name = userName;
            } else {
                // An empty name is stored as "" rather than left from the original address. It is
                // an error only when serviceType is non-zero and the name row is on screen.
                editAddress.user_name = "";
                if ((serviceType != 0) && userNameLayout.isShown()) {
                    userNameEdit.setHintTextColor(getResources().getColor(R.color.red_c02240));
                    passedCheck = false;
                }
            }
            // 地区编码必须存在
            if (TextUtils.isEmpty(editAddress.region_id)) {
                ToastUtils.showShort(this,
                        "您的地区编码获取有误，请检查您的网络环境、是否选择所在城市、是否输入正确的地址！");
                passedCheck = false;
            }


            if (passedCheck) {
                // The loading indicator is shown only when it is not already up, which avoids
                // stacking it on repeated save taps.
                if (!isLoadingShow()) {
                    showLoading();
                }
                // 验证通过：去掉地址中的省市区后提交
                String cutAddress = LocaleUtils.cutOutAddress(editAddress.province, editAddress.city,
                        editAddress.county, editAddress.address);
                editAddress.address = cutAddress;
                submitAddress(editAddress);
            }
        }
    }

    // 提交地址
    public void submitAddress(OrderAddress pushAdress) {
        String url = ApiRequestFactory.addressInsertRequest().getUrl();
        JSONObject params = new JSONObject();
        AsyncHttpClient client = ApiRequestFactory.getClient();
        StringEntity entity = null;

        try {
            params.put("province", pushAdress.province);
            params.put("city", pushAdress.city);
            params.put("county", pushAdress.county);
            params.put("town", pushAdress.town);
            params.put("address", pushAdress.address);
            params.put("address_name", pushAdress.address_name);
            params.put("house_number", pushAdress.house_number);
            params.put("mobile", pushAdress.mobile);
            params.put("poi_id", pushAdress.poi_id);
            params.put("region_id", pushAdress.region_id);
            params.put("address_default", pushAdress.address_default);

            // Coordinates and user name are read from editAddress rather than from the parameter;
            // the only caller in this file passes editAddress, so both hold the same values.
            params.put("latitude", editAddress.latitude);
            params.put("longitude", editAddress.longitude);

            if (!TextUtils.isEmpty(editAddress.user_name)) {
                params.put("user_name", editAddress.user_name);
            } else {
                params.put("user_name", "");
            }

            // address_id is sent only when editing; a new address is posted without it.
            if (null != originalAddress) {
                params.put("address_id", originalAddress.address_id);
            }

            entity = new StringEntity(params.toString(), "utf-8");
            DebugLog.debug(LOG_TAG, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        client.post(MyApplication.getAppContext(), url, entity, "application/json", new AddressSaveResponseHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
    	DebugLog.debug(LOG_TAG, "onActivityResult,requestCode:"+requestCode+",resultCode:"+resultCode+",data:"+data);
    	// Request code 0 is the region picker. Its county id becomes the region id directly, and
    	// queryRegion is still called with the picked names.
    	if(resultCode==RESULT_OK){
    		switch(requestCode){
    		case 0:
    			if(data!=null){
    				editAddress.province = data.getStringExtra("provinceName");
        			editAddress.city = data.getStringExtra("cityName");
        			editAddress.county = data.getStringExtra("countyName");
        			editAddress.region_id = data.getStringExtra("countyID");
        			//更新省、市、區数据
        			province = editAddress.province;
        			city = editAddress.city;
        			county = editAddress.county;
        			// The free-text address is cleared because it described a place in the
        			// previously selected region.
        			editAddress.address = "";
        			cityChanged = true;
        			queryRegion(editAddress.province, editAddress.city, editAddress.county);
        			// Example: picking city "X" and county "Y" shows "XY" in black, replacing the
        			// red prompt.
        			cityText.setText(editAddress.city+editAddress.county);
        			cityText.setTextColor(getResources().getColor(R.color.black_333333));
    			}
    			
    		break;
    		}
    	}
    }
    
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume. Loading the saved city only on the first resume
        // keeps a city picked later from being overwritten by the stored one.
        if (firstResume) {
        	loadCurrentCity();
            firstResume = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(city!=null){
        	city = null;
        }
        if(poiSearch!=null){
        	// Both SDK search objects are destroyed here, so their listeners get no results after
        	// the activity ends.
        	poiSearch.destroy();
        }
        if(geoCoder!=null){
        	geoCoder.destroy();
        }
    }

    // ----------------------------以下函数作为辅助函数服务页面-----------------------------

    /**
     * 恢复当前城市
     */
    private void loadCurrentCity() {
        province = LogPreferences.getInstance().getString("CURRENT_LOCATION_PROVINCE", "");
        city = LogPreferences.getInstance().getString("CURRENT_LOCATION_CITY", "");
        county = LogPreferences.getInstance().getString("CURRENT_LOCATION_COUNTY", "");
        // The region query always uses the saved location values, before any original address
        // overrides the fields below.
        queryRegion(province, city, county);

        String preAddress = city + county;
        // When editing, the label and province/city/county come from the original address. A
        // missing city keeps the saved city while province and county are still overwritten.
        // Without an original address the saved city+county is shown, and with neither a red
        // prompt appears.
        if (null != originalAddress) {
            preAddress = "";
            if (!TextUtils.isEmpty(originalAddress.city)) {
                preAddress += originalAddress.city;
                city = originalAddress.city;
            }
            if (!TextUtils.isEmpty(originalAddress.county)) {
                preAddress += originalAddress.county;
            }
            province = originalAddress.province;
            county = originalAddress.county;
            cityText.setText(preAddress);
            cityText.setTextColor(getResources().getColor(R.color.black_333333));
        } else if (!TextUtils.isEmpty(preAddress)) {
            DebugLog.error(LOG_TAG, "CITY=" + preAddress);
            cityChanged = true;
            cityText.setText(preAddress);
            cityText.setTextColor(getResources().getColor(R.color.black_333333));
        } else {
            cityText.setText("请选择");
            cityText.setTextColor(getResources().getColor(R.color.red_c02240));
        }
    }

    /**
     * 定位城市与已选城市一致时，采用反地理编码的省市区（只处理第一次结果）
     */
    void applyGeoResult(ReverseGeoCodeResult.AddressComponent geoResult) {
        if (null != geoResult && firstGeoResult) {
            firstGeoResult = false;
            String currentCity = geoResult.city;
            String maybeCity = null;

            // When editing, the geocoder result is never applied; only cityChanged is set.
            if (null == originalAddress) {
                maybeCity = LogPreferences.getInstance().getString("CURRENT_LOCATION_CITY", "");
            } else{
                maybeCity = originalAddress.city;
                cityChanged = true;
            }

            // Province, city and county are taken from the geocoder only when the located city
            // equals the saved city and no original address is being edited.
            if (null == originalAddress && !TextUtils.isEmpty(maybeCity) && maybeCity.equals(currentCity)) {
               cityChanged = true;
                province = geoResult.province;
                city = geoResult.city;
                county = geoResult.district;
            }
        }
    }

    /**
     * 用当前省市县和地区编码重置地址
     */
    private void resetAddressFromRegion() {
        // Null or empty values are written as "", so the address fields are never null after a
        // reset. Town, poi and coordinates are cleared because they belonged to an earlier place,
        // not to the region now set.
        if (null != editAddress) {
            editAddress.town = "";
            editAddress.address = "";
            editAddress.poi_id = "";
            editAddress.latitude = "";
            editAddress.longitude = "";

            if (!TextUtils.isEmpty(province)) {
                editAddress.province = province;
            } else {
                editAddress.province = "";
            }
            if (!TextUtils.isEmpty(city)) {
                editAddress.city = city;
            } else {
                editAddress.city = "";
            }
            if (!TextUtils.isEmpty(county)) {
                editAddress.county = county;
            } else {
                editAddress.county = "";
            }
            if (!TextUtils.isEmpty(defaultRegionId)) {
                editAddress.region_id = defaultRegionId;
            } else {
                editAddress.region_id = "";
            }
        }
    }

}
