/*
 * Handles a tap on a city row: remembers the city name on CityListActivity, then opens
 * CountyListActivity for that city's ID and expects a county back.
 */
package com.obbetia.irredkey.activity.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.bean.AddressBean;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final CityListActivity activity;

    CityItemClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        AddressBean addressTemp = (AddressBean) parent.getItemAtPosition(position);
        // Stored on the activity so the name is still available when the county result arrives.
        activity.cityName = addressTemp.getCity();
        Intent intent = new Intent(activity.context, CountyListActivity.class);
        intent.putExtra("cityID", addressTemp.getCityID());
        intent.putExtra("cityName", activity.cityName);
        // Request code 2 tags the county result, which CountyItemClickListener returns with
        // RESULT_OK.
        activity.startActivityForResult(intent, 2);
    }
}
