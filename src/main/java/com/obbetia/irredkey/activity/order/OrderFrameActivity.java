/*
 * Collects the pieces of a service order on one screen and posts them to the server as JSON. After
 * a login check, onCreate reads serviceType, serviceId and bxkId from the intent and requests a
 * layout. Picker screens return through onActivityResult with an address, device and problem,
 * appointment slot, added service item or coupon, which are stored in fields and partly shown
 * through orderSummaryView. A region change, an added item or a reset clears the chosen time and
 * coupon, and updateTotalPrice recomputes totalPrice from serviceItems. Network replies go to
 * handler objects that receive this activity, and the parse methods turn reply text into response
 * objects; validateOrder gates both submitOrder and submitNamedOrder.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.CleanServiceAdapter;
import com.obbetia.irredkey.activity.order.adapter.ServiceListAdapter;
import com.obbetia.irredkey.activity.order.adapter.WarrantySelectAdapter;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.layout.OrderListUIHelper;
import com.obbetia.irredkey.activity.order.data.BrandBean;
import com.obbetia.irredkey.activity.order.data.DateItem;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.data.TimeItem;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.irredkey.data.DeviceProblemResp;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.data.OrderLayoutResp;
import com.obbetia.irredkey.data.OrderResp;
import com.obbetia.irredkey.data.ShoppingCarResp;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PriceUtils;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends BaseActionBarActivity, whose setCompatibleFitSystemWindow, setWhiteActionBar and
 * showLoading are used here.
 */
public class OrderFrameActivity extends BaseActionBarActivity {

    private static final String TAG = "OrderFrameActivity";

    OrderLayoutResp layoutResp;

    Context context;

    private Button submitButton;

    LoadTipsView loadTipsView;
    OrderListUIHelper orderSummaryView;

    private OrderAddress orderAddress;

    ArrayList<OrderServiceItem> serviceItems;

    BrandBean.DataBean brand;
    private DeviceProblemResp.DeviceProblem device;
    WarrantyBean.DataBean warranty;
    String problem;
    private DateItem appointmentDate;
    private TimeItem appointmentTime;

    /**
     * Order kind from the intent extra serviceType, 0 when absent; it picks the title, the layout
     * request, the address rules in onActivityResult and the checks validateOrder runs.
     */
    int serviceType = 0;
    /**
     * Service id from the intent, 0 when absent; setOrderAddress only requests its details when it
     * is above 0.
     */
    private int serviceId;
    private long bxkId;

    /**
     * Last total computed by updateTotalPrice; it keeps its previous value when the service count
     * is neither 1 nor 2.
     */
    private int totalPrice;

    /**
     * -1 means nothing pending; setPendingCode stores a code, and a result other than RESULT_OK
     * for request 2 or 5 puts it back to -1.
     */
    int pendingCode = -1;

    /**
     * Starts empty, so the first address with a non-empty region_id counts as a region change in
     * onActivityResult.
     */
    String regionId = "";

    // Appointment start time in seconds, -1 while none is chosen
    private long startTick = -1;
    /**
     * Coupon picked on screen 6; null means none, and both submit methods send c_id only when it
     * is set.
     */
    private CouponsResp.Coupon coupon;

