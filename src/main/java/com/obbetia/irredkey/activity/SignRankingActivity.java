/*
 * Shows the signed-in user's own sign-in summary and a list of top sign-in ranks fetched from the
 * server. onCreate does anything only when a UserInfo exists: it sets up the list, fills the
 * header from the user and sign info, then sends the ranking request. A response with code "0"
 * updates the stored national ranking, redraws the header text and replaces rankList, which
 * RankAdapter reads directly.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

public class SignRankingActivity extends BaseActionBarActivity {

	/**
	 * One row of the top list, filled from one RANK_TOP item in onRankingLoaded.
	 */
	private class RankEntry {
		String nickName;
		String avatar;
		int signCount;
		int rank;

	}

	
	/**
	 * Responses that fail to parse or carry any code other than "0" are dropped, and the list and
	 * header stay as they were.
	 */
	private RequestCallback rankCallback = new com.obbetia.irredkey.base.BaseResponseHandler() {

		@Override
		public void process(com.obbetia.network.response.NetworkResponse response, int requestId) {
			ResultItem result = response.parse(ResultItem.class);
			if(result != null && "0".equals(result.getString("code")))
			{
				onRankingLoaded(result);
			}
		}
	};
	private SignRankingActivity.RankAdapter adapter;

	/**
	 * Reads the activity's rankList directly, so notifyDataSetChanged must be called after
	 * rankList changes.
	 */
	private class RankAdapter extends BaseAdapter {

		private class RankViewHolder {

			TextView nameView;
			TextView countView;
			TextView rankView;
			ImageView headView;

		}

		private Context context;

		private LayoutInflater inflater;

		public RankAdapter(Context context) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return rankList.size();
		}

		@Override
		public Object getItem(int position) {
			return rankList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row inflates the layout and keeps its four views in a holder stored as the
			// tag; a recycled row takes them back from that tag.
			SignRankingActivity.RankAdapter.RankViewHolder holder = null;
			if (convertView == null) {
				holder = new SignRankingActivity.RankAdapter.RankViewHolder();
				convertView = inflater.inflate(
						R.layout.activity_sign_ranking_item, null);

				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_user_name);
				holder.countView = (TextView) convertView
						.findViewById(R.id.tv_sign_count);
				holder.rankView = (TextView) convertView
						.findViewById(R.id.tv_ranking);
				holder.headView = (ImageView) convertView
						.findViewById(R.id.iv_head);
				convertView.setTag(holder);
			} else {
				holder = (SignRankingActivity.RankAdapter.RankViewHolder) convertView
						.getTag();
			}

			RankEntry item = rankList.get(position);

			// An empty nick name falls back to the anonymous title.
			if (!BeanUtils.isEmpty(item.nickName)) {
				holder.nameView.setText(item.nickName);
			} else {
				holder.nameView.setText(this.context.getString(R.string.anonymou_title));
			}

			String count = String.valueOf(item.signCount);
			count = String.format(getString(R.string.sign_count), count);

			// Rank 1 is large and red, ranks below 4 are large in the default color, and the rest
			// are size 18. Each branch sets both size and color because a recycled row keeps its
			// earlier styling.
			if (item.rank == 1) {
				holder.rankView.setTextSize(24);
				holder.rankView.setTextColor(getResources().getColor(
						R.color.red));
			} else if (item.rank < 4) {

				holder.rankView.setTextSize(24);
				holder.rankView.setTextColor(getResources().getColor(
						R.color.input_set_default_addr));
			} else {
				holder.rankView.setTextSize(18);
				holder.rankView.setTextColor(getResources().getColor(
						R.color.input_set_default_addr));
			}

			// Ranks below 10 get a leading zero: 7 becomes "07", and 12 stays "12".
			String rank = item.rank + "";
			if (item.rank < 10) {
				rank = "0" + item.rank;
			}

			holder.rankView.setText(rank);
			holder.countView.setText(count);

			ImageLoader.getInstance().displayImage(item.avatar,
					holder.headView, UILUtils.getMemDiscOptionForUser());

			return convertView;
		}

	}

	Context context;
	private ListView listView;

	private TextView tvMyName;
	private TextView tvMyCount;
	private ImageView ivMyHead;

	private List<RankEntry> rankList = new ArrayList<RankEntry>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		MyApplication.applyScreenOrientation(this);
		this.setTitle(R.string.sign_ranking);
		setContentView(R.layout.activity_sign_ranking);
		// Without user info, no view is set up and no request is sent.
		UserInfo info = UserInfoCenter.getInstance().getUserInfo();
		if (info != null) {
			initListView();
			showMyInfo(info);
			loadRanking(info);
		}
	}

	private void initListView() {
		listView = (ListView) findViewById(R.id.lv_list);
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setFadingEdgeLength(0);
		listView.setSelector(android.R.color.transparent);
		listView.setVerticalScrollBarEnabled(false);

		adapter = new RankAdapter(context);
		listView.setAdapter(adapter);
	}

	private void showMyInfo(UserInfo info) {
		tvMyName = (TextView) findViewById(R.id.tv_my_name);
		tvMyCount = (TextView) findViewById(R.id.tv_my_count);
		ivMyHead = (ImageView) findViewById(R.id.iv_my_head);

		if (!BeanUtils.isEmpty(info.getNick_name())) {
			tvMyName.setText(info.getNick_name());
		}

		ImageLoader.getInstance().displayImage(info.getAvatar(),
				ivMyHead, UILUtils.getMemDiscOptionForUser());
		updateSignCount();
	}

	/**
	 * The count is the accumulated days from sign info, or 0 when sign info is absent. With 0, the
	 * text is the formatted count plus the not-ranked message. Otherwise it is the count, a
	 * full-width comma, then the nationwide label followed by the stored ranking, so 5 days and
	 * ranking 120 end in the label and 120.
	 */
	private void updateSignCount() {
		int count = 0;
		if (UserInfoCenter.getInstance().getSignInfo() != null) {

			count = UserInfoCenter.getInstance().getSignInfo().getAccumDays();
		}

		String strCount = String.format(getString(R.string.sign_count), count
				+ "");

		if (count == 0) {
			String noRankingText = getString(R.string.sign_not_ranking);					
			tvMyCount.setText(strCount + "，" + noRankingText);
		} else {
			String rankingText = getString(R.string.sign_ranking_nationwide);	
			rankingText += UserInfoCenter.getInstance().getSignInfo()
					.getNationalRanking();
			tvMyCount.setText(strCount + "，" + rankingText);
		}

	}

	/**
	 * Sends the accumulated-rank request with the user's token and id through rankCallback; the 30
	 * is passed on to RequestHelper.
	 */
	private void loadRanking(UserInfo info) {

		RequestHelper helper = new RequestHelper(this);
		ApiRequest request = ApiRequestFactory.accumRankRequest(context,
				info.accessToken, info.userId);
		request.setToken(getString(R.string.system_load_message));
		helper.requestCancelable(request, rankCallback, 30);
	}

	/**
	 * Called from rankCallback. When sign info exists it stores the response's "rank", 0 if
	 * absent, and the header is redrawn before the list is touched. A missing RANK_TOP leaves
	 * rankList unchanged; otherwise the list is cleared, rebuilt in response order and the adapter
	 * is notified.
	 */
	void onRankingLoaded(ResultItem item) {
		
		
		if (UserInfoCenter.getInstance().getSignInfo() != null)
			UserInfoCenter.getInstance().getSignInfo().setNationalRanking(
				item.getInt("rank", 0));		
		updateSignCount();

		List<ResultItem> rankTop = item.getItems("RANK_TOP");
		if (rankTop != null) {

			rankList.clear();
			for (int i = 0; i < rankTop.size(); i++) {
 				ResultItem rankItem = rankTop.get(i);

				RankEntry entry = new RankEntry();
				entry.nickName = rankItem.getString("nick_name");
				entry.avatar = rankItem.getString("avatar");
				entry.signCount = rankItem.getInt("signin_accum");
				entry.rank = rankItem.getInt("rank");				
				rankList.add(entry);
			}
			adapter.notifyDataSetChanged();
		}
	}

}
