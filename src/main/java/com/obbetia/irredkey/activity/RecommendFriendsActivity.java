/*
 * Shows the signed-in user's invite code, their progress toward an invite target and the list of
 * friends they referred, with a share dialog and a button to claim the reward. Once a user is
 * signed in, onCreate builds the views and calls loadInviteCode, which shows the code and sends
 * the friends request. The response comes back through dataCallback to handleFriendsResult, which
 * stores the counts, updates the target area and fills the friends list that FriendAdapter reads.
 * firstPage decides whether a request is cancelable or silent. showShareDialog builds the share
 * text that copyShareText later puts on the clipboard.
 */
package com.obbetia.irredkey.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.api.ApiRequest;
import com.obbetia.api.EventTracker;
import com.obbetia.common.ConstantsUrl;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.AppManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.UILUtils;
import com.zcl.zredkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐好友页
 * 
 */
public class RecommendFriendsActivity extends BaseActionBarActivity implements View.OnClickListener {

	/**
	 * One referred friend as parsed from an item of the friends array; the adapter reads one per
	 * row.
	 */
	private class FriendInfo {
		public String uid;
		public String phone;
		public String nickName;
		public String avatar;
		public String regTime;
	}
	
	Context context;

	TextView noDataView;
	PullToRefreshListView friendListView;
	private ListView listView;
	FriendAdapter friendAdapter;
	/**
	 * handleFriendsResult fills this list and FriendAdapter reads it; a result for page 0 clears
	 * it first.
	 */
	private List<FriendInfo> friends = new ArrayList<FriendInfo>();

	/**
	 * This is true only until onCreate sends the first request, so only that request is cancelable
	 * and later ones run silently.
	 */
	private boolean firstPage = true;
	int page = 0;
	// 当前推荐的好友总数
	private int friendsCount = 0;
	// 目标好友文本
	private String targetText = "";
	// 目标好友人数
	private int targetInviteNum = 0;
	// 领取奖励地址
	private String awardUrl = "";
	// 分享文本
	private String shareText = null;
	
	private TextView inviteCodeView;
	private TextView friendCountView;
	private TextView descView;
	private Button getButton;

	/**
	 * Created in the constructor, so it exists before onCreate sends the first request.
	 */
	private RequestCallback dataCallback;

	public RecommendFriendsActivity() {
		super();
		dataCallback = new RecommendFriendsRequestCallback(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;
		AppManager.getInstance().addActivity(this);
		setWhiteActionBar();
		// 设置标题
		setTitle(R.string.recommend_to_friends);
		// Unlike the order list, the layout is set before the login check, so the page is shown
		// even when login is opened.
		setContentView(R.layout.activity_recommend_friends);
		setCompatibleFitSystemWindow();	
		// 判断用户是否登陆
		if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
			getIntent().putExtra("jumpClassName", this.getLocalClassName());
			UIHelper.toLogin(context);
		} else {
			initViews();
			loadInviteCode();
			firstPage = false;
		}

	}

	private void initViews() {
		inviteCodeView = (TextView) findViewById(R.id.tv_recomment_code);
		// 推荐好友数/好友目标数
		friendCountView = (TextView) findViewById(R.id.tv_friend_count);
		// Shows 0/0 until the first result arrives.
		friendCountView.setText("0/0");
		getButton = (Button) findViewById(R.id.btn_get);
		// The claim button starts disabled; updateTargetViews enables it once the target is
		// reached.
		disableGetButton();
		findViewById(R.id.btn_share).setOnClickListener(this);
		descView = (TextView) findViewById(R.id.tv_desc);
		noDataView = (TextView) findViewById(R.id.tv_no_data);
		friendListView = (PullToRefreshListView) findViewById(R.id.pull_view);
		friendListView.setVisibility(View.GONE);
		// Only pull-up from the end is enabled. The list stays hidden until a result with a
		// friends array arrives.
		friendListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		friendListView.setOnRefreshListener(new RecommendFriendsRefreshListener(this));
		listView = friendListView.getRefreshableView();
		UIHelper.setListViewProperty(listView);
        friendAdapter = new FriendAdapter(context);
        
        listView.setAdapter(friendAdapter);
	}

	/**
	 * 加载用户邀请码
	 */
	private void loadInviteCode() {
		// Reads inviteCode from the current user with no null check, so callers reach this only
		// after confirming that a user is signed in.
		inviteCodeView.setText(UserInfoCenter.getInstance().getUserInfo().inviteCode);
		inviteCodeView.setTextIsSelectable(true);
		requestFriends();
	}

