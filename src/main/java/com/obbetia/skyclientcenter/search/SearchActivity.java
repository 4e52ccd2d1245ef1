/*
 * Runs a search screen built around a text field. Every non-empty edit starts a background
 * suggestion lookup, and a panel of up to six hot keywords is fetched over HTTP once at creation.
 * The scroll view and the suggestion list take turns being visible: results from a lookup show the
 * list, and a reset shows the scroll view again. Submitting a keyword opens it in a web view
 * activity, stores it in history and resets the screen. Helper listener, handler and task classes
 * in this package call back into the package-visible fields and methods here. A rightward swipe
 * anywhere closes the screen.
 */
package com.obbetia.skyclientcenter.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.common.ConstantsUrl;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.views.ClearEditText;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.skyclientcenter.base.utils.UtilClass;
import com.obbetia.skyclientcenter.base.view.ScrollViewExtend;
import com.obbetia.skyclientcenter.search.adapter.FilmListAdapter;
import com.obbetia.skyclientcenter.search.bean.Search;
import com.obbetia.skyclientcenter.search.history.SearchHistoryManager;
import com.obbetia.skyclientcenter.search.listeners.SearchKeywordClickListener;
import com.obbetia.skyclientcenter.tvpie.utils.MediaUtils;
import com.obbetia.skyclientcenter.web.PushWebViewActivity;
import com.obbetia.skyclientcenter.web.UrlUtils;
import com.obbetia.utils.DimensUtils;
import com.obbetia.webSDK.factory.WebComplexFactory;
import com.obbetia.webSDK.webservice.base.ResultList;
import com.obbetia.webSDK.webservice.search.OldSearch;
import com.obbetia.webSDK.webservice.search.SearchFirstcharsList;
import com.obbetia.webSDK.webservice.search.SearchObject;
import com.google.gson.Gson;
import com.zcl.zredkey.R;

import java.util.List;
import java.util.concurrent.Executors;

