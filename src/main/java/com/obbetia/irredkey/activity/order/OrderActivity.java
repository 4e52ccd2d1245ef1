/*
 * Runs the order-booking screen, where the user picks an address, a device problem or cleaning
 * items, and a time, then submits an order. onCreate sends users who are not logged in to the
 * login screen and stops there. Otherwise it builds the views, attaches helper listeners that each
 * hold this activity, and starts async GETs for the address list and the service list, whose
 * handlers call back into the parse methods here. Picker screens report back through
 * onActivityResult, which fills the selected* fields, serviceItems and appointmentTime.
 * submitOrder runs validateForm over those fields and then posts them as JSON.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.CleanServiceAdapter;
import com.obbetia.irredkey.activity.order.adapter.ServiceListAdapter;
import com.obbetia.irredkey.activity.order.data.DateItem;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.data.TimeItem;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.activity.views.UnScrollableListView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.DetailResp;
import com.obbetia.irredkey.data.DeviceProblemResp;
import com.obbetia.irredkey.data.OrderAddress;
import com.obbetia.irredkey.data.OrderAdressListResp;
import com.obbetia.irredkey.data.OrderResp;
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

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 预约下单
 */
public class OrderActivity extends BaseActionBarActivity {
	/**
	 * Assigned only after the login check passes, so it stays null on the redirect path.
	 */
	Context context;
	LoadTipsView loadTipsView;

	private RelativeLayout addressLayout;
    RelativeLayout noAddressLayout;
	LinearLayout innerAddressLayout;

    TextView addressText;
    TextView telText;

    UnScrollableListView deviceListView;
	ServiceListAdapter deviceAdapter;

    TextView editText;
	TextView serviceLabelText;
	TextView serviceTipsText;
	private RelativeLayout addServiceLayout;
	private RelativeLayout timeLayout;
	private TextView timeText;

    TextView priceLabelText;
    TextView priceText;
    TextView visitFeeDescText;

	private Button submitButton;

	private int state = 0;


    /**
     * Set from the chosen address in request code 1 and passed to requestServicePrice in code 2,
     * so a device chosen before any address is priced with an empty region.
     */
    String regionId = "";
	private DeviceProblemResp.DeviceProblem selectedDevice;
	String problem;
	OrderAddress selectedAddress;
	private DateItem selectedDate;
	private TimeItem selectedTime;
	/**
	 * Appointment start in seconds since the epoch; -1 means no time is chosen, and validateForm
	 * rejects any negative value.
	 */
	private long appointmentTime = -1L;

    CleanServiceAdapter cleanServiceAdapter;

    /**
     * Starts empty; request code 4 replaces it with the adapter's list, and submitOrder serializes
     * each entry into product_msg.
     */
    ArrayList<OrderServiceItem> serviceItems;

    /**
     * Read from the intent only when serviceType is 2 and the extra exists, so it otherwise keeps
     * 0.
     */
    int serviceId;

