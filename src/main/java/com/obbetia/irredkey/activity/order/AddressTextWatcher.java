/*
 * Reacts to edits of the address field in OrderAddressActivity. An emptied field drops the region
 * id and swaps the search panel back for the normal body. Any other text starts a Baidu POI
 * keyword search in the activity's city, and the results come back through whatever listener the
 * activity registered on poiSearch.
 */
package com.obbetia.irredkey.activity.order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.obbetia.irredkey.app.DebugLog;

class AddressTextWatcher implements TextWatcher {

    final OrderAddressActivity activity;

    AddressTextWatcher(OrderAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the state after an edit matters, so the two earlier callbacks are left empty and
        // all the work happens here.
        String edit = activity.addressEdit.getText().toString();
        DebugLog.debug("OrderAddressActivity", "afterTextChanged:" + edit);
        // Search Address
        if(TextUtils.isEmpty(edit)) {
            // Clearing the text also drops any region id resolved for the previous address, so a
            // stale region can't stay attached to a blank address.
            activity.editAddress.region_id = "";
            activity.addressSearchLayout.setVisibility(View.GONE);
            activity.normalBody.setVisibility(View.VISIBLE);
        } else {
            String city = "";
            if(activity.addressComponent != null) {
                city = activity.addressComponent.city;
                DebugLog.debug("OrderAddressActivity", "addressComponent.city:" + activity.addressComponent.city);
            }
            city = activity.city;
            DebugLog.debug("OrderAddressActivity", "city:" + city+" county:" + activity.editAddress.county);
            // Searches the typed text as a keyword within the city, asking for ten results per
            // page.
            PoiCitySearchOption option = new PoiCitySearchOption().city(city).keyword(edit).pageCapacity(10);
            activity.poiSearch.searchInCity(option);

        }

    }


}
