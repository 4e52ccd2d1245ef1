/*
 * Lists the cities of one province, named by the provinceID and provinceName intent extras, and
 * loads them from the region API when the screen opens. When the next screen returns a county with
 * RESULT_OK, this screen passes the city and county back to its own caller and closes.
 */
package com.obbetia.irredkey.activity.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.address.district.CityAdapter;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.AddressBean;
import com.obbetia.network.api.ApiRequestFactory;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActionBarActivity {
    Context context;
    private ListView listView;
    private CityAdapter cityAdapter;
    /**
     * returnSelection sends back whatever this field holds; it is only read in this class.
     */
    String cityName;
    //请求结果回调
    private RequestCallback listCallback = new CityListHandler(this);
    private String provinceId;
    private boolean useLocation = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_address_select_list);
        MyApplication.applyScreenOrientation(this);
        setWhiteActionBar();
        // provinceID must hold a decimal integer: loadCities parses it, and a missing or
        // non-numeric value throws NumberFormatException.
        provinceId = getIntent().getStringExtra("provinceID");
        setTitle(getIntent().getStringExtra("provinceName"));
        setCompatibleFitSystemWindow();
        useLocation = getIntent().getBooleanExtra("KEY_LOCATION",false);
        initViews();
        loadCities();
    }

    private void initViews() {
        listView = (ListView)findViewById(R.id.list_view);
        listView.setDivider(null);
        listView.setCacheColorHint(0);
        listView.setFadingEdgeLength(0);
        listView.setSelector(android.R.color.transparent);
        listView.setVerticalScrollBarEnabled(false);
        cityAdapter = new CityAdapter(context);
        listView.setAdapter(cityAdapter);

        listView.setOnItemClickListener(new CityItemClickListener(this));

    }

    private void loadCities() {
        // The parsed province id goes into regionRequest together with the fixed value 2; the
        // reply reaches listCallback.
        ApiRequest request = ApiRequestFactory.regionRequest(2,Integer.parseInt(provinceId));
        request.setToken(getString(R.string.system_load_message));
        new RequestHelper(context).requestCancelable(request,listCallback,0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code counts: a RESULT_OK result with data is forwarded, while cancels and
        // results without data leave this list open.
        if(resultCode == Activity.RESULT_OK && data != null) {
            String county = data.getStringExtra("countyName");
            String countyID = data.getStringExtra("countyID");
            returnSelection(county,countyID);
        }
    }

    private void returnSelection(String county,String countyID) {
        Intent intent = new Intent();
        intent.putExtra("cityName",cityName);
        intent.putExtra("countyName",county);
        intent.putExtra("countyID",countyID);
        // The result pairs the city name from this screen with the county name and id from the
        // next one; finishing then closes this screen.
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    final void showCities(List<ResultItem> data) {
        // data must not be null. Each item's region_id and region_name become the city id and
        // name, and the list is passed to addItems before the redraw.
        List<AddressBean> cities = new ArrayList<>();
        for (ResultItem item:data) {
            AddressBean city = new AddressBean();
            String id = item.getString("region_id");
            String name = item.getString("region_name");
            city.setCityID(id);
            city.setCity(name);
            cities.add(city);
        }
        cityAdapter.addItems(cities);
        cityAdapter.notifyDataSetChanged();
    }
}