    /**
     * Cart and warranty callbacks, each built with this activity, created once and handed to
     * adapters through the getters further down.
     */
    private ServiceListAdapter.OnDeleteListener serviceDeleteListener = new CartItemRemoveListener(this);
    private CleanServiceAdapter.OnItemRemovedListener itemRemovedListener = new CartClearListener(this);
    private CleanServiceAdapter.OnDataChangedListener dataChangedListener = new CartChangeListener(this);
    private WarrantySelectAdapter.WarrantySelectionListener warrantySelectionListener = new WarrantySelectionHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate");
        setContentView(R.layout.activity_order_frame);
        setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);
        setWhiteActionBar();

        // The list exists even on the login path, where no views are built.
        serviceItems = new ArrayList<OrderServiceItem>();
        context = this;

        // Without a logged-in user, the activity's own intent records its class name under
        // jumpClassName before login opens, and views and layout loading are skipped.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            UIHelper.toLogin(OrderFrameActivity.this);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                // Missing extras fall back to 0.
                serviceType = intent.getIntExtra("serviceType", 0);
                serviceId = intent.getIntExtra("serviceId", 0);
                bxkId = intent.getLongExtra("bxkId", 0);
            }

            if (serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
                setTitle("创建订单");
            } else {
                setTitle("预约下单");
            }

            // initViews creates orderSummaryView and loadTipsView before loadLayout sends its
            // request.
            initViews();
            loadLayout();
        }
    }

    private void initViews() {
        // The summary helper builds its rows inside ll_root_view; most results below are shown
        // through it.
        orderSummaryView = new OrderListUIHelper(context, (LinearLayout) findViewById(R.id.ll_root_view));
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        // The tips view starts visible and gets its own click handler.
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.setLoadTipsOnClickListener(new OrderFrameTipsClickListener(this));

        submitButton = (Button) findViewById(R.id.btn_submit);

        bindListeners();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new OrderCommitClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is one picker screen; results other than RESULT_OK change nothing
        // except that codes 2 and 5 reset pendingCode.
        DebugLog.debug(TAG, "onActivityResult," + "requestCode:" + requestCode + ",resultCode:" + resultCode + ",data:" + data);
        switch (requestCode) {
            // address picked
            case 1: {
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        orderAddress = (OrderAddress) extras.get("order_address");
                        if (orderAddress != null) {
                            // For ORDER_TYPE_E_BUSINESS an address without user_name is refused:
                            // orderAddress is nulled and break leaves the switch before
                            // setAddress, so the summary keeps its earlier address text.
                            if (serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS && TextUtils.isEmpty(orderAddress.user_name)) {
                                ToastUtils.showShort(OrderFrameActivity.this, "请选择带有用户姓名的地址！");
                                orderAddress = null;
                                break;
                            }

                            // A null regionId or a different region_id counts as a region change;
                            // the same region keeps the current items, time and coupon.
                            if (regionId == null || !regionId.equals(orderAddress.region_id)) {
                                if (serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
                                    DebugLog.debug(TAG, "新地址属于不同的服务区域，重新获取购物车价格！" + "\n" + "regionId:" + regionId + ",curOrderAddress.region_id:" + orderAddress.region_id);
                                    // The selection is cleared first, then the cart list is
                                    // requested for the new region.
                                    resetSelection();
                                    regionId = orderAddress.region_id;
                                    loadServiceList(regionId);
                                } else {
                                    DebugLog.debug(TAG, "新地址属于不同的服务区域，清除已选择服务和时间！" + "\n" + "regionId:" + regionId + ",curOrderAddress.region_id:" + orderAddress.region_id);
                                    // Other types only clear what was chosen; their services are
                                    // requested again from picker 2 or 5.
                                    regionId = orderAddress.region_id;
                                    resetSelection();
                                }
                            }
                            orderSummaryView.setAddress(orderAddress);
                            DebugLog.debug(TAG, "address_name:" + orderAddress.address_name + ",region_id:" + orderAddress.region_id);
                        }
                    }
                }
                break;
            }

            // brand, device, warranty and problem picked
            case 2: {
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // All four values are replaced, so a key absent from the extras sets its
                        // field to null.
                        brand = (BrandBean.DataBean) extras.get("selected_brand");
                        device = (DeviceProblemResp.DeviceProblem) extras.get("selected_device");
                        warranty = (WarrantyBean.DataBean) extras.get("selected_warranty");
                        problem = extras.getString("problem");

                        // Details are only requested when both device and problem came back;
                        // device.service_id goes with the current regionId, which may still be
                        // empty.
                        if (device != null && problem != null) {
                            DebugLog.debug(TAG, "device:" + device.p_category + ",problem:" + problem);
                            loadServices(device.service_id, regionId);
                        }
                    }
                } else {
                    pendingCode = -1;
                }
            }
            break;

            // appointment date and time picked
            case 3: {
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        appointmentDate = (DateItem) extras.get("date");
                        appointmentTime = (TimeItem) extras.get("time");
                        if (appointmentDate != null && appointmentTime != null) {
                            DebugLog.debug(TAG, "onActivityResult," + "date:" + appointmentDate.appointment_date + ",time:" + appointmentTime.appointment_time);
                            String timeDesc;
                            // Date D, week day W and time T give the text "D(W) T", which is
                            // passed to setPrice.
                            timeDesc = appointmentDate.appointment_date + "(" + appointmentDate.week_day + ") " + appointmentTime.appointment_time;
                            orderSummaryView.setPrice(timeDesc);
                        }
                        // Date and time are joined with a dash and parsed as yyyy-MM-dd-HH:mm in
                        // fixed GMT+08, so the device's own zone does not shift the result;
                        // startTick is in seconds, e.g. 90,061,000 ms gives 90,061. A missing date
                        // or time, or text that cannot be parsed, lands in the catch and leaves
                        // startTick as it was.
                        try {
                            SimpleDateFormat startSdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
                            startSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                            Date startDate = startSdf.parse(appointmentDate.appointment_date + "-" + appointmentTime.appointment_time);
                            startTick = startDate.getTime() / 1000;
                            DebugLog.debug("zhangsan", "" + startTick);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            }

            // service item added
            case 4: {
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The time and coupon are cleared before the item is added, so both must
                        // be picked again after any addition.
                        OrderServiceItem item = extras.getParcelable("device_clean");
                        if (item != null) {
                            clearTime();
                            clearCoupon();
                            orderSummaryView.addServiceItem(item);
                            orderSummaryView.setDistrictCode("继续添加项目");
                            // updateTotalPrice reads serviceItems, so it is reassigned from the
                            // summary view first.
                            serviceItems = orderSummaryView.getServiceItems();
                            updateTotalPrice();
                        }
                    }
                }
                break;
            }

            // device and problem changed
            case 5: {
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // Unlike code 2, only device and problem are replaced; brand and warranty
                        // keep their values.
                        device = (DeviceProblemResp.DeviceProblem) extras.get("selected_device");
                        problem = extras.getString("problem");

                        if (device != null && problem != null) {
                            DebugLog.debug(TAG, "device:" + device.p_category + ",problem:" + problem);
                            loadServices(device.service_id, regionId);
                        }
                    }
                } else {
                    pendingCode = -1;
                }
                break;
            }

            // coupon picked or dropped
            case 6:
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // is_use_coupon false or absent drops the coupon; true with no coupon
                        // extra sets coupon to null but leaves the shown remark unchanged.
                        if (extras.getBoolean("is_use_coupon", false)) {
                            coupon = (CouponsResp.Coupon) extras.get("coupon");
                            if (coupon != null) {
                                orderSummaryView.setRemark(coupon.c_name);
                            }
                        } else {
                            coupon = null;
                            orderSummaryView.setRemark("");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Empties serviceItems in place and pushes the empty list to the summary, so updateTotalPrice
     * gives 0 under service count 1 or 2; time and coupon are cleared too, and type 2 also clears
     * the summary's time.
     */
    private void resetSelection() {
        serviceItems.clear();
        orderSummaryView.setServiceItems(serviceItems);
        orderSummaryView.setDistrictCode("");
        updateTotalPrice();
        clearTime();
        clearCoupon();

        if (serviceType == 1) {

        } else if (serviceType == 2) {
            orderSummaryView.clearTime();
        } else if (serviceType == 3) {

        }
    }

    /**
     * Sends a GET for one service's details in a region; ServiceDetailHandler receives the reply
     * together with the serviceId parameter, which may differ from the field.
     */
    private void loadServices(int serviceId, String regionId) {
        String fullUrl = ApiRequestFactory.serviceDetailRequest(serviceId, regionId).buildUrl();
        DebugLog.debug(TAG, fullUrl);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), fullUrl, null, "application/json", new ServiceDetailHandler(this, serviceId));
    }

    /**
     * Builds a Gson with BaseResp.BooleanSerializer for both Boolean and boolean fields and
     * returns null when the text cannot be parsed, so callers must check for null.
     */
    final DetailResp parseDetailResp(String content) {
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        DetailResp detailResp = null;
        try {
            detailResp = gson.fromJson(content, DetailResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detailResp;
    }

    final void loadServiceList(String regionId) {
        // Requests the cart list of a region with the fixed arguments 0, 100 and 1;
        // ShoppingCartHandler receives the reply.
        String fullUrl = ApiRequestFactory.shoppingCartListRequest(0, 100, 1, regionId).buildUrl();
        DebugLog.debug(TAG, "fullUrl =  " + fullUrl);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), fullUrl, null, "application/json", new ShoppingCartHandler(OrderFrameActivity.this));
    }

    /**
     * Same Gson setup and null-on-failure rule as parseDetailResp, for cart replies.
     */
    final ShoppingCarResp parseShoppingCarResp(String content) {
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        ShoppingCarResp stateResp = null;
        try {
            stateResp = gson.fromJson(content, ShoppingCarResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stateResp;
    }

    /**
     * Puts startTick back to -1, so validateOrder again demands a time for non-E-business orders,
     * and blanks the text case 3 set through setPrice.
     */
    public void clearTime() {
        startTick = -1;
        orderSummaryView.setPrice("");
    }

    /**
     * Drops the coupon so c_id is left out of the next submit, and blanks the name shown through
     * setRemark.
     */
    public void clearCoupon() {
        coupon = null;
        orderSummaryView.setRemark("");
    }

    /**
     * Posts only after validateOrder passes. address is province, city, county, address_name and
     * house_number joined with no separators, start_tick is in seconds, and CreateOrderHandler
     * receives the reply after showLoading.
     */
    final void submitOrder() {
        if (validateOrder()) {
            String fullUrl = ApiRequestFactory.createOrderRequest().buildUrl();
            JSONObject jsonParams = new JSONObject();
            AsyncHttpClient client = ApiRequestFactory.getClient();
            StringEntity stringEntity = null;
            try {
                jsonParams.put("userid", currentUserId());
                jsonParams.put("address", orderAddress.province + orderAddress.city + orderAddress.county + orderAddress.address_name + orderAddress.house_number);
                jsonParams.put("latitude", orderAddress.latitude);
                jsonParams.put("longitude", orderAddress.longitude);
                jsonParams.put("address_region_code", orderAddress.region_id);
                jsonParams.put("user_tel", orderAddress.mobile);
                jsonParams.put("start_tick", startTick);
                if (coupon != null) {
                    jsonParams.put("c_id", coupon.c_id);
                }
                // Each item adds its own toJsonObject, in list order, under product_msg.
                JSONArray array = new JSONArray();
                int count = serviceItems.size();
                for (int i = 0; i < count; i++) {
                    OrderServiceItem item = serviceItems.get(i);
                    array.put(item.toJsonObject());
                }
                jsonParams.put("product_msg", array);
                stringEntity = new StringEntity(jsonParams.toString(), "utf-8");
                DebugLog.debug(TAG, fullUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            showLoading();
            client.post(MyApplication.getAppContext(), fullUrl, stringEntity, "application/json", new CreateOrderHandler(this));
        }
    }

    /**
     * Same body as submitOrder but sent to mallCreateRequest, with user_name instead of
     * start_tick; CreateOrderDuplicateHandler receives the reply.
     */
    final void submitNamedOrder() {
        if (validateOrder()) {
            String fullUrl = ApiRequestFactory.mallCreateRequest().buildUrl();
            JSONObject jsonParams = new JSONObject();
            AsyncHttpClient client = ApiRequestFactory.getClient();
            StringEntity stringEntity = null;
            try {
                jsonParams.put("userid", currentUserId());
                jsonParams.put("address", orderAddress.province + orderAddress.city + orderAddress.county + orderAddress.address_name + orderAddress.house_number);
                jsonParams.put("latitude", orderAddress.latitude);
                jsonParams.put("longitude", orderAddress.longitude);
                jsonParams.put("address_region_code", orderAddress.region_id);
                jsonParams.put("user_tel", orderAddress.mobile);
                jsonParams.put("user_name", orderAddress.user_name);
                if (coupon != null) {
                    jsonParams.put("c_id", coupon.c_id);
                }
                JSONArray array = new JSONArray();
                int count = serviceItems.size();
                for (int i = 0; i < count; i++) {
                    OrderServiceItem item = serviceItems.get(i);
                    array.put(item.toJsonObject());
                }
                jsonParams.put("product_msg", array);
                stringEntity = new StringEntity(jsonParams.toString(), "utf-8");
                DebugLog.debug(TAG, fullUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }

            showLoading();
            client.post(MyApplication.getAppContext(), fullUrl, stringEntity, "application/json", new CreateOrderDuplicateHandler(this));
        }
    }

    /**
     * Same Gson setup and null-on-failure rule as parseDetailResp, for order replies.
     */
    final OrderResp parseOrderResp(String content) {
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        OrderResp orderResp = null;
        try {
            orderResp = gson.fromJson(content, OrderResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderResp;
    }

    /**
     * Checks run in order and only the first failure is shown as a toast: address, mobile, at
     * least one item, a start time unless E-business, then for type 2 a brand id on every item.
     * With all else set but startTick at -1, a non-E-business order fails on the time check.
     */
    boolean validateOrder() {
        boolean updateOK = false;

        if (orderAddress == null || TextUtils.isEmpty(orderAddress.address_name + orderAddress.house_number)) {
            ToastUtils.showGlobalShort("请输入您的地址！");
        } else if (TextUtils.isEmpty(orderAddress.mobile)) {
            ToastUtils.showGlobalShort("请输入您的手机号！");
        } else if (serviceItems.isEmpty()) {
            ToastUtils.showGlobalShort("请选择服务项目！");
        } else if (startTick < 0 && serviceType != OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
            ToastUtils.showGlobalShort("请选择您的预约时间！");
        } else if (serviceType == 2) {
            // every repair item needs a device brand
            for (OrderServiceItem item: serviceItems) {
                if (TextUtils.isEmpty(item.product_brand_id)) {
                    ToastUtils.showGlobalShort("您还有未选择设备品牌的服务！");
                    return false;
                }
            }
            updateOK = true;
        } else {
            updateOK = true;
        }
        return updateOK;
    }

    /**
     * Returns an empty string when no user info is stored.
     */
    private static String currentUserId() {
        String userId = "";
        if (UserInfoCenter.getInstance().getUserInfo() != null) {
            userId = UserInfoCenter.getInstance().getUserInfo().getUserId();
        }
        return userId;
    }

    /**
     * Sets the address from outside onActivityResult; address must not be null since its region_id
     * is read at once. Unlike case 1 it neither compares regions nor calls setAddress.
     */
    public void setOrderAddress(OrderAddress address) {
        orderAddress = address;
        regionId = orderAddress.region_id;

        // Types 2, 3 and 6 load their service only when serviceId is above 0 and the region is
        // non-empty.
        if (serviceId > 0 && !TextUtils.isEmpty(regionId)) {
            if (serviceType == 2 || serviceType == 3 || serviceType == 6) {
                loadServices(serviceId, regionId);
            }
        }

        // E-business always clears the selection and requests the cart list for this region.
        if (serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
            DebugLog.debug(TAG, "获取到历史服务区域，重新获取购物车价格！\n" + "regionId:" + regionId + ",curOrderAddress.region_id:" + orderAddress.region_id);
            resetSelection();
            loadServiceList(regionId);
        }
    }

    public String getRegionId() {
        return regionId;
    }

    public void resetSummary() {
        orderSummaryView.resetViews();
    }

    public boolean isSummaryReady() {
        return orderSummaryView.isValid();
    }

    /**
     * With service count 1 the total is the highest standard_price: items at 3000 and 5000 give
     * 5000, and service_num is ignored.
     */
    final void updateTotalPrice() {
        if (orderSummaryView.getServiceCount() == 1) {
            // only the most expensive item counts
            int price = 0;
            for (OrderServiceItem item : serviceItems) {
                if (item.standard_price > price) {
                    price = item.standard_price;
                }
            }
            orderSummaryView.setServiceTime("¥" + PriceUtils.getPrice(price));
            totalPrice = price;
        } else if (orderSummaryView.getServiceCount() == 2) {
            // sum of all items, using the activity price while an activity runs
            int price = 0;
            for (OrderServiceItem item : serviceItems) {
                if (item.activity_type == 1 && item.activity_start_tick < System.currentTimeMillis() / 1000
                        && item.activity_end_tick > System.currentTimeMillis() / 1000
                        && item.total_number > 0) {
                    price += item.activity_price * item.service_num;
                    item.standard_price = item.activity_price;
                } else {
                    price += item.real_price * item.service_num;
                    item.standard_price = item.real_price;
                }
                item.service_type = serviceType;
            }
            orderSummaryView.setServiceTime("¥" + PriceUtils.getPrice(price));
            totalPrice = price;
        }
    }

    public int getTotalPrice() {
        return totalPrice;
    }

    public ServiceListAdapter.OnDeleteListener getServiceDeleteListener() {
        return serviceDeleteListener;
    }

    public CleanServiceAdapter.OnItemRemovedListener getItemRemovedListener() {
        return itemRemovedListener;
    }

    public CleanServiceAdapter.OnDataChangedListener getDataChangedListener() {
        return dataChangedListener;
    }

    public WarrantySelectAdapter.WarrantySelectionListener getWarrantySelectionListener() {
        return warrantySelectionListener;
    }

    /**
     * Requests the layout for the current serviceType; OrderLayoutResponseHandler receives the
     * reply.
     */
    public void loadLayout() {
        String fullUrl = ApiRequestFactory.orderLayoutRequest(serviceType).buildUrl();
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), fullUrl, null, "application/json", new OrderLayoutResponseHandler(this));
    }

    /**
     * Same Gson setup and null-on-failure rule as parseDetailResp; the local result is separate
     * from the layoutResp field, which this method never assigns.
     */
    final OrderLayoutResp parseLayoutResp(String content) {
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);
        Gson gson = builder.create();
        OrderLayoutResp layoutResp = null;
        try {
            layoutResp = gson.fromJson(content, OrderLayoutResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return layoutResp;
    }

    public ArrayList<OrderServiceItem> getServiceItems() {
        return serviceItems;
    }

    public CouponsResp.Coupon getCoupon() {
        return coupon;
    }

    public void setPendingCode(int pendingCode) {
        this.pendingCode = pendingCode;
    }

    /**
     * Counts items whose product_type_id equals type; a null list or items with an empty id add
     * nothing, e.g. ids A, A, B and type A give 2.
     */
    public int countProductType(String type) {
        int count = 0;
        if (serviceItems != null) {
            for (OrderServiceItem item : serviceItems) {
                if (!TextUtils.isEmpty(item.product_type_id) && item.product_type_id.equals(type)) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // location permission request
        if (requestCode == 18) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                DeviceInfo.getInstance().getLocationInfo(MyApplication.getAppContext());
                LocationProvider.getInstance().startLocate();
            }
            orderSummaryView.clearViews();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
