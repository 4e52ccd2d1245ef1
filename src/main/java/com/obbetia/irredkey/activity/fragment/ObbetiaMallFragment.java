/*
 * Pull-to-refresh list of mall entries fetched page by page. loadData records the type and page in
 * static fields shared by all instances and by PullRefreshListener, then sends request 3000.
 * MallResultCallback checks the reply with checkResult and hands the items to showResult, which
 * replaces the list on page 0 and appends on later pages. The views are looked up in onCreateView,
 * so loadData and showResult must run after it.
 */
package com.obbetia.irredkey.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.adapter.ObbetiaMallAdapter;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.ObbetiaMallBean;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ObbetiaMallFragment extends Fragment {

	private View rootView;
	private Context context;

	private PullToRefreshListView pullListView;
	private ListView innerListView;
	private ObbetiaMallAdapter adapter;

	private View footerView;
	/**
	 * Static, so the type and page outlive a fragment instance; showResult reads pageIndex to
	 * decide whether to clear the adapter.
	 */
	public static int mallType;
	public static int pageIndex = 0;
	private View loadingMask;
	private TextView emptyView;

	private RequestHelper requester = null;
	private RequestCallback responseCallback = new MallResultCallback(this);

	protected String tag = "ObbetiaMallFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container nothing is inflated, and the view fields stay null.
		if (container == null) {
			return null;
		}

		rootView = inflater.inflate(R.layout.fragment_common_list, container,
				false);
		context = rootView.getContext();

		requester = new RequestHelper(context);
		adapter = new ObbetiaMallAdapter(context);

		emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
		loadingMask = rootView.findViewById(R.id.loadding_mask);

		pullListView = (PullToRefreshListView) rootView
				.findViewById(R.id.obbetia_mall_list);
		footerView = View.inflate(context,
				R.layout.pull_to_refresh_no_more_data, null);
		initList();

		return rootView;
	}

	private void initList() {

		// Mode BOTH enables pulls at both ends, which PullRefreshListener turns into a first-page
		// reload and a next-page load.
		pullListView.setMode(PullToRefreshBase.Mode.BOTH);
		pullListView.setOnRefreshListener(new PullRefreshListener(this));
		innerListView = pullListView.getRefreshableView();
		innerListView.setDivider(null);
		innerListView.setCacheColorHint(0);
		innerListView.setFadingEdgeLength(0);
		innerListView.setSelector(android.R.color.transparent);
		innerListView.setVerticalScrollBarEnabled(false);

		innerListView.setAdapter(adapter);

	}

	public void loadData(int mallType, int pageIndex) {
		
		// Only a switch to another type on page 0 hides the list, shows the loading mask and
		// empties the adapter. Since mallType starts at 0, a first load of type 0 skips this.
		if(ObbetiaMallFragment.mallType != mallType && pageIndex == 0) {
			this.emptyView.setVisibility(View.GONE);
			this.pullListView.setVisibility(View.GONE);
			this.loadingMask.setVisibility(View.VISIBLE);
			
			this.adapter.clear();
		}
		
		ObbetiaMallFragment.mallType = mallType;
		ObbetiaMallFragment.pageIndex = pageIndex;

		// Request code 3000 lets MallResultCallback match the reply to this request.
		ApiRequest request = ApiRequestFactory.serviceListRequest(pageIndex,
				mallType);
		requester.requestSilently(request, responseCallback, 3000);
	}

	void showResult(List<ResultItem> data, Boolean hasmore) {
		// Page 0 replaces the content, so a pull to reload does not duplicate entries.
		if (ObbetiaMallFragment.pageIndex == 0) {
			this.adapter.clear();
		}

		if (data == null || data.size() < 1) {

			// An empty page after earlier pages, e.g. page 2 with 20 items already shown, keeps
			// the list and only updates the has-more state.
			if (adapter.getCount() == 0) {
				this.emptyView.setVisibility(View.VISIBLE);
				this.pullListView.setVisibility(View.GONE);
				this.loadingMask.setVisibility(View.GONE);
			} else {
				pullListView.j();
				pullListView.setHasMoreData(hasmore);
			}

		} else { // 加载到类容
			this.pullListView.setVisibility(View.VISIBLE);
			this.emptyView.setVisibility(View.GONE);
			this.loadingMask.setVisibility(View.GONE);

			List<ObbetiaMallBean> malls = new ArrayList<ObbetiaMallBean>();
			// Items whose JSON cannot be parsed into a bean are skipped, so fewer entries than
			// data.size() may be added.
			for (int i = 0; i < data.size(); i++) {

				ResultItem item = data.get(i);
				JSONObject jo = null;
				try {
					jo = new JSONObject(item.getItems());
					ObbetiaMallBean mall = new ObbetiaMallBean(jo);
					malls.add(mall);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			this.adapter.addMalls(malls);
			this.adapter.notifyDataSetChanged();
			pullListView.j();
			pullListView.setHasMoreData(hasmore);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * An empty result, any code other than "0" or a failed check gives false; 403001 also shows a
	 * token toast and 403004 a system-time toast.
	 */
	public boolean checkResult(ResultItem result) {
		try {
			if (BeanUtils.isEmpty(result)) {
				UIHelper.showMessage(context,
						R.string.system_data_error_message);
				return false;
			} else {
				String code = result.getString("code");
				if (!"0".equals(code)) {
					if ("403001".equals(code)) {

						ToastUtils.showGlobalShort(getResources().getString(
								R.string.user_token_failure));
						return false;

					} else if ("403004".equals(code)) {
						// 提示系统时间错误
						ToastUtils
								.showGlobalShort(getResources().getString(
										R.string.system_time_wrong));
						return false;
					} else {
						return false;
					}
				}
			}
			// Reached only when the code is exactly "0".
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 正常返回状态码.
	 */
	public boolean isNormalCode(String code) {
		// True for every code, including null, except 403001 and 403004.
		return !"403001".equals(code) && !"403004".equals(code);
	}

}
