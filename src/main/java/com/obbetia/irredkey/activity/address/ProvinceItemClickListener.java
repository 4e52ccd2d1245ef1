/*
 * Handles a tap on a province row: stores its name on ProvinceListActivity, then opens
 * CityListActivity for that province's ID with request code 1. The location-mode flag is forwarded
 * under KEY_LOCATION, so the city screen gets the same mode.
 */
package com.obbetia.irredkey.activity.address;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.bean.AddressBean;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final ProvinceListActivity activity;

    ProvinceItemClickListener(ProvinceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        AddressBean addressTemp = (AddressBean) parent.getItemAtPosition(position);
        // Kept on the activity because onActivityResult uses it as the fallback city name and puts
        // it in the returned result.
        activity.provinceName = addressTemp.getProvince();
        Intent intent = new Intent(activity.context, CityListActivity.class);
        intent.putExtra("provinceID", addressTemp.getProvinceID());
        intent.putExtra("provinceName", activity.provinceName);
        intent.putExtra("KEY_LOCATION", activity.isLocationMode);
        activity.startActivityForResult(intent, 1);
    }
}
