/*
 * Lets the user pick a service date and a time slot for an order, then hands both back to the
 * launching screen. onCreate reads the service items and district code from the intent, builds the
 * date and time grids, and computes a window from today to seven days ahead. That window is posted
 * with the service items to fetch bookable days; showDates then selects the first day and posts a
 * second request for its time slots. Both requests run on AsyncHttpClient with handler objects
 * given this activity, and the two parse methods turn response bodies into typed results through
 * Gson.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpClient;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.DateAdapter;
import com.obbetia.irredkey.activity.order.adapter.TimeGridAdapter;
import com.obbetia.irredkey.activity.order.data.AppointmentDayResp;
import com.obbetia.irredkey.activity.order.data.AppointmentTimeResp;
import com.obbetia.irredkey.activity.order.data.DateItem;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.data.TimeItem;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderTimeActivity extends BaseActionBarActivity {

    private GridView dateGridView;
    private GridView timeGridView;
    private Button confirmButton;
    DateAdapter dateAdapter;
    TimeGridAdapter timeAdapter;

    /**
     * Current choices; the confirm path returns only when both are non-null, and showTimes clears
     * selectedTime whenever a new slot list arrives so a time picked under one day is never sent
     * with another.
     */
    DateItem selectedDate;
    TimeItem selectedTime;
    /**
     * Sent as district_code in both request bodies; replaced by the intent extra in onCreate.
     */
    private String districtCode = "";
    /**
     * Replaced by the intent list; each item is serialized with toJsonObject into the service_book
     * array of both requests.
     */
    private ArrayList<OrderServiceItem> serviceItems = new ArrayList<>();

    /**
     * yyyy-MM-dd strings filled by initDateRange, which must run before queryAppointmentDays uses
     * them.
     */
    private String startDay;
    private String endDay;
    LoadTipsView loadTipsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("OrderTimeActivity", "onCreate");
        setContentView(R.layout.activity_order_time);
        context = this;
        setCompatibleFitSystemWindow();
        MyApplication.applyScreenOrientation(this);
        setTitle("选择服务时间");
        setRightButton("确定");
        Intent intent = getIntent();
        if (intent != null) {
            // The extras are read before loadViews, because loadViews immediately starts the day
            // request that serializes them.
            serviceItems = intent.getParcelableArrayListExtra("serviceItemList");
            districtCode = intent.getStringExtra("districtCode");
        }
        setWhiteActionBar();
        // Kept last: loadViews ends in initData, which fires the first network call and needs the
        // fields set above.
        loadViews();
    }

    @Override
    public void onRightButtonClicked(View v) {
        super.onRightButtonClicked(v);
        // Without both a day and a slot the button does nothing and the activity stays open.
        if (selectedDate == null || selectedTime == null) {
            return;
        }

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        // The caller reads the choices back as Serializable extras under the keys date and time.
        bundle.putSerializable("date", selectedDate);
        bundle.putSerializable("time", selectedTime);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);

        // Analytics: the day event carries the chosen date and weekday strings.
        Map<String, String> map = new HashMap<String, String>();
        map.put("day_of_month", selectedDate.appointment_date);
        map.put("day_of_week", selectedDate.week_day);
        MobclickAgent.onEvent(context, "click_service_timePicker_day", map);

        // A fresh map keeps the day keys out of the hour event.
        map = new HashMap<String, String>();
        map.put("hour", selectedTime.appointment_time);
        MobclickAgent.onEvent(context, "click_service_timePicker_hour", map);

        MobclickAgent.onEvent(context, "click_service_timePicker_ok");
        finish();
    }

    private void loadViews() {
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new LoadTipsClickListener(this));


        dateGridView = (GridView) findViewById(R.id.gv_date);
        dateAdapter = new DateAdapter(this);
        dateGridView.setAdapter(dateAdapter);

        timeGridView = (GridView) findViewById(R.id.gv_time);
        timeAdapter = new TimeGridAdapter(this);
        timeGridView.setAdapter(timeAdapter);

        confirmButton = (Button) findViewById(R.id.btn_confirm);

        // Listeners are attached before data loads, so the grids are clickable as soon as the
        // adapters are filled.
        bindListeners();
        initData();
    }

    private void bindListeners() {
        dateGridView.setOnItemClickListener(new DateItemClickListener(this));
        timeGridView.setOnItemClickListener(new TimeItemClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    final void initData() {
        this.initDateRange();
        queryAppointmentDays(startDay, endDay);
    }

    /**
     * Adding 7 to DAY_OF_MONTH lets Calendar roll over month and year ends, e.g. day 28 of a
     * 30-day month becomes day 5 of the next month, so endDay is always the same weekday one week
     * after startDay.
     */
    private void initDateRange() {
        // 开始日期为当天
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
        Calendar today = Calendar.getInstance();
        String startDateStr = df.format(today.getTime());
        DebugLog.debug("OrderTimeActivity", "getToday:" + startDateStr);

        startDay = startDateStr;

        today.add(Calendar.DAY_OF_MONTH, 7);

        String endDateStr = df.format(today.getTime());
        DebugLog.debug("OrderTimeActivity", "endDay:" + endDateStr);

        endDay = endDateStr;
    }

    /**
     * Sizes the grid wider than the screen with one column per date, so all dates sit in a single
     * horizontally laid-out row. With 7 dates at density 2.0, allWidth is 7*104*2 = 1456 px and
     * each column is 100*2 = 200 px.
     */
    void showDates(List<DateItem> dates) {
        // On a null or empty list nothing changes: no grid resize, no selection and no time
        // request.
        if (dates != null && !dates.isEmpty()) {
            int dateCount = dates.size();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            int allWidth = (int) (dateCount * 104 * density);
            int itemWidth = (int) (100 * density);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(allWidth, LinearLayout.LayoutParams.FILL_PARENT);
            dateGridView.setLayoutParams(params); 								// 设置GirdView布局参数,横向布局的关键
            dateGridView.setColumnWidth(itemWidth); 									// 列表项宽
            dateGridView.setStretchMode(GridView.NO_STRETCH);
            dateGridView.setHorizontalSpacing(5);
            dateGridView.setNumColumns(dateCount); 										// 列表项数量


            dateAdapter.setDateItems(dates);
            // Selecting the first day here chains the second request, so slots for it load without
            // a tap.
            dateAdapter.setSelectedPosition(0);
            selectedDate = dates.get(0);
            queryAppointmentTimes(selectedDate.appointment_date);
        }
    }

    /**
     * New slots invalidate any earlier time choice, so selectedTime is reset to null.
     */
    void showTimes(List<TimeItem> times) {
        timeAdapter.setItems(times);
        selectedTime = null;
    }

    // network
    public void queryAppointmentDays(String startDay, String endDay) {
        // The date range travels in the URL built by ApiRequestFactory, while district and service
        // items go in the JSON body.
        String requestApi = ApiRequestFactory.appointmentDayRequest(startDay, endDay).getUrl();

        JSONObject request = new JSONObject();
        JSONArray serviceBookArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        AsyncHttpClient client = ApiRequestFactory.getClient();
        StringEntity entity = null;

        try {
            for (OrderServiceItem serviceItem : serviceItems) {
                serviceBookArray.put(serviceItem.toJsonObject());
            }
            request.put("district_code", districtCode);
            request.put("service_book", serviceBookArray);

            DebugLog.debug("OrderTimeActivity", "queryAppointDay,json:" + request.toString());
            entity = new StringEntity(request.toString(), "utf-8");
            DebugLog.debug("OrderTimeActivity", requestApi);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading view is shown before the post is issued.
        showLoading();
        client.post(MyApplication.getAppContext(),
                requestApi, entity, "application/json",
                new AppointmentDayHandler(this));
    }

    /**
     * BooleanSerializer is registered for both Boolean and the primitive boolean type so fields of
     * either kind are read through it. Parse failures are caught and printed, so the result is
     * null on bad input and callers must check for it.
     */
    public AppointmentDayResp parseAppointmentDayResp(String jsonString) {
    	
            GsonBuilder gsonBuilder = new GsonBuilder();
            BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
            gsonBuilder.registerTypeAdapter(Boolean.class,
                    serializer);
            gsonBuilder.registerTypeAdapter(Boolean.TYPE,
                    serializer);
            Gson gson = gsonBuilder.create();

            AppointmentDayResp resp = null;
            try {
                resp = gson.fromJson(jsonString, AppointmentDayResp.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return resp;
        }
        
    

    /**
     * Same body as the day query plus the chosen date; the URL takes no arguments, so the date is
     * carried only in the body.
     */
    public void queryAppointmentTimes(String date) {
        String requestApi = ApiRequestFactory.appointmentTimeRequest().getUrl();
        JSONObject request = new JSONObject();
        JSONArray serviceBookArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        AsyncHttpClient client = ApiRequestFactory.getClient();
        StringEntity entity = null;

        try {

            for (OrderServiceItem serviceItem : serviceItems) {
                serviceBookArray.put(serviceItem.toJsonObject());
            }
            request.put("district_code", districtCode);
            request.put("service_book", serviceBookArray);
            request.put("date", date);

            DebugLog.debug("OrderTimeActivity", "queryAppointDay,json:" + request.toString());
            entity = new StringEntity(request.toString(), "utf-8");
            DebugLog.debug("OrderTimeActivity", requestApi);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        client.post(MyApplication.getAppContext(), requestApi, entity, "application/json", new AppointmentTimeHandler(this));
    }
    

    /**
     * Mirrors parseAppointmentDayResp with the same Boolean handling; returns null when Gson
     * throws.
     */
    public AppointmentTimeResp parseAppointmentTimeResp(String jsonString) {
    	
        GsonBuilder gsonBuilder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class,
                serializer);
        gsonBuilder.registerTypeAdapter(Boolean.TYPE,
                serializer);
        Gson gson = gsonBuilder.create();

        AppointmentTimeResp resp = null;
        try {
            resp = gson.fromJson(jsonString, AppointmentTimeResp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resp;
    }
    
   	
   	

    /**
     * These lifecycle overrides only delegate to the superclass.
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

    /**
     * Assigned in onCreate and used as the analytics context in onRightButtonClicked; it is set
     * before any button click can reach that code.
     */
    Context context;

}
