/*
 * Takes the date-list result for the TV station wall and passes it to the fragment's date adapter
 * and program fragment. Both overrides first return when the fragment or its activity is gone, so
 * a late result touches no views. On a non-empty parsed list the adapter takes the dates, and its
 * selected date's date_str becomes stationTitle. programFragment is then pointed at the current
 * station and that date and refreshed.
 */
package com.obbetia.video.tvpai;

import android.text.TextUtils;
import android.util.Log;

import com.obbetia.video.api.json.JsonResponseParser;
import com.obbetia.video.data.tvstation.DateResp;

class DateCallback extends com.f.a.a.b.c {
    final TvStationWallFragment fragment;
    DateCallback(TvStationWallFragment fragment){this.fragment = fragment;}

    @Override
    public void a(okhttp3.Call call, Exception e, int i) {
        if (e != null)
        {
            Log.d("TvStationWallFragment", "onFailure,statusCode:" + e.toString());
        }
        if (fragment == null || fragment.getActivity() == null)
        {
            Log.e("TvStationWallFragment", "fragment or activity was destroyed");
            return;
        }
    }

    @Override
    public void a(String response, int i) {
        Log.d("TvStationWallFragment", "onSuccess. response = " + response);
        if (fragment == null || fragment.getActivity() == null)
        {
            Log.e("TvStationWallFragment", "fragment or activity was destroyed");
            return;
        }
        if (!TextUtils.isEmpty(response))
        {
            fragment.dateResp = JsonResponseParser.fromJson(response, DateResp.class);
            // An empty or unparseable list leaves the adapter and program fragment as they were,
            // though dateResp still holds the parse result.
            if (fragment.dateResp != null && fragment.dateResp.data != null && fragment.dateResp.data.size() > 0)
            {
                fragment.dateAdapter.replaceDates(fragment.dateResp.data);
                fragment.stationTitle = fragment.dateAdapter.getSelectedDate().date_str;
                fragment.programFragment.setStationAndDate(fragment.selectedStationId, fragment.stationTitle);
                fragment.programFragment.refresh();
            }
        }
    }
}