	private void disableGetButton() {
		// 设置按钮背景为灰色
		getButton.setBackgroundColor(getResources().getColor(R.color.gray_split_line_bg));
		// 取消按钮监听器
		getButton.setOnClickListener(null);
		// 禁用
		getButton.setEnabled(false);
	}

	private void enableGetButton() {
		// The click listener is attached only while the button is enabled, so btn_get clicks reach
		// onClick only after the target is met.
		getButton.setBackgroundResource(R.drawable.btn_round_red_bg_selector);
		getButton.setOnClickListener(this);
		getButton.setEnabled(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// 判断用户是否登陆
		UserInfo u = UserInfoCenter.getInstance().getUserInfo();
		String userId = u != null ? u.getUserId() : "";
		// Reloads the code and friends when a signed-in user comes back; otherwise the page is
		// left as it is.
		if (u != null && !TextUtils.isEmpty(userId)) {
			loadInviteCode();
		}

	}


	/**
	 * 刷新我推荐的好友文本。
	 */
	private void updateTargetViews() {
		friendCountView.setText(friendsCount + "/" + targetInviteNum);
		descView.setText(targetText);
		// For example, 3/3 or 4/3 enables the button and 2/3 disables it. 0/0 stays disabled
		// because at least one friend is required.
		if (friendsCount >= targetInviteNum && friendsCount > 0) {
			enableGetButton();
		} else {
			disableGetButton();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_share: // 分享好友
			showShareDialog();
			EventTracker.trackShareRecommend(this);
			break;
		case R.id.btn_get: // 领取奖励
			// 服务器提供的商城页面
			IntegralMallActivity.startWithRedirect(context, awardUrl);
			EventTracker.trackReceivePrize(this);
			break;
		default:
			break;
		}
	}
	
	/** ------------------< Inner Methods > --------------------- */

	/**
	 * 发送好友请求
	 */
	final void requestFriends() {
		UserInfo info = UserInfoCenter.getInstance().getUserInfo();
        String token = info.getAccessToken();
        String uid = info.getUserId();

		ApiRequest request = ApiRequestFactory.friendsQueryRequest(context, token, uid, page);
		request.setToken(getString(R.string.loading_tip));
		RequestHelper helper = new RequestHelper(context);
		// Only the first request, sent from onCreate, is cancelable; requests from onRestart and
		// pull-up use requestSilently.
		if (firstPage) {
			helper.requestCancelable(request, dataCallback, 10);
		} else {
			helper.requestSilently(request, dataCallback, 10);
		}
	}

	/**
	 * 处理好友请求结果
	 */
	final void handleFriendsResult(ResultItem data) {
		// 好友数
		friendsCount = data.getInt("friends_cnt", 0);
		// 目标好友文本
		targetText = data.getString("target_show_text");
		// 目标好友数
		targetInviteNum = data.getInt("target_invite_num", 0);
		// 领取奖励url
		awardUrl = data.getString("target_award_url");
		// 更新目标好友视图区域
		updateTargetViews();

		// 获取好友列表json数据
		List<ResultItem> friendList = data.getItems("friends");
		// If the friends array is missing and the list is empty, the no-friends view is shown. If
		// the list already has rows, the pull-up ends and no more data is marked.
		if(friendList == null) {// 未得到结果
			if (friendAdapter.getCount() == 0) {// 好友列表视图显示"无好友"的缺省页
				noDataView.setVisibility(View.VISIBLE);
				friendListView.setVisibility(View.GONE);
			} else { // 上拉刷新完成，没有多余数据
				friendListView.j();
				friendListView.setHasMoreData(false);
			}
		} else {
			// 刷新新的页面
			if(page == 0 && friends != null)
				friends.clear();
			noDataView.setVisibility(View.GONE);
			friendListView.setVisibility(View.VISIBLE);
			
			// 有好友数据
			int count = friendList.size();
			// An empty page turns hasMoreData off, so pull-up stops: 5 items keep it on, 0 items
			// turn it off.
			boolean hasMoreData = count > 0;
			for (int i = 0; i < count; i++) {
				ResultItem item = friendList.get(i);
				FriendInfo f = new FriendInfo();
				f.uid = item.getString("uid");
				f.nickName = item.getString("nick_name");
				f.avatar = item.getString("avatar");
				f.regTime = item.getString("reg_time");
				friends.add(f);
			}
			
			friendAdapter.notifyDataSetChanged();
			friendListView.j();
			friendListView.setHasMoreData(hasMoreData);
		}
	}

	// 分享
	private void showShareDialog() {
		OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 获取邀请码
        UserInfo u = UserInfoCenter.getInstance().getUserInfo();
		// Without a user the invite code is empty, so the formatted text carries no code.
		String inviteCode = u != null ? u.getInviteCode() : "";
		String s = String.format(getResources().getString(R.string.share_friends_content), inviteCode);
        // 分享标题
        oks.setTitle(getString(R.string.share_site));

        // 分享文本
        oks.setText(s);

        // 分享此内容的网站名称
        oks.setSite(getString(R.string.share_site));

        String logoPath = UIHelper.getLogoPath(context);
        // A local logo file is used when there is one; URL_LOGO is used only when getLogoPath
        // returns null.
        if(logoPath == null)
        	oks.setImageUrl(ConstantsUrl.URL_LOGO);
        else
        	oks.setImagePath(logoPath);

		// 分享链接
		String url = getResources().getString(R.string.share_url);
		// The same share_url serves as the link, the title link and the site link.
		oks.setUrl(url);
		oks.setTitleUrl(url);
		oks.setSiteUrl(url);
		// Kept for copyShareText, which copies the text and link from the most recent dialog.
		shareText = s + url;

		// 隐藏微信收藏按钮分享
		oks.addHiddenPlatform(WechatFavorite.NAME);
		// 隐藏短信按钮分享
		oks.addHiddenPlatform(ShortMessage.NAME);
		Bitmap testImg = BitmapFactory.decodeResource(getResources(),
				R.drawable.logo_linkcopy);
		View.OnClickListener listener = new RecommendFriendsClickListener(this);
		// Adds a copy entry that uses the logo_linkcopy image for both of its states. Its click
		// goes to a RecommendFriendsClickListener built with this activity.
		oks.setCustomerLogo(testImg, testImg, getResources().getString(R.string.copy_text), listener);

		// 执行图文分享
		oks.setShareContentCustomizeCallback(new ShareTextCustomizer());
		oks.show(context);
	}

	/**
	 * Adjusts the content for each platform just before it is sent. Sina Weibo gets its own text
	 * with the code read from inviteCodeView, and WeChat Moments uses the text as its title. Other
	 * platforms keep the dialog's content.
	 */
	private class ShareTextCustomizer implements ShareContentCustomizeCallback {
		@Override
		public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
			// 针对新浪微博，修改分享文本
			if (SinaWeibo.NAME.equals(platform.getName())) {
				paramsToShare
						.setText(String.format(getString(R.string.share_friends_content_sinaweibo),
								inviteCodeView.getText().toString()));
			} else if (WechatMoments.NAME.equals(platform.getName())) {
				paramsToShare.setTitle(paramsToShare.getText());
			}
		}
	}

