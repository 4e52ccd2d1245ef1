/*
 * Handles the HTTP reply to a city-ID lookup. On a 200 response whose JSON has code "0", it reads
 * data.region_code, stores it in preferences under current_location_cityid and pushes it into the
 * LocationProvider that issued the request. Parse errors and failures are only logged.
 */
package com.obbetia.irredkey.map;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.prefs.LogPreferences;

import org.apache.http.Header;
import org.json.JSONObject;

class CityIdResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

	final LocationProvider provider;

	CityIdResponseHandler(LocationProvider provider) {
		super();
		this.provider = provider;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (statusCode == 200 && responseBody != null) {
			try {
				DebugLog.debug("GPSInfoProvider", "queryCityidForLocation.onSuccess:" + new String(responseBody));
				JSONObject sJSONObject = new JSONObject(new String(responseBody));
				// Only code "0" is handled, so any other code leaves the stored city ID as it was.
				if("0".equals(sJSONObject.optString("code"))){
					// optString returns data as text whether it is a nested object or a string, so
					// it is parsed again. When data is absent, the empty text fails to parse and
					// the exception is caught below.
					JSONObject dataObject = new JSONObject(sJSONObject.optString("data"));
					LogPreferences.getInstance().putString("current_location_cityid", dataObject.optString("region_code"));
					provider.setRegionCode(dataObject.optString("region_code"));
				}
			} catch (Exception  e) {
				DebugLog.debug("GPSInfoProvider", "queryCityidForLocation.onSuccess parse error:" + e.toString());
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		DebugLog.debug("GPSInfoProvider", "queryCityidForLocation.onFailure:" + error.getMessage());
	}
}
