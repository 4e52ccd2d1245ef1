/*
 * First step of a province, city and county picker. It loads the province list; a tap goes through
 * ProvinceItemClickListener to the city screen, whose result comes back to onActivityResult. In
 * normal mode the province, city, county name and county ID are returned to the caller. In
 * location mode (KEY_LOCATION true) they are saved through LocationProvider and logged as an
 * analytics event instead. The province request is tagged 0 and answered by ProvinceListHandler,
 * which calls showProvinces on success and goBack after a network error in location mode.
 */
package com.obbetia.irredkey.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.address.district.ProvinceAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.AddressBean;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.network.api.ApiRequestFactory;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProvinceListActivity extends BaseActionBarActivity {
    private ListView listView;

    private ProvinceAdapter adapter;
    /**
     * Set by ProvinceItemClickListener before the city screen opens, and read again when that
     * screen's result arrives.
     */
    String provinceName;
    Context context;
    /**
     * ProvinceListHandler stores this activity and calls back into it when the province request
     * completes.
     */
    private RequestCallback callback = new ProvinceListHandler(this);

    /**
     * Read from the KEY_LOCATION extra. It decides where the final pick goes and whether a network
     * error closes the screen.
     */
    boolean isLocationMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_address_select_list);
        MyApplication.applyScreenOrientation(this);
        setTitle("选择省份");
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
        // Read before loadProvinces, so the flag is set before any response or tap uses it.
        isLocationMode = getIntent().getBooleanExtra("KEY_LOCATION", false);
        initViews();
        loadProvinces();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);

        adapter = new ProvinceAdapter(context);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    private void loadProvinces() {
        ApiRequest request = ApiRequestFactory.regionRequest(1, 1);
        request.setToken(getString(R.string.system_load_message));
        // Tag 0 is the only tag ProvinceListHandler acts on.
        new RequestHelper(context).requestCancelable(request, callback, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed pick with data does anything; a cancelled city screen leaves this one
        // open for another choice.
        if (resultCode == RESULT_OK && data != null) {
            String cityName = data.getStringExtra("cityName");
            String countyName = data.getStringExtra("countyName");
            String countyID = data.getStringExtra("countyID");
            // A missing city name, or one of "市辖区" or "县", is replaced by the province name. For
            // example, cityName "市辖区" under province "北京市" becomes "北京市".
            if (TextUtils.isEmpty(cityName) || cityName.equals("市辖区") || cityName.equals("县")) {
                cityName = provinceName;
            }
            if (!isLocationMode) {
                returnResult(cityName, countyName, countyID);
            } else {
                // Raw Map holding the province and city for the analytics event.
                Map jsonGettersValue = new HashMap<String, String>();
                jsonGettersValue.put("province", provinceName);
                jsonGettersValue.put("city", cityName);
                MobclickAgent.onEvent(context, "click_address_complete", jsonGettersValue);
                // In location mode nothing is returned to the caller; the pick is stored and the
                // screen closes.
                LocationProvider.getInstance().saveLocation(provinceName, cityName, countyName, countyID);
                finish();
            }
        }
    }

    /**
     * Packs all four values under the same key names used for the incoming extras, then closes
     * with RESULT_OK.
     */
    void returnResult(String cityName, String countyName, String countyID) {
        Intent intent = new Intent();
        intent.putExtra("provinceName", provinceName);
        intent.putExtra("cityName", cityName);
        intent.putExtra("countyName", countyName);
        intent.putExtra("countyID", countyID);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Called by ProvinceListHandler after a network error in location mode.
     */
    final void goBack() {
        finish();
    }

    /**
     * Builds one AddressBean per item from region_id and region_name, filling only the province
     * fields.
     */
    final void showProvinces(List<ResultItem> resultItems) {
        List<AddressBean> addressBeans = new ArrayList<AddressBean>();
        for (ResultItem temp : resultItems) {
            AddressBean addressBean = new AddressBean();
            String item_id = temp.getString("region_id");
            String item_name = temp.getString("region_name");
            addressBean.setProvinceID(item_id);
            addressBean.setProvince(item_name);
            addressBeans.add(addressBean);
        }
        adapter.addItems(addressBeans);
        adapter.notifyDataSetChanged();
    }
}
