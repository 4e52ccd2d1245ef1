/*
 * Lists the counties of one city, named by the cityID and cityName intent extras, and requests
 * them from the region API when the screen opens. showCounties turns the returned items into
 * adapter rows, and item taps go to CountyItemClickListener.
 */
package com.obbetia.irredkey.activity.address;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.address.district.CountyAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.AddressBean;
import com.obbetia.network.api.ApiRequestFactory;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class CountyListActivity extends BaseActionBarActivity {
    private Context context;
    private ListView listView;
    private CountyAdapter countyAdapter;
    private RequestCallback listCallback = new CountyListHandler(this);
    private String cityId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_address_select_list);
        MyApplication.applyScreenOrientation(this);
        setWhiteActionBar();
        // cityID must be a decimal integer string: loadCounties parses it and otherwise throws
        // NumberFormatException.
        cityId = getIntent().getStringExtra("cityID");
        setTitle(getIntent().getStringExtra("cityName"));
        setCompatibleFitSystemWindow();
        initViews();
        loadCounties();
    }

    private void initViews() {
        countyAdapter = new CountyAdapter(context);
        listView = (ListView)findViewById(R.id.list_view);
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(countyAdapter);
        listView.setOnItemClickListener(new CountyItemClickListener(this));
    }

    private void loadCounties() {
        // Same request shape as the city list, with the fixed value 3 and the city id.
        ApiRequest request = ApiRequestFactory.regionRequest(3,Integer.parseInt(cityId));
        request.setToken(getString(R.string.system_load_message));
        new RequestHelper(context).requestCancelable(request,listCallback,0);
    }

    final void showCounties(List<ResultItem> data) {
        // Each item's region_id and region_name become the county id and name; data must not be
        // null, or the loop throws.
        List<AddressBean> counties = new ArrayList<>();
        for (ResultItem item:data) {
            AddressBean county = new AddressBean();
            String id = item.getString("region_id");
            String name = item.getString("region_name");
            county.setCountyID(id);
            county.setCounty(name);
            counties.add(county);
        }
        countyAdapter.addItems(counties);
        countyAdapter.notifyDataSetChanged();
    }
}
