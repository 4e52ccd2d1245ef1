/*
 * Shows the signed-in user's profile screen and handles its edits: avatar, nickname, bound mobile
 * number, daily sign-in, points and logout. onCreate reads the user from UserInfoCenter and either
 * sends the visitor to login or builds the rows in initViews, giving each the same clickListener.
 * Server results come back through callback objects built with this activity: responseListener for
 * the sign-in and logout requests made through RequestHelper, and dedicated callbacks for nickname
 * and avatar updates. An avatar pick may first go through a runtime permission request, then
 * returns through onActivityResult to updateAvatar.
 */
package com.obbetia.irredkey.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.easemob.chat.EMChatManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.photo.SelectPhotoActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ActivityInfo;
import com.obbetia.irredkey.data.CoocaaUserInfo;
import com.obbetia.irredkey.data.SignInfo;
import com.obbetia.irredkey.dialog.EditTextDialog;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.irredkey.queryapi.CoocaaUserCenter;
import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.push.UmengRequestManager;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.NetworkUtil;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class UserInfoActivity extends BaseActionBarActivity {
    /**
     * Request code for the photo picker; onActivityResult and onRequestPermissionsResult use the
     * literal 100, which equals this value.
     */
    private static final int AVATAR_REQUEST_CODE = 100;
    /**
     * Tags passed to RequestHelper with the sign-in (9002) and logout (9005) requests;
     * CODE_BIND_MOBILE is the request code for the bind-mobile screen.
     */
    private static final int CODE_SIGN_IN = 9002;
    private static final int CODE_BIND_MOBILE = 9004;
    private static final int CODE_LOGOUT_TAG = 9005;
	Context context;
	ImageView avatarView;
	TextView  nickNameView;
	TextView signinTimesView;
	EditTextDialog nicknameDialog;
    /**
     * Snapshot taken in onCreate; null when nobody is signed in, in which case initViews never
     * runs and the view fields stay null.
     */
    UserInfo user;
    
    Button signButton;
    
    private TextView phoneView;
	private ItemEnterView phoneItem;
    
	/**
	 * Set just before the matching update request and callback are created, so the value sits on
	 * the activity while the request runs.
	 */
	String avatarPath, nickname;
	String tag = UserInfoActivity.class.getSimpleName();
	
	/**
	 * Both listeners are built at field initialisation with this activity, so one instance of each
	 * serves every row and every RequestHelper call.
	 */
	private View.OnClickListener clickListener = new UserInfoClickListener(this);
	private RequestCallback responseListener = new UserInfoResultHandler(this);
	
	private RequestHelper requestHelper;
	TextView integralView;

	/**
	 * Reused buffer of permissions still missing; it is cleared on each avatar pick so entries
	 * from an earlier pick do not linger.
	 */
	private ArrayList<String> permissionList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		context = this;
		setWhiteActionBar();
		this.setTitle(R.string.user_info);
		setContentView(R.layout.activity_user_info);
		
		requestHelper = new RequestHelper(context);
 		
        MyApplication.applyScreenOrientation(this);	
		user = UserInfoCenter.getInstance().getUserInfo();
		// The class name is stored in this activity's own intent before leaving for login, and no
		// views are set up.
		if(user == null){//跳转到登陆界面.
			getIntent().putExtra("jumpClassName", getLocalClassName());
			UIHelper.toLogin(this);
		}else{
			initViews();
		}
	}
	
	private void initViews(){
		
		ItemEnterView avatarItem, nickItem, integralLayout;
		
		signinTimesView = (TextView) findViewById(R.id.signin_times);
		
		signButton = (Button) findViewById(R.id.bt_sign_in);
		signButton.setOnClickListener(clickListener);
		avatarItem = (ItemEnterView) findViewById(R.id.avatar);
		avatarView = (ImageView) avatarItem.getExtraView().findViewById(R.id.head_view);
		avatarItem.setOnClickListener(clickListener);
		// An empty avatar URL shows the bundled default icon instead of calling the image loader.
		if (TextUtils.isEmpty(user.avatar)) {
			avatarView.setImageResource(R.drawable.default_icon);
			
		} else {
			
			ImageLoader.getInstance().displayImage(user.avatar, avatarView, UILUtils.getMemDiscOptionForUser());
		}
		
		
		nickItem = (ItemEnterView) findViewById(R.id.nick_name);
		nickNameView = (TextView) nickItem.getExtraView();
		nickItem.setOnClickListener(clickListener);
		nickNameView.setText(user.nick_name);
		
		phoneItem = (com.obbetia.irredkey.views.ItemEnterView) findViewById(R.id.phone_number);
		phoneView =  (TextView) phoneItem.getExtraView();
		// Only an unbound number gets a click listener, so a bound number cannot be changed from
		// this row.
		if (BeanUtils.isEmpty(user.mobile)) {
			phoneView.setText(getResources().getString(R.string.not_bound));
			phoneView.setTextColor(getResources().getColor(R.color.red));
			phoneItem.setOnClickListener(clickListener);
		} else {
			phoneView.setText(user.mobile);
		}
		ItemEnterView mLinkedAccountsView = (ItemEnterView) findViewById(R.id.ie_bind_accounts);
		mLinkedAccountsView.setOnClickListener(clickListener);
		
		integralLayout = (ItemEnterView) findViewById(R.id.integral);
		integralView = (TextView) integralLayout.getExtraView();
		integralLayout.setOnClickListener(clickListener);
		// The point count from UserInfoCenter is concatenated with an empty string to get text;
		// onResume repeats this.
		integralView.setText(UserInfoCenter.getInstance().getPointNumber()+"");
		integralView.setTextColor(getResources().getColor(R.color.yellow_E24F00));
		
		((TextView)findViewById(R.id.sign_in_title)).setTypeface(FontHelper.defaultTypeface);
		signButton.setTypeface(FontHelper.defaultTypeface);
		signinTimesView.setTypeface(FontHelper.defaultTypeface);
		
		SignInfo sinfo = UserInfoCenter.getInstance().getSignInfo();
		// Without sign-in data the counter shows 0 days; with it, a sign-in already made today
		// disables the button and shows the signed-in label.
		if(!BeanUtils.isEmpty(sinfo)){
			if(sinfo.isSignedToday()){
				signButton.setEnabled(false);
				signButton.setText(R.string.signed_in);
			}
			
			String sinLabel = String.format(getString(R.string.signin_days), sinfo.getContDays());
			signinTimesView.setText(sinLabel);
		}else {
			String sinLabel = String.format(getString(R.string.signin_days), "0");
			signinTimesView.setText(sinLabel);
		}
		
		{//排行榜
			View rankignView = findViewById(R.id.iev_ranking_sign);
			rankignView.setOnClickListener(clickListener);
		}
		{//邀请好友
			ItemEnterView friendsItem = (ItemEnterView) findViewById(R.id.recommend_friends_ie);
			friendsItem.setOnClickListener(clickListener);
			friendsItem.setVisibility(View.GONE);

		}
		{
			// Looks up the same view as the block above, so the row set to GONE there gets this
			// text and listener but stays hidden.
			ItemEnterView remoteItem = (ItemEnterView) findViewById(R.id.recommend_friends_ie);
			TextView extraView = (TextView) remoteItem.getExtraView();
			extraView.setText(R.string.transmitter_remote);
			extraView.setTextColor(getResources().getColor(R.color.red));
			remoteItem.setOnClickListener(clickListener);
		}
		{
			findViewById(R.id.logout).setOnClickListener(clickListener);
		}
		{
			findViewById(R.id.sign_in).setBackgroundColor(getResources().getColor(R.color.white));
		}

		// 重置密码
		ItemEnterView mResetPasswordView = (ItemEnterView)findViewById(R.id.ie_reset_password);
		mResetPasswordView.setOnClickListener(clickListener);

	}
	
	final void openAvatarPicker(){

		// From Android 6.0 (M) camera and storage are runtime permissions; missing ones are
		// requested with code 18, which onRequestPermissionsResult matches, and the picker opens
		// straight away only when none are missing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

			if (permissionList == null) {
				permissionList = new ArrayList<>();
			} else {
				permissionList.clear();
			}

			if (!PermissionsManager.getInstance().hasPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
					) {
				permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
			}
			if (!PermissionsManager.getInstance().hasPermission(this,Manifest.permission.CAMERA)
					) {
				permissionList.add(Manifest.permission.CAMERA);
			}
			if (permissionList.size() > 0) {
				requestPermissions(permissionList.toArray(new String[permissionList.size()]), 18);
			} else {
				Bundle bundleData = new Bundle();
				// The picker is opened with isCrop set to true and AVATAR_REQUEST_CODE here and in
				// both other places it is opened.
				bundleData.putBoolean("isCrop", true);
				UIHelper.forwardTargetActivityForResult(context, SelectPhotoActivity.class, bundleData, AVATAR_REQUEST_CODE);
			}


		} else{
			Bundle bundleData = new Bundle();
			bundleData.putBoolean("isCrop", true);
			UIHelper.forwardTargetActivityForResult(context, SelectPhotoActivity.class, bundleData, AVATAR_REQUEST_CODE);
		}

	}

	final void openBindMobile(){
		
		Intent intent = new Intent(UserInfoActivity.this, BindMobileActivity.class);
		// The result comes back to onActivityResult under CODE_BIND_MOBILE.
		startActivityForResult(intent ,CODE_BIND_MOBILE);
	}
    
    /** {@inheritDoc} */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        Log.d(tag, "onActivityResult, requestCode: "+requestCode);
        // A successful pick returns the image location in the path extra, which updateAvatar sends
        // to the server.
        if (requestCode == 100) {
        	if (resultCode == RESULT_OK) {
            	updateAvatar(data.getStringExtra("path"));
            }
        }
        
        // The number comes from the phoneNumber extra; the row turns black and loses its listener,
        // matching how initViews treats a bound number. The success message shows even when no
        // data came back.
        if (requestCode == CODE_BIND_MOBILE && resultCode == RESULT_OK) {
        	if(data != null) {
                phoneView.setText(data.getStringExtra("phoneNumber"));
        		phoneView.setTextColor(getResources().getColor(R.color.black));
        		phoneItem.setOnClickListener(null);
        		user.setMobile(data.getStringExtra("phoneNumber"));
        		
        		UIHelper.actionReport(context,22);
        	}
        	
        	UIHelper.showMessage(context, getString(R.string.bind_mobile_success));
        }
    }
    
    /////////////////////////////////////////////////////////////////
    // About user info functions
    /////////////////////////////////////////////////////////////////
    /**
     * 更新用户nickname
     */
    final void updateNickname(String nickname) {
    	// Checks run in this order: network, empty input, unchanged name, then signed-in user;
    	// each failure returns before any loading indicator or request.
    	if(!NetworkUtil.isNetworkConnected(this)){
        	UIHelper.showMessage(context, R.string.not_networking);
        	return;
		}
    	if (BeanUtils.isEmpty(nickname)) {
    		UIHelper.showMessage(context, R.string.invalid_input);
    		return;
    	}
    	
    	// Keeping the current nickname sends nothing and only closes the dialog if it is open.
    	if (nickname.equals(user.nick_name)) {
    		//用户没有修改填写用户昵称.
    		if (nicknameDialog != null && nicknameDialog.isShowing()) {
    			nicknameDialog.dismiss();
    		}
    		return;
    	}
    	if (UserInfoCenter.getInstance().getUserInfo() == null ) {
    		UIHelper.showMyDialog(context, getString(R.string.user_token_failure), 1);
    		return;
    	} else {
    		this.nickname = nickname;
    		
    		// Only nick_name is set on the update object.
    		CoocaaUserInfo userInfo = new CoocaaUserInfo();
    		userInfo.nick_name = nickname;

    		// Loading is shown right before the asynchronous call; UserNicknameCallback receives
    		// this activity for the result.
    		showLoading(R.string.system_commit_message);
    		CoocaaUserCenter.getInstance().updateUserInfo(context, userInfo, new UserNicknameCallback(UserInfoActivity.this));
    	}
    }
    
    private void updateAvatar(String path) {
    	if(!NetworkUtil.isNetworkConnected(this)){
        	UIHelper.showMessage(context, R.string.not_networking);
        	return;
		}
    	// The path must convert to a non-null Base64 string before the upload starts.
    	if (UIHelper.imageUriToBase64(path) == null) {
    		UIHelper.showMessage(context, R.string.not_networking);
    		return;
    	}
    	
    	if (UserInfoCenter.getInstance().getUserInfo() == null ) {
    		UIHelper.showMyDialog(context, getString(R.string.user_token_failure), 1);
    		return;
    	} else {
    		this.avatarPath = path;
    		showLoading(R.string.system_commit_message);
    		// The saved path is parsed into a Uri for the upload.
    		CoocaaUserCenter.getInstance().updateUserAvatar(this, Uri.parse(avatarPath), new UserAvatarCallback(this));
    	}
    }
    
    /**
     * 登出， 同时清除UserInfo记录
     */
    final void logout() {
    	
    	UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
    	// The server logout needs the token and id, so it is sent before UserInfoCenter.logout
    	// clears the in-memory user; the local cleanup below runs even when nobody is signed in.
    	if(userInfo != null){
    		
    		//发送登出消息
    		UmengRequestManager.getInstance().uploadLogoutStatus(1);
    		//执行登出
    		quitLogin(userInfo.accessToken, userInfo.userId);
    	}
    	
    	//清除UserInfoCenter对应的内存
    	UserInfoCenter.getInstance().logout();
    	//用户退出登录
    	CoocaaUserCenter.getInstance().logout();
    	
    	//##huanxin Logout
    	EMChatManager.getInstance().logout();
    	
    	//清除sp对应数据
    	SharedPreferences sp = this.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    	// The stored password and access token are overwritten with empty strings rather than
    	// removed, each in its own commit.
    	sp.edit().putString("PASSWORD", "").commit();
    	sp.edit().putString("access_token", "").commit();
    	ActivityInfo event = new ActivityInfo();
    	// An ActivityInfo with code 0 is posted on the default EventBus so subscribers elsewhere
    	// can react to the logout.
    	event.code = 0;
    	EventBus.getDefault().post(event);
    	DzbxkSdk.getInstance().clearUser();

    	//跳转到登陆界面.
    	UIHelper.toLogin(context);
    	// Finishing after opening login removes this screen from the back stack.
    	finish();
	}
    
    /**
     * quit Login
     */
    private void quitLogin(String accessToken, String userId) {
    	
    	ApiRequest request = ApiRequestFactory.quitLoginRequest(accessToken, userId);
    	// Sent silently with CODE_LOGOUT_TAG; logout continues with local cleanup without waiting
    	// for the answer.
    	requestHelper.requestSilently(request, responseListener, CODE_LOGOUT_TAG);
    }
    
    /**
	 * 签到申请
	 */
	final void signIn(){
		
		UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
    	// Without a user, a token-failure dialog is shown and no request is made.
    	if (userInfo == null) {
    		UIHelper.showMyDialog(context, context.getResources().getString(R.string.user_token_failure), 1);
    		return;
    	}
		
		ApiRequest request = ApiRequestFactory.signinRequest(userInfo.getAccessToken(), userInfo.getUserId());
		request.setLoadingMessage(getString(R.string.system_commit_message));
		// A cancelable request that shows the commit message; its result reaches responseListener
		// tagged CODE_SIGN_IN.
		requestHelper.requestCancelable(request, responseListener, CODE_SIGN_IN);
	}

	final void showNicknameDialog(){
		
		if(!NetworkUtil.isNetworkConnected(this)){
        	UIHelper.showMessage(context, R.string.not_networking);
        	return;
		}
		// A new dialog replaces nicknameDialog on every call, prefilled with the current nickname
		// and capped at the remotename_length resource.
		nicknameDialog = new NicknameInputDialog(this, context, R.style.MyDialog);
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();

		// The width is a dimension resource resolved to pixels.
		int windowWidth = (int) context.getResources().getDimension(R.dimen.DIMEN_900PX);

		nicknameDialog.setWindowLayout(windowWidth, 1);
		String title;
    	title = getString(R.string.mod_nickname_title);
		nicknameDialog.setTitleText(title);
		nicknameDialog.setContentText(user.nick_name);

		int maxLength = getResources().getInteger(R.integer.remotename_length);
		nicknameDialog.setMaxLength(maxLength);
		// Font sizes divide a pixel dimension by the screen density and truncate to int; for
		// example 150 px at density 2.5 gives 60.
		float titleSize = (int)(context
				.getResources().getDimension(R.dimen.DIMEN_60PX)/dm.density);
		nicknameDialog.setTitleSize(titleSize);
		int yesButtonSize = (int) (context.getResources()
				.getDimension(R.dimen.DIMEN_50PX)/dm.density);
		nicknameDialog.setYesButtonSize(yesButtonSize);
		int noButtonSize = (int) (context.getResources()
				.getDimension(R.dimen.DIMEN_50PX)/dm.density);
		nicknameDialog.setNoButtonSize(noButtonSize);
		nicknameDialog.show();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Null when onCreate sent the user to login, since initViews then never ran; otherwise the
		// points are refreshed each time this screen returns.
		if(integralView != null)
			integralView.setText(UserInfoCenter.getInstance().getPointNumber()+"");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 18) {
			// Both permissions are checked again through PermissionsManager instead of reading
			// grantResults, so the picker opens only if both are held now; the literal 100 matches
			// AVATAR_REQUEST_CODE.
			if (PermissionsManager.getInstance().hasPermission(this,Manifest.permission.CAMERA)
					&& PermissionsManager.getInstance().hasPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
					) {
				Bundle bundleData = new Bundle();
				bundleData.putBoolean("isCrop", true);
				UIHelper.forwardTargetActivityForResult(context, SelectPhotoActivity.class, bundleData, 100);

			}else {
				ToastUtils.showGlobalShort("开启权限失败,请在设置中开启相机和存储权限!");
			}
		}


		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