@TargetApi(11)
public class SearchActivity extends BaseActionBarActivity implements
		View.OnClickListener {

	private PullToRefreshListView searchMindList;

	ListView mindList;

	private RelativeLayout searchLayout;

	/**
	 * Position of the last ACTION_DOWN, used by dispatchTouchEvent to measure swipe distance.
	 */
	int downX;
	int downY;

	private ViewGroup hotContent;
	private ScrollViewExtend scrollView;

	/**
	 * Swipe threshold in pixels. The 10 here is replaced by 20dp in initViews before any touch is
	 * handled.
	 */
	private int touchSlop = 10;

	private SearchHistoryManager searchHistory;
	private FilmListAdapter historyAdapter;

	/**
	 * Built in onCreate and read by SearchMindTask on a background thread.
	 */
	OldSearch<SearchObject> searchService;

	/**
	 * Background colors applied in rotation to the hot keyword views, one per entry.
	 */
	private int[] hotColors = new int[] { R.color.hot_search_list_1,
			R.color.hot_search_list_2, R.color.hot_search_list_3,
			R.color.hot_search_list_4, R.color.hot_search_list_5,
			R.color.hot_search_list_6 };
	/**
	 * Next index into hotColors. It wraps to 0 on reaching the array length and carries over
	 * between calls.
	 */
	private int colorIndex = 0;

	private SearchType searchType = SearchType.SEARCH_FILM;

	public static enum SearchType {
		SEARCH_FILM
	}

	/**
	 * Keyword most recently passed to openSearchResult.
	 */
	public String lastQuery;

	ClearEditText searchEditText;
	TextView cancelView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_activity);
		setTitle(getString(R.string.search_title));

		try {
			// A failure here is only logged, so the screen still opens.
			searchService = WebComplexFactory.getInstance(
					ConstantsUrl.search_url).getClassInstance(
					OldSearch.class, SearchObject.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// initViews must run before resetSearchView, which uses the views and history manager it
		// assigns.
		initViews();
		initHotSearch();

		resetSearchView();
	}

	private void initViews() {

		searchLayout = (RelativeLayout) findViewById(R.id.rl_search_layout);

		hotContent = (ViewGroup) findViewById(R.id.hot_content);

		scrollView = (ScrollViewExtend) findViewById(R.id.scroll);
		searchMindList = (PullToRefreshListView) findViewById(R.id.search_mind_list);
		mindList = searchMindList.getRefreshableView();

		searchHistory = new SearchHistoryManager(this);

		searchEditText = (ClearEditText) findViewById(R.id.search_text);
		bindListeners();
		cancelView = (TextView) findViewById(R.id.tv_cancel);
		cancelView.setOnClickListener(this);

		historyAdapter = new FilmListAdapter(this);
		mindList.setAdapter(historyAdapter);

		// Converted per screen density, so at density 2.0 this gives 40px.
		touchSlop = DimensUtils.dp2Px(this, 20);
		noResultView = findViewById(R.id.ivNoSearchResult);
	}

	public void bindListeners() {
		searchEditText.setOnTouchListener(new SearchTouchListener(this));
		searchEditText
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		searchEditText.addTextChangedListener(new SearchTextWatcher());

	}

	/**
	 * Every change that leaves the text non-empty launches a new suggestion task. Clearing the
	 * field instead hides the no-result view and returns the screen to its reset state.
	 */
	private class SearchTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (TextUtils.isEmpty(s)) {
				hideNoResult();
			} else {

				onQueryStarted();
				loadMindSearch(s.toString());
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
		}

	}

	private View noResultView;

	private void hideNoResult() {
		noResultView.setVisibility(View.GONE);
		resetSearchView();
	}

	private void onQueryStarted() {

	}

	// 清除
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_cancel) {
			hideKeyboard();
			// Emptying the text fires SearchTextWatcher, which resets the view.
			searchEditText.setText("");
			cancelView.setVisibility(View.GONE);
			searchEditText.clearFocus();
		}
	}

	private void initHotSearch() {
		requestHotSearchList();
	}

	/**
	 * Returns to the idle layout: history is reloaded, the scroll view is shown, the suggestion
	 * adapter is emptied, and the suggestion list and search layout are hidden.
	 */
	private void resetSearchView() {
		searchHistory.refresh();
		scrollView.setVisibility(View.VISIBLE);
		historyAdapter.clear();
		searchLayout.setVisibility(View.GONE);
		searchMindList.setVisibility(View.GONE);
	}

	private void requestHotSearchList() {
		String queryUrl = "http://video.tc.example/s/getHotSearchList";
		Log.d(TAG, "getSearchResultByType.queryUrl:" + queryUrl);
		ApiRequestFactory.getClient().get(queryUrl,
				new SearchHotResponseHandler(this));
	}

	/**
	 * Called from SearchHotResponseHandler once the response reports success.
	 */
	final void renderHotSearch(String response) {

		try {
			Gson gson = new Gson();
			Search.GetHotSearch hots = gson.fromJson(response, Search.GetHotSearch.class);
			List<Search.GetHotSearchData> array = hots.data;
			if (array == null || array.isEmpty()) {
				return;
			}
			// Only the first six entries are kept, one per color in hotColors.
			if (array.size() > 6) {
				array = array.subList(0, 6);
			}

			// Builds keyword views only while the container is empty, so a repeated response adds
			// no duplicates.
			if (hotContent.getChildCount() <= 0) {
				for (int i = 0; i < array.size(); i++) {
					TextView tv = new TextView(this);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					tv.setText(array.get(i).videoName);
					tv.setTextColor(Color.WHITE);

					tv.setBackgroundDrawable(MediaUtils.createColorSelector(
							getResources().getColor(hotColors[colorIndex]),
							150));
					tv.setClickable(true);
					tv.setOnClickListener(new SearchKeywordClickListener(this));
					ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);

					int dimension = (int) getResources().getDimension(
							R.dimen.DIMEN_29PX);
					tv.setPadding(dimension, dimension, dimension, dimension);

					// Example: after the sixth view colorIndex becomes 6, and 6 % 6 == 0 resets
					// it, so the next view would use index 0 again.
					colorIndex++;
					if (colorIndex % hotColors.length == 0) {
						colorIndex = 0;
					}
					hotContent.addView(tv, params);
				}

				// Children animate in one after another, with a delay of 0.1 of the animation
				// length between each.
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.hot_search_list_anim);
				LayoutAnimationController lac = new LayoutAnimationController(
						animation, 0.1F);
				lac.setOrder(3);
				hotContent.setLayoutAnimation(lac);

			}

		} catch (Exception e) {
			// Any parse or view error leaves the panel as it was.
			e.printStackTrace();
		}

	}

	/**
	 * Called by SearchMindTask after it installs a new suggestion adapter.
	 */
	final void showMindList() {

		searchMindList.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		searchLayout.setVisibility(View.GONE);
	}

	/**
	 * Launches the web result, records the keyword in history, then goes back to the idle layout.
	 */
	public void openSearchResult(String keyword) {

		lastQuery = keyword;

		Intent intent = new Intent(this, PushWebViewActivity.class);
		intent.putExtra("url", UrlUtils.buildSokuSearchUrl(keyword));
		intent.putExtra("title", keyword);
		startActivity(intent);
		searchHistory.addHistory(keyword);

		resetSearchView();

	}

	public void hideKeyboard() {
		// The keyboard is hidden only when the input method reports itself active.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 得到InputMethodManager的实例
		if (imm.isActive()) {
			// 如果开启
			imm.hideSoftInputFromWindow(
					searchEditText.getWindowToken(), 0);

		}
	}

	private void loadMindSearch(String query) {
		AsyncTask<String, Void, ResultList<SearchFirstcharsList>> mindTask = new SearchMindTask(
				this, query);
		// From Honeycomb on, a fresh cached pool runs tasks in parallel instead of on the default
		// serial executor. The query comes from the constructor, not from execute arguments.
		if (UtilClass.getAndroidSDKVersion() >= Build.VERSION_CODES.HONEYCOMB) {
			mindTask.executeOnExecutor(Executors.newCachedThreadPool());
		} else {
			mindTask.execute();
		}
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	/**
	 * Cleared once vertical movement exceeds touchSlop, and set again on each ACTION_DOWN.
	 */
	boolean isTap = true;

	/**
	 * Closes the screen on a rightward swipe: a move more than touchSlop right of the down point
	 * while vertical drift has stayed within touchSlop. Example with touchSlop 40: down at
	 * (100,300) and a move to (150,310) give diff 50 and dy 10, so the activity finishes and the
	 * event is consumed. A move to (150,360) first clears isTap, and the swipe is ignored until
	 * the next down.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			downX = (int) ev.getX();
			downY = (int) ev.getY();
			isTap = true;
		} else if (action == MotionEvent.ACTION_MOVE) {

			int curX = (int) ev.getX();
			int curY = (int) ev.getY();
			int diff = curX - downX;

			if (Math.abs(curY - downY) > touchSlop) {
				isTap = false;
			}

			if (isTap) {
				if (diff > touchSlop) {
					finish();
					overridePendingTransition(R.anim.activty_left_in,
							R.anim.activity_right_out);
					return true;
				}
			}
		}

		return super.dispatchTouchEvent(ev);
	}

	public SearchType getSearchType() {
		return searchType;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
