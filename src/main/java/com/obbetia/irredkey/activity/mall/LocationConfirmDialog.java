/*
 * Confirms or declines switching to a newly detected city shown by FragmentMall. Accepting reads
 * the pending city JSON, makes its name the current city, and clears the pending entry and the
 * province, county and city id. It then asks LocationProvider for a new city id from the stored
 * coordinates and refreshes the fragment title; declining only closes.
 */
package com.obbetia.irredkey.activity.mall;

import android.content.Context;
import android.text.TextUtils;

import com.obbetia.irredkey.dialog.TipsDialog;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.irredkey.prefs.LogPreferences;

import org.json.JSONException;
import org.json.JSONObject;

class LocationConfirmDialog extends TipsDialog {
	final FragmentMall fragment;
	LocationConfirmDialog (FragmentMall fragment,Context context, int theme){
		super(context, theme);
		this.fragment=fragment;
	}
	@Override
	public void Yesclick() {
		try {
			String json = LogPreferences.getInstance().getString("CURRENT_LOCATION_CITY_NEW", "");
			if (!TextUtils.isEmpty(json)) {
				JSONObject object = new JSONObject(json);
				String newCity = object.getString("CURRENT_LOCATION_CITY_NEW");
				double newCityLatitude = object.getDouble("CURRENT_LOCATION_NEW_CITY_LATITUDE");
				double newCityLongitude = object.getDouble("CURRENT_LOCATION_NEW_CITY_LONGITUDE");
				LogPreferences.getInstance().putString("CURRENT_LOCATION_CITY", newCity);// 更新城市名
				LogPreferences.getInstance().putString("CURRENT_LOCATION_CITY_NEW", "");// 清空临时城市名
				LogPreferences.getInstance().putString("CURRENT_LOCATION_PROVINCE", "");
				// The county is cleared because updateCityText prefers the county over the city.
				LogPreferences.getInstance().putString("CURRENT_LOCATION_COUNTY", "");
				LogPreferences.getInstance().putString("current_location_cityid", "");
				LocationProvider.getInstance().queryCityId(newCityLatitude, newCityLongitude);
				fragment.updateCityText();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dismiss();
	}
	@Override
	public void Noclick() {
		dismiss();
	}
}
