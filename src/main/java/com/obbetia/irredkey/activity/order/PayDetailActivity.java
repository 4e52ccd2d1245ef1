/*
 * Shows an order and starts a WeChat payment for it. onCreate either fetches the order through
 * OrderDetailManager with paymentCallback or builds the screen at once from a passed OrderData via
 * showOrderDetail. requestPrepay posts the order code, the amount and the first product to the
 * prepay endpoint, and startWxPay sends the returned fields to WeChat. queryPayStatus,
 * queryOrderStatus and waitForPayResult check or wait on the outcome, with responses going to
 * handler objects that are each given this activity. orderData must be set before requestPrepay,
 * queryPayStatus or waitForPayResult runs, because each of them reads its order_code.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.SimpleServiceAdapter;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.irredkey.data.OrderWXPayResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.android.PriceUtils;
import com.obbetia.utils.android.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;
import com.zcl.zredkey.wxapi.WXPayEntryActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Shows an order and starts a WeChat payment for it. Mode 0 loads the order by the "OrderCode"
 * extra and charges first_pay_price. Mode 1 uses the passed OrderData and charges
 * different_total_fee.
 */
public class PayDetailActivity extends BaseActionBarActivity {

    private TextView orderNumberText;
    private TextView orderStatusText;

    private RelativeLayout addressLayout;
    private TextView addressText;
    private TextView timeText;
    private TextView telText;

    private LinearLayout amountLayout;
    private TextView orderAmountText;
    private TextView mitigateAmountText;
    private TextView totalAmountText;
    private TextView realPriceText;

    private RelativeLayout priceDifferenceLayout;
    private TextView priceDifferenceText;

    private RelativeLayout weixinPayLayout;
    private RelativeLayout zhifubaoLayout;
    private CheckBox weixinCheckBox;
    private CheckBox zhifubaoCheckBox;
    private Button submitButton;

    private UnScrollableListView deviceListView;
    SimpleServiceAdapter orderDeviceAdapter;

    /**
     * payType 0 means the WeChat box is checked; any other value checks the other box.
     */
    int payType = 0;
    /**
     * Read from the "OrderCode" extra; an empty or missing value selects the OrderData path
     * instead of a network lookup.
     */
    String orderCode;
    /**
     * Defaults to 0 when the "ServiceType" extra is absent, so only an explicit 101 takes the
     * getOrderDetailByNo branch and hides the time row.
     */
    int serviceType;
    /**
     * Chooses the charged amount in requestPrepay: 0 charges first_pay_price, 1 charges
     * different_total_fee.
     */
    int mode = 0;
    /**
     * Holds the amount sent as total_fee in the most recent prepay request, kept in step with the
     * mode choice made there.
     */
    int payTotalFee;
    /**
     * In mode 1 it comes from the intent; requestPrepay, queryPayStatus and waitForPayResult all
     * read orderData.order_code.
     */
    OrderData orderData;
    /**
     * Filled once from product_msg in mode 1; showOrderDetail binds this same list to the adapter.
     */
    List<OrderServiceItem> serviceItems = new ArrayList<>();
    Context context;

