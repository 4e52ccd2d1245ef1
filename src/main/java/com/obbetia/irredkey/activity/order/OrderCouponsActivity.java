/*
 * Lets the user choose a coupon for an order. The price, region id, service items and preselected
 * coupon come from the starting intent. The item fields are posted as parallel arrays with the
 * price and region to the coupon list endpoint, and CouponsResponseHandler receives the answer.
 * Saving returns the adapter's selection to the caller as RESULT_OK and closes the screen.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.adapter.CouponAdapter;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.CouponsResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderCouponsActivity extends BaseActionBarActivity {

    private final static String LOG_TAG = "OrderCouponsActivity";

    LoadTipsView loadTipsView;

    private LinearLayout exitLayout;

    /**
     * 优惠券列表
     */
    private ListView couponListView;
    CouponAdapter couponAdapter;

    TextView noDataText;


    /**
     * 当前选中的优惠券
     */
    CouponsResp.Coupon selectedCoupon;
	/**
	 * Order total sent as "sum"; 0 when the intent lacks the extra.
	 */
	private int price;
	private String regionId;
	private ArrayList<OrderServiceItem> serviceItems;
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_coupons);

        setTitle("优惠券");
        setRightButton("保存");
        setWhiteActionBar();

        Intent intent = getIntent();
        if (intent != null) {
        	price = intent.getIntExtra("price", 0);
        	regionId = intent.getStringExtra("region_id");
        	serviceItems = intent.getParcelableArrayListExtra("serviceItemList");
        	// The preselected coupon is read from the intent; it is null when none was chosen
        	// before.
        	selectedCoupon = (CouponsResp.Coupon) intent.getSerializableExtra("selectedCoupon");
        }


        // Views and the adapter must exist before loadCoupons, because the response handler
        // receives this activity while the request is running.
        initViews();

        loadCoupons();
    }

    @Override
    public void onRightButtonClicked(View v) {
        // The analytics event is logged before the result is built.
        MobclickAgent.onEvent(this, "click_coupons_choice_save");

        CouponsResp.Coupon coupon = couponAdapter.getSelectedCoupon();

        Intent resultIntent = new Intent();
        Bundle couponBundle = new Bundle();
        couponBundle.putSerializable("coupon", coupon);
        // A null selection still returns RESULT_OK with is_use_coupon false, so the caller can
        // tell "no coupon" apart from a cancelled screen.
        couponBundle.putBoolean("is_use_coupon", coupon != null);
        resultIntent.putExtras(couponBundle);
        setResult(RESULT_OK, resultIntent);

        finish();
    }

    private void initViews() {
        loadTipsView = (LoadTipsView) findViewById(R.id.order_coupons_load_tips_view);
        loadTipsView.setLoadTipsOnClickListener(new CouponsTipsClickListener(this));

        couponListView = (ListView) findViewById(R.id.order_coupons_list_view);
        couponAdapter = new CouponAdapter(this);
        couponListView.setAdapter(couponAdapter);

        exitLayout = (LinearLayout) findViewById(R.id.order_coupons_ll_exit);
        exitLayout.setOnClickListener(new CouponsExitClickListener(this));

        noDataText = (TextView) findViewById(R.id.order_coupons_no_data);
    }

    /**
     * 加载优惠券
     */
    final void loadCoupons() {
        String url = ApiRequestFactory.couponOrderListRequest().getUrl();
        JSONObject param = null;
        StringEntity entity = null;

        DebugLog.debug(LOG_TAG, url);

        try {
            param = new JSONObject();
            JSONArray service_ids = new JSONArray();
            JSONArray service_types = new JSONArray();
            JSONArray activity_types = new JSONArray();
            JSONArray categorys = new JSONArray();
            // Index i in each of the four arrays describes serviceItems[i]. With two items, each
            // array has two entries in the same order.
            for(int i = 0; i < serviceItems.size(); i++){
            	OrderServiceItem orderServiceItem = serviceItems.get(i);
            	service_ids.put(orderServiceItem.service_id);
            	service_types.put(orderServiceItem.service_type);
            	activity_types.put(orderServiceItem.activity_type);
            	categorys.put(orderServiceItem.product_type_id);
            }
            param.put("service_id", service_ids);
            param.put("service_type", service_types);
            param.put("activity_type", activity_types);          
            param.put("category", categorys);
            param.put("sum", price);
            // The region id is sent as area_code so the server can filter coupons by region.
            param.put("area_code", regionId);

            DebugLog.debug(LOG_TAG, param.toString());

            entity = new StringEntity(param.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        AsyncHttpClient client = ApiRequestFactory.getClient();
        client.post(MyApplication.getAppContext(), url, entity, "application/json", new CouponsResponseHandler(this));
    }
}