    /**
     * The initial 1 holds only when there is no intent, since onCreate overwrites it with the
     * extra, which defaults to 2.
     */
    int serviceType = 1;//预约类型
    /**
     * Set back to -1 when the device picker (request code 2) returns without RESULT_OK.
     */
    int deviceIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("OrderActivity", "onCreate");
        setContentView(R.layout.activity_order);
        setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);

        setTitle("预约下单");
        setWhiteActionBar();

        serviceItems = new ArrayList<OrderServiceItem>();
        // On the login redirect, the class name is stored in this screen's own intent under
        // "jumpClassName" and onCreate returns before any view is found or request sent.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            UIHelper.toLogin(this);
            return;
        }

        context = this;
        Intent intent = getIntent();
        if(intent != null){
            serviceType = intent.getIntExtra("serviceType", 2);
        }

        // Views must exist before the loads start, because their handlers write into these views.
        initViews();
        loadAddressList();
        loadServiceList();

        // hasExtra is checked first, so the fallback of 1 is never used here.
        if (getIntent() != null && getIntent().hasExtra("serviceId") && serviceType == 2)
        {
            serviceId = getIntent().getIntExtra("serviceId", 1);
        }
    }



	private void initViews() {
		//加载提示
		loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
		// The tips view is shown from the start, and tapping it is handled by
		// OrderLoadTipsListener.
		loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.setLoadTipsOnClickListener(new OrderLoadTipsListener(this));

		addressLayout = (RelativeLayout)findViewById(R.id.rl_address);
        noAddressLayout = (RelativeLayout)findViewById(R.id.rl_no_address_tips);
		innerAddressLayout = (LinearLayout)findViewById(R.id.ll_inner_address);
        addressText = (TextView)findViewById(R.id.tv_address);
		telText = (TextView)findViewById(R.id.tv_tel);

        deviceListView = (UnScrollableListView)findViewById(R.id.lv_device);

        addServiceLayout = (RelativeLayout)findViewById(R.id.rl_service_add);
        editText = (TextView)findViewById(R.id.tv_edit);
        serviceTipsText = (TextView)findViewById(R.id.tv_service_tips);
        serviceLabelText = (TextView)findViewById(R.id.tv_service_lable);

		timeLayout = (RelativeLayout)findViewById(R.id.rl_time);
        timeText = (TextView)findViewById(R.id.tv_time);

        priceLabelText = (TextView)findViewById(R.id.tv_price_lable);
        priceText = (TextView)findViewById(R.id.tv_price);
        visitFeeDescText = (TextView)findViewById(R.id.tv_visit_fee_desc);

        submitButton = (Button)findViewById(R.id.btn_submit);

        setListeners();
    }
/**
 * Each listener is given this activity so it can call back into its package-visible methods and
 * fields.
 */