    LoadTipsView loadTipsView;
    /**
     * Counts delayed status rechecks; together with the check in waitForPayResult, it allows at
     * most one.
     */
    private int retryCount = 0;
    /**
     * A no-argument Handler uses the Looper of the thread that builds the activity, which is the
     * main thread, so posted runnables run there.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("PayDetailActivity", "onCreate");
        setContentView(R.layout.activity_paydetail);
        setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);
        setTitle("支付详情");
        setWhiteActionBar();

        context = this;

        initViews();
        // A non-empty OrderCode means the order is fetched. Service type 101 looks it up through
        // getOrderDetailByNo, and the load tip stays visible until paymentCallback answers.
        // Without a code, the screen is filled only if OrderData and its product_msg are present;
        // otherwise nothing is shown and mode stays 0.
        if (getIntent() != null) {
            orderCode = getIntent().getStringExtra("OrderCode");
            if (!TextUtils.isEmpty(orderCode)) {

                mode = 0;
                serviceType = getIntent().getIntExtra("ServiceType", 0);
                if (serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
                    // Both branches pass the same paymentCallback and differ only in which manager
                    // lookup they call.
                    OrderDetailManager.getInstance().getOrderDetailByNo(orderCode, paymentCallback);
                    loadTipsView.setVisibility(View.VISIBLE);
                } else {
                    OrderDetailManager.getInstance().getOrderDetail(orderCode, paymentCallback);
                    loadTipsView.setVisibility(View.VISIBLE);
                }
            } else {
                orderData = getIntent().getParcelableExtra("OrderData");
                // product_msg must be non-null, because addAll would throw on a null collection.
                if (orderData != null && orderData.product_msg != null) {
                    mode = 1;
                    // The items are added to this activity's own list rather than keeping a
                    // reference to the product_msg list.
                    serviceItems.addAll(orderData.product_msg);
                    showOrderDetail();
                }
            }
        }
    }

    private void initViews() {
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        // Taps on the load tip view go to RetryLoadClickListener, which is given this activity.
        loadTipsView.setLoadTipsOnClickListener(new RetryLoadClickListener(this));
        orderNumberText = (TextView) findViewById(R.id.tv_order_number);
        orderStatusText = (TextView) findViewById(R.id.tv_order_status);

        addressLayout = (RelativeLayout) findViewById(R.id.rl_order_address);
        addressLayout.setOnClickListener(new NoOpClickListener(this));
        addressText = (TextView) findViewById(R.id.tv_address);
        timeText = (TextView) findViewById(R.id.tv_time);
        telText = (TextView) findViewById(R.id.tv_tel);

        amountLayout = (LinearLayout) findViewById(R.id.ll_order_amount);
        orderAmountText = (TextView) findViewById(R.id.tv_order_amount);
        mitigateAmountText = (TextView) findViewById(R.id.tv_mitigate_amount);
        totalAmountText = (TextView) findViewById(R.id.tv_total_amount);
        realPriceText = (TextView) findViewById(R.id.tv_real_price_amount);

        priceDifferenceLayout = (RelativeLayout) findViewById(R.id.rl_price_difference);
        priceDifferenceText = (TextView) findViewById(R.id.tv_price_difference);

        weixinCheckBox = (CheckBox) findViewById(R.id.cb_weixinpay);
        zhifubaoCheckBox = (CheckBox) findViewById(R.id.cb_zfb);
        weixinPayLayout = (RelativeLayout) findViewById(R.id.rl_weixin_pay);
        // Each payment row and the submit button get a listener object built with this activity.
        weixinPayLayout.setOnClickListener(new FirstPayClickListener(this));
        zhifubaoLayout = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        zhifubaoLayout.setOnClickListener(new SecondPayClickListener(this));
        submitButton = (Button) findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new PayButtonClickListener(this));
        // WeChat is the default payment choice.
        setPayType(0);
    }

    final void showOrderDetail() {
        if (orderData != null) {
            // An empty order_code leaves the order number text as the layout set it.
            if (!TextUtils.isEmpty(orderData.order_code))
                orderNumberText.setText("订单号：" + orderData.order_code);
            // Unlike the other fields, the status text is always overwritten, even when
            // order_status maps to nothing useful.
            String statusText = OrderData.getOrderStatus(orderData.order_status);
            orderStatusText.setText(statusText);

            if (!TextUtils.isEmpty(orderData.address)) {
                addressText.setText(orderData.address);
            }
            if (!TextUtils.isEmpty(orderData.user_tel))
                telText.setText(orderData.user_tel);
            // Service type 101 has no appointment time, so the row is hidden. start_tick is in
            // seconds and is shown in GMT+08. For example, 3600 becomes 3,600,000 ms and displays
            // as 09:00.
            if (serviceType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS) {
                timeText.setVisibility(View.GONE);
            } else if (orderData.start_tick > 0) {
                SimpleDateFormat shortSdf = new SimpleDateFormat("MM月dd日");
                shortSdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                // The 1000L literal makes the product a long; if start_tick is an int, an int
                // product would overflow above 2,147,483 seconds.
                String dateRet = shortSdf.format(orderData.start_tick * 1000L);
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                sdfTime.setTimeZone(TimeZone.getTimeZone("GMT+08"));
                String time = sdfTime.format(orderData.start_tick * 1000L);
                // The text is the month and day, the weekday label in parentheses, then HH:mm, all
                // worked out in GMT+08.
                timeText.setText(dateRet + "(" + getWeekday(orderData.start_tick * 1000L) + ")" + time);
                timeText.setVisibility(View.VISIBLE);
            }
            // A positive price difference replaces the breakdown, and only the difference is shown
            // as the amount due. Otherwise the standard price, the deduction and first_pay_price
            // are shown.
            if (orderData.different_total_fee > 0) {
                priceDifferenceLayout.setVisibility(View.VISIBLE);
                amountLayout.setVisibility(View.GONE);
                // The same difference fills both the difference row and the final price, so the
                // two always match.
                priceDifferenceText.setText("¥" + PriceUtils.getPrice(orderData.different_total_fee));
                realPriceText.setText("¥" + PriceUtils.getPrice(orderData.different_total_fee));
            } else {
                priceDifferenceLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.VISIBLE);
                orderAmountText.setText("¥" + PriceUtils.getPrice(orderData.total_standard_price));
                // The deduction is shown with a leading minus and is not subtracted here;
                // first_pay_price comes already computed from orderData.
                mitigateAmountText.setText("-¥" + PriceUtils.getPrice(orderData.del_price));
                totalAmountText.setText("¥" + PriceUtils.getPrice(orderData.first_pay_price));
                realPriceText.setText("¥" + PriceUtils.getPrice(orderData.first_pay_price));
            }
            // The list and its adapter are created here, so each call rebinds the current
            // serviceItems.
            deviceListView = (UnScrollableListView) findViewById(R.id.lv_device);
            orderDeviceAdapter = new SimpleServiceAdapter(this);
            deviceListView.setAdapter(orderDeviceAdapter);
            orderDeviceAdapter.setItems(serviceItems);
        }
    }

    /**
     * Both boxes are set on every call, so exactly one stays checked whatever state they were in
     * before.
     */
    void setPayType(int type) {
        payType = type;
        if (type == 0) {
            weixinCheckBox.setChecked(true);
            zhifubaoCheckBox.setChecked(false);
        } else {
            zhifubaoCheckBox.setChecked(true);
            weixinCheckBox.setChecked(false);
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to a short label. Any other
     * value returns null.
     */
    private static String getWeekday(long dateTimeLong){

        String weekDay = null;

        // Using the GMT+08 calendar keeps the weekday on the same day as the date printed by
        // showOrderDetail; for example, DAY_OF_WEEK 5 yields 周四.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08"));
        Date date = new Date(dateTimeLong);
        cal.setTime(date);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
        if(dayOfWeek==1){
            weekDay = "周日";
        }
        else if(dayOfWeek==2){
            weekDay="周一";
        }
        else if(dayOfWeek==3){
            weekDay="周二";
        }
        else if(dayOfWeek==4){
            weekDay="周三";
        }
        else if(dayOfWeek==5){
            weekDay="周四";
        }
        else if(dayOfWeek==6){
            weekDay="周五";
        }
        else if(dayOfWeek==7){
            weekDay="周六";
        }
        return weekDay;


    }

    /**
     * The amount charged depends on mode and is kept in payTotalFee. service_name is built from
     * the first product only; type 2, id 15 and count 3 give "2_15_3".
     */
    final void requestPrepay() {
        String requestApi = ApiRequestFactory.weixinPayRequest().getUrl();
        JSONObject jsonObject = new JSONObject();
        AsyncHttpClient client = ApiRequestFactory.getClient();
        StringEntity entity = null;

        try {
            // The device's local IP goes in the prepay body along with the order code and amount.
            jsonObject.put("user_ip", MyApplication.getInstance().getLocalIp());
            jsonObject.put("order_code", orderData.order_code);
            // In mode 1 the difference is charged even when it is zero, because showOrderDetail's
            // positive-difference test is not repeated here.
            if (mode == 1) {
                jsonObject.put("total_fee", orderData.different_total_fee);
                payTotalFee = orderData.different_total_fee;
            } else {
                jsonObject.put("total_fee", orderData.first_pay_price);
                payTotalFee = orderData.first_pay_price;
            }
            // product_msg must hold at least one item; any further products are not described in
            // the request.
            OrderServiceItem serviceItem = orderData.product_msg.get(0);


            jsonObject.put("service_name", serviceItem.service_type + "_" + serviceItem.service_id + "_" + serviceItem.service_num);

            // The body is encoded in UTF-8 so non-ASCII values inside the JSON keep their bytes.
            entity = new StringEntity(jsonObject.toString(), "utf-8");

            DebugLog.debug("PayDetailActivity", requestApi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        // The prepay response goes to WxPayOrderHandler, which is given this activity.
        client.post(MyApplication.getAppContext(), requestApi, entity, "application/json", new WxPayOrderHandler(this));
    }

    OrderWXPayResp parseWxPayResp(String jsonString) {

        GsonBuilder gsonBuilder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class, serializer);
        gsonBuilder.registerTypeAdapter(Boolean.TYPE, serializer);
        Gson gson = gsonBuilder.create();
        OrderWXPayResp resp = null;
        try {
            resp = gson.fromJson(jsonString, OrderWXPayResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }

    /**
     * WeChat must be installed and must support the API before the request is sent. The result
     * callback is registered on WXPayEntryActivity and removed in onDestroy.
     */
    void startWxPay(OrderWXPayResp.OrderWXPayData wxPayData) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The installed check comes first, so a device without WeChat gets the install message and
        // not the upgrade one.
        if (!msgApi.isWXAppInstalled()) {
            ToastUtils.showGlobalShort("亲，还没有安装微信哦！");
        } else if (!msgApi.isWXAppSupportAPI()) {
            ToastUtils.showGlobalShort("请升级到最新版本微信!");
        } else {
            PayReq req = new PayReq();
            // Every PayReq field is copied unchanged from the server's prepay data; this method
            // builds none of them.
            req.appId = wxPayData.appid;
            req.partnerId = wxPayData.partnerid;
            req.prepayId = wxPayData.prepayid;
            req.packageValue = wxPayData.packageValue;
            req.nonceStr = wxPayData.noncestr;
            req.timeStamp = wxPayData.timestamp;
            req.sign = wxPayData.sign;

            // sendReq only hands the request to WeChat; the loading indicator stays shown until
            // the registered callback or a handler responds.
            msgApi.sendReq(req);
            showLoading();
            WXPayEntryActivity.setPayCallback(new WxPayResultHandler(this));
        }
    }

    final void queryPayStatus() {
        // The order code goes in the URL, and the GET sends no parameters, only the JSON content
        // type.
        String requestApi = ApiRequestFactory.payStatusRequest(orderData.order_code).getUrl();
        JSONObject jsonObject = new JSONObject();
        AsyncHttpClient client = ApiRequestFactory.getClient();
        showLoading();
        client.get(MyApplication.getAppContext(), requestApi, null, "application/json", new WxPayStatusHandler(this));
    }

    /**
     * Retries only once per activity instance, because retryCount is never reset. The first call
     * schedules a reload after 3000 ms. Any later call opens the order detail screen for this
     * order and closes this one.
     */
    final void waitForPayResult() {

        // On the first call retryCount moves from 0 to 1 and a recheck is scheduled; on the second
        // call the else branch runs.
        if (retryCount < 1) {
            retryCount++;
            showLoading();

            // The runnable is given this activity and runs on the main thread 3000 ms later.
            handler.postDelayed(new PayStatusQueryRunnable(this), 3 * 1000);

        } else {
            dismissLoading();
            // The detail screen gets the same order_code and serviceType, then finish() takes this
            // screen off the back stack.
            Intent intent = new Intent(PayDetailActivity.this, OrderDetailActivity.class);
            intent.putExtra("order_code", orderData.order_code);
            intent.putExtra("service_type", serviceType);
            startActivity(intent);
            finish();
        }
    }

    /**
     * The order code is also passed to FreeOrderHandler so the response can be tied to this order.
     */
    final void queryOrderStatus(String orderCode) {
        // The request body holds only the order code; the endpoint comes from
        // ApiRequestFactory.freeOrderRequest.
        String requestApi = ApiRequestFactory.freeOrderRequest().getUrl();
        JSONObject jsonObject = new JSONObject();
        AsyncHttpClient client = ApiRequestFactory.getClient();
        StringEntity entity = null;
        try {
            jsonObject.put("order_code", orderCode);
            entity = new StringEntity(jsonObject.toString(), "utf-8");
            DebugLog.debug("PayDetailActivity", requestApi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        // The same orderCode is passed both in the body and to FreeOrderHandler.
        client.post(MyApplication.getAppContext(), requestApi, entity, "application/json", new FreeOrderHandler(this, orderCode));
    }

   

    /**
     * Field initializers run before onCreate, so this callback exists when onCreate hands it to
     * OrderDetailManager.
     */
    OrderDetailManager.OrderDetailCallback paymentCallback = new PayDetailDataCallback(this);
	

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
        // Removing the callback keeps a late payment result from reaching this destroyed screen.
        WXPayEntryActivity.clearPayCallback();
    }
}