	/**
	 * 复制分享文本到粘贴板
	 */
	final void copyShareText() {
		ClipboardManager cbm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// Copies the text built by the latest showShareDialog; before any dialog has been shown,
		// shareText is still null.
		cbm.setText(shareText);
		UIHelper.showMessage(context, R.string.copy_success);
	}

	class FriendAdapter extends BaseAdapter {

		private Context context;

		private LayoutInflater inflater;

		public FriendAdapter(Context c) {
			super();
			context = c;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reads the activity's friends list directly, so notifyDataSetChanged has to follow
			// each change to that list.
			return friends.size();
		}

		@Override
		public Object getItem(int position) {
			return friends.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class FriendViewHolder {
			TextView nickNameView;
			TextView phoneView;
			TextView regTimeView;
			ImageView iconView;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			FriendViewHolder holder;
			// A row is inflated only when no recycled view is passed in; otherwise the holder
			// stored in its tag is reused.
			if (convertView == null) {
				holder = new FriendViewHolder();
				convertView = inflater.inflate(R.layout.activity_recommend_friends_item, null);
				holder.nickNameView = (TextView) convertView.findViewById(R.id.tv_nick_name);
				holder.phoneView = (TextView) convertView.findViewById(R.id.tv_phone);
				holder.regTimeView = (TextView) convertView.findViewById(R.id.tv_reg_time);
				holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
				convertView.setTag(holder);
			} else {
				holder = (FriendViewHolder) convertView.getTag();
			}
			
			// 好友数据
			FriendInfo friend = friends.get(position);
			// An empty nickname sets empty text, so a recycled row does not keep a previous
			// friend's name.
			if (!BeanUtils.isEmpty(friend.nickName)) {
				// 显示用户自定义昵称
				holder.nickNameView.setText(friend.nickName);
			} else {
				holder.nickNameView.setText("");
			}
			
			holder.phoneView.setText(friend.phone);
			holder.regTimeView.setText(friend.regTime);
			// The avatar is loaded through the shared ImageLoader with the user display options
			// from UILUtils.
			ImageLoader.getInstance().displayImage(friend.avatar, holder.iconView, UILUtils.getMemDiscOptionForUser());
			return convertView;
		}
	}

}
