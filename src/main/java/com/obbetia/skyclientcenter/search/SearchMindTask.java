/*
 * Fetches title suggestions for one query off the main thread. Back on the main thread, it shows
 * them as a new adapter on the activity's suggestion list.
 */
package com.obbetia.skyclientcenter.search;

import android.os.AsyncTask;

import com.obbetia.skyclientcenter.search.adapter.SearchSuggestAdapter;
import com.obbetia.webSDK.webservice.base.ResultList;
import com.obbetia.webSDK.webservice.search.SearchFirstcharsList;

import java.util.ArrayList;
import java.util.List;

class SearchMindTask extends
AsyncTask<String, Void, ResultList<SearchFirstcharsList>> {

final SearchActivity activity;
final String query;

SearchMindTask(SearchActivity activity, String query) {
this.activity = activity;
this.query = query;
}

@Override
protected ResultList<SearchFirstcharsList> doInBackground(
String... params) {

return queryFirstchars(params);

}

@Override
protected void onPostExecute(ResultList<SearchFirstcharsList> result) {

showFirstchars(result);

}

/**
 * Ignores the execute arguments and uses the query captured at construction.
 */
protected ResultList<SearchFirstcharsList> queryFirstchars(
String... params) {
return activity.searchService.getFirstchars(query, 0, 10);
}

protected void showFirstchars(
ResultList<SearchFirstcharsList> resultList) {
super.onPostExecute(resultList);
List<String> list = new ArrayList<String>();
// A null result leaves the current list and layout unchanged. Otherwise titles are copied in
// result order.
if (resultList != null) {
List<SearchFirstcharsList> files = resultList.result;
for (int i = 0; i < files.size(); i++) {
list.add(files.get(i).title);
}
activity.mindList.setAdapter(new SearchSuggestAdapter(
activity, list));
activity.showMindList();
}
}
}
