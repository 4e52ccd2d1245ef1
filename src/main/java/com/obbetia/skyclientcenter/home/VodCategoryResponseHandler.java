/*
 * Parses the filter-condition reply for SkyVODMainActivity and fills its state. When "result" is
 * "1", each element of the "data" array becomes a VODCategoryList with a "全部" option inserted
 * first, and all of them are stored in categoryLists. The first group's option list becomes
 * filterCategories, which drives the tabs and pages. Any error while parsing, and any HTTP
 * failure, shows the error view and hides the tabs.
 */
package com.obbetia.skyclientcenter.home;

import android.util.Log;
import android.view.View;

import com.obbetia.skyclientcenter.home.bean.VODCategory;
import com.obbetia.skyclientcenter.home.bean.VODCategoryList;
import com.google.gson.Gson;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class VodCategoryResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SkyVODMainActivity activity;

    VodCategoryResponseHandler(SkyVODMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // Other success codes, or an empty body, leave the loading view showing and change
        // nothing.
        if (statusCode == 200 && responseBody != null) {
            try {
                activity.loadingView.setVisibility(View.GONE);
                activity.errorView.setVisibility(View.GONE);
                Log.d("SkyVODMainActivity", "onSuccess:" + new String(responseBody));
                JSONObject result = new JSONObject(new String(responseBody));
                JSONArray jarrayRet = null;
                Gson gson = new Gson();
                // A result other than "1" hides the loading and error views but loads no data,
                // leaving the screen empty.
                if ("1".equals(result.optString("result"))) {
                    jarrayRet = new JSONArray(result.optString("data"));
                    // Cleared first so that a repeated reply replaces the groups instead of
                    // appending to them.
                    activity.categoryLists.clear();
                    for (int i = 0; i < jarrayRet.length(); i++) {
                        VODCategoryList resultScreening = gson.fromJson(jarrayRet
                                .get(i).toString(), VODCategoryList.class);
                        // 添加"全部"选项
                        resultScreening.getSubcategoryFilters().add(0,
                                new VODCategory("全部", "全部"));
                        activity.categoryLists.add(resultScreening);
                        if (i == 0) {
                            // filterCategories becomes the first group's own list object,
                            // including the added "全部" entry. For example, a first group with
                            // options A and B gives the pages "全部", A and B.
                            activity.filterCategories = resultScreening.getSubcategoryFilters();
                        }
                    }
                    // Since every group gains "全部", this list is empty only when "data" had no
                    // groups. In that case one page named after the category, with an empty filter
                    // value, is added and the tab bar is hidden.
                    if (activity.filterCategories.size() == 0) {
                        VODCategory vodCategory = new VODCategory();
                        vodCategory.setFilterName(activity.categoryName);
                        vodCategory.setFilterValue("");
                        activity.filterCategories.add(vodCategory);
                        activity.tabsBar.setVisibility(View.GONE);
                    } else {
                        activity.tabsBar.setVisibility(View.VISIBLE);
                    }
                    activity.fillTabs();
                    // The adapter holds a list reference, so it must be pointed at the new list
                    // before it is notified.
                    activity.pagerAdapter.setCategories(activity.filterCategories);
                    activity.pagerAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                // Any exception from JSON parsing, Gson or filling the views lands here.
                activity.errorView.setVisibility(View.VISIBLE);
                activity.loadingView.setVisibility(View.GONE);
                activity.tabsBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse,
            Throwable error) {
        Log.d("SkyVODMainActivity", "onFailure:" + error.getMessage());
        activity.errorView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        activity.tabsBar.setVisibility(View.GONE);
    }

}