private void setListeners(){
        addressLayout.setOnClickListener(new OpenAddressClickListener(this));
        addServiceLayout.setOnClickListener(new AddServiceItemClickListener(this));
        timeLayout.setOnClickListener(new ServiceTimeClickListener(this));

        submitButton.setOnClickListener(new CommitOrderClickListener(this));
        editText.setOnClickListener(new OrderDeleteClickListener(this));

        deviceListView.setOnItemClickListener(new ProblemItemClickListener(this));
    }

	/**
	 * Request codes: 1 address, 2 device problem, 3 appointment time, 4 cleaning item. A result
	 * without RESULT_OK changes nothing except in code 2.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		DebugLog.debug("OrderActivity", "onActivityResult,requestCode:"+requestCode
				+",resultCode:"+resultCode+",data:"+data);
        switch (requestCode) {
            case 1://地址选择
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null){
                        // The address is shown as name plus house number separated by a space, and
                        // the no-address tip is swapped for the address block.
                        selectedAddress = (OrderAddress) bundle.get("order_address");
                        if(selectedAddress != null){
                            regionId = selectedAddress.region_id;
                            DebugLog.debug("OrderActivity", "address_name:"+selectedAddress.address_name+",region_id:"+selectedAddress.region_id);

                            addressText.setText(selectedAddress.address_name+" "+selectedAddress.house_number);
                            telText.setText(selectedAddress.mobile);
                            noAddressLayout.setVisibility(View.GONE);
                            innerAddressLayout.setVisibility(View.VISIBLE);

                        }
                    }

                }
                break;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null){
                        selectedDevice = (DeviceProblemResp.DeviceProblem)bundle.get("selected_device");
                        problem = bundle.getString("problem");
                        // Both the device and the problem text are required; the price is then
                        // fetched again from the device's service_id and the current regionId.
                        if(selectedDevice != null && problem != null){
                            DebugLog.debug("OrderActivity", "device:"+selectedDevice.p_category+",problem:"+problem);

                            //重新显示价格信息
                            requestServicePrice(selectedDevice.service_id, regionId);
                        }
                    }
                }
                else
                {
                    // A cancelled device picker clears the remembered list position.
                    deviceIndex = -1;
                }
                break;
            case 3://预约时间
                if(resultCode != Activity.RESULT_OK)
                    break;
                // The time text is written as date, week day in parentheses, then time, only when
                // both items are present.
                Bundle bundle = data.getExtras();
                if (bundle != null){
                    selectedDate = (DateItem)bundle.get("date");
                    selectedTime = (TimeItem)bundle.get("time");
                    if(selectedDate != null && selectedTime != null){
                        DebugLog.debug("OrderActivity", "onActivityResult,date:"+selectedDate.appointment_date+",time:"+selectedTime.appointment_time);

                        String text = selectedDate.appointment_date+"("+selectedDate.week_day+") "+selectedTime.appointment_time;
                        timeText.setText(text);
                    }
                    try {
                        // Date and time are joined with "-" to fit the pattern "yyyy-MM-dd-HH:mm"
                        // and parsed in the device's default time zone. The milliseconds are
                        // divided by 1000, so 1,500,000,000,000 ms becomes 1,500,000,000. If the
                        // parse throws, for example on a null date or time, the exception is
                        // printed and appointmentTime keeps its earlier value.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm");
                        String text = selectedDate.appointment_date+"-"+selectedTime.appointment_time;
                        Date d = sdf.parse(text);
                        long time = d.getTime();
                        appointmentTime = time/1000;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 4:
                if(resultCode != Activity.RESULT_OK)
                    break;

                Bundle extras = data.getExtras();
                if (extras != null){
                    // The chosen cleaning item arrives as a Parcelable under "device_clean".
                    OrderServiceItem serviceItem = extras.getParcelable("device_clean");
                    if(serviceItem != null && cleanServiceAdapter != null){

                        // Adding an item clears the chosen time, so the user must pick a time
                        // again before validateForm lets the order through.
                        resetAppointmentTime();

                        // Nothing is added while cleanServiceAdapter is null.
                        cleanServiceAdapter.addItem(serviceItem);
                        // serviceItems now refers to the adapter's list, so what is submitted
                        // matches what is shown.
                        serviceItems = cleanServiceAdapter.getItems();
                        int totalPrice = 0;
                        //重新计算总价
                        for(OrderServiceItem item : serviceItems){
                            // The total is the sum of real_price times service_num over all items.
                            // For example, 3000×2 plus 1500×1 gives 7500, which
                            // PriceUtils.getPrice formats after the "¥" sign.
                            totalPrice += item.real_price*item.service_num;

                            // Every item in the list, including earlier ones, gets service_type 1
                            // during this loop.
                            item.service_type = 1;
                        }

                        priceText.setText("¥"+PriceUtils.getPrice(totalPrice));
                    }
                }

                break;
            default:
                break;
        }

    }


    /**
     * Sends a GET to the service-detail URL with no body. ServiceDetailResponseHandler receives
     * the reply together with the serviceId.
     */
    final void requestServicePrice(int serviceId, String regionCode) {
        String postData = ApiRequestFactory.serviceDetailRequest(serviceId, regionCode).getUrl();

        DebugLog.debug("OrderActivity", postData);
        StringEntity entity = null;
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(),postData, entity, "application/json", new ServiceDetailResponseHandler(this, serviceId));
    }

    /**
     * Builds a Gson that reads both boolean and Boolean fields through BaseResp.BooleanSerializer.
     * It returns null if parsing throws, so callers must check for null.
     */
    final DetailResp parseDetailResp(String content){
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer booleanJsonSerializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(boolean.class, booleanJsonSerializer);
        builder.registerTypeAdapter(Boolean.class, booleanJsonSerializer);
        Gson gson = builder.create();
        DetailResp respBean = null;
        try {
            respBean = gson.fromJson(content, DetailResp.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return respBean;
    }
	
	 //检查各字段的合法性
	private boolean validateForm(){
		
		// Checks run in a fixed order and only the first failure is shown as a toast: login,
		// address text, phone, at least one service item, then a non-negative appointment time.
		boolean result = false;
		// currentUserId returns "" when no user info is stored, and this check catches that case.
		if(TextUtils.isEmpty(currentUserId())){
			ToastUtils.showGlobalShort("登录信息异常！");
		}else if(selectedAddress == null || TextUtils.isEmpty(selectedAddress.address_name+selectedAddress.house_number)){
			ToastUtils.showGlobalShort("请输入您的地址！");
		}else if (TextUtils.isEmpty(selectedAddress.mobile)){
            ToastUtils.showGlobalShort("请输入您的手机号！");
        }else if (serviceItems.isEmpty()){
            ToastUtils.showGlobalShort("请选择服务项目！");
        }else if(appointmentTime < 0){
			ToastUtils.showGlobalShort("请选择您的预约时间！");
		}else{
			result = true;
		}
		
		return result;
	}



	/**
	 * Puts the time back to the unselected state that validateForm rejects and restores the prompt
	 * text.
	 */
	final void resetAppointmentTime(){
        appointmentTime = -1;
        timeText.setText("请选择服务时间");
    }


    /**
     * Nothing is sent unless validateForm passes.
     */
    final void submitOrder() {
        if(!validateForm()){
            return;
        }
        String postData = ApiRequestFactory.createOrderRequest().getUrl();

        JSONObject gsonStr = new JSONObject();
        AsyncHttpClient client = ApiRequestFactory.getClient();
        StringEntity entity = null;
        try {
            // The body carries the user id, the joined address text, coordinates, region code,
            // phone, start_tick in seconds, and one JSON object per service item in list order.
            gsonStr.put("userid", currentUserId());
            gsonStr.put("address", selectedAddress.address_name + selectedAddress.house_number);
            gsonStr.put("latitude", selectedAddress.latitude);
            gsonStr.put("longitude", selectedAddress.longitude);
            gsonStr.put("address_region_code", selectedAddress.region_id);
            gsonStr.put("user_tel", selectedAddress.mobile);
            gsonStr.put("start_tick", appointmentTime);

            JSONArray jsonArr = new JSONArray();
            int len = serviceItems.size();
            for(int i=0; i<len; i++){
                jsonArr.put(serviceItems.get(i).toJsonObject());
            }
            gsonStr.put("product_msg", jsonArr);
            // The body is encoded as UTF-8. Any JSON or encoding exception is only printed.
            entity = new StringEntity(gsonStr.toString(), "utf-8");
            DebugLog.debug("OrderActivity", postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading indicator is shown just before the POST; CreateOrderResponseHandler receives
        // the reply.
        showLoading();
        client.post(MyApplication.getAppContext(), postData, entity, "application/json", new CreateOrderResponseHandler(this));
    }

    /**
     * Uses the same Gson setup as parseDetailResp but targets OrderResp, and returns null when
     * parsing throws.
     */
    final OrderResp parseOrderResp(String content){
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer booleanJsonSerializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(boolean.class, booleanJsonSerializer);
        builder.registerTypeAdapter(Boolean.class, booleanJsonSerializer);
        Gson gson = builder.create();
        OrderResp respBean = null;
        try {
            respBean = gson.fromJson(content, OrderResp.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return respBean;
    }

	/**
	 * Reads the user info through UserInfoCenter twice: once for the null check and once to get
	 * the id.
	 */
	private static String currentUserId(){
        return (UserInfoCenter.getInstance().getUserInfo() == null ? "" : UserInfoCenter.getInstance().getUserInfo().getUserId());
    }
	
	private void loadAddressList() {
        // Sends a GET to the address-list URL with no body.
        String postData = ApiRequestFactory.addressListRequest().getUrl();

        StringEntity entity = null;
        // The address list is fetched on every create; FirstHistoryAddressHandler handles the
        // reply.
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), postData, entity, "application/json", new FirstHistoryAddressHandler(this));
    }

    /**
     * Uses the same Gson setup as the other parse methods, targets OrderAdressListResp, and
     * returns null when parsing throws.
     */
    final OrderAdressListResp parseAddressListResp(String content){
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer booleanJsonSerializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(boolean.class, booleanJsonSerializer);
        builder.registerTypeAdapter(Boolean.class, booleanJsonSerializer);
        Gson gson = builder.create();
        OrderAdressListResp respBean = null;
        try {
            respBean = gson.fromJson(content, OrderAdressListResp.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        return respBean;
    }

    /**
     * Package-visible, like the parse methods, so the handler classes in this package can reach
     * it.
     */
    OrderAdressListResp addressListResp;

    //根据serviceType分别获取不同项目列表
    public void loadServiceList(){
        // The list URL depends on serviceType, so this must run after onCreate has read the extra;
        // OrderTypeResponseHandler handles the reply.
        String postData = ApiRequestFactory.pageQueryRequest(serviceType).getUrl();
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), postData, null, "application/json", new OrderTypeResponseHandler(this));
    }




    /**
     * These lifecycle overrides only call the superclass.
     */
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



}
