/*
 * Runs the password login screen and its third-party sign-ins. onCreate sets up the views,
 * restores the saved account and password from the "userInfo" preferences and binds the click
 * handlers. A password login, a third-party login and a profile fetch each go through
 * RequestHelper to one shared LoginResponseHandler, tagged with request codes 1002, 1003 and 1004.
 * The register, forgot-password, SMS and Coocaa screens report back through onActivityResult under
 * codes 1000, 1001, 1005 and 60000. Some click listeners are removed while a login is pending and
 * are put back through clickEvent, as onLoginFailed does.
 */
package com.obbetia.irredkey.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.ForgetPasswordActivity;
import com.obbetia.irredkey.activity.RegisterActivity;
import com.obbetia.irredkey.activity.baseactivity.BaseSwipeBackActivity;
import com.obbetia.irredkey.activity.chat.ChatLoginManager;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.activity.login.threelogin.CoocaaLoginActivity;
import com.obbetia.irredkey.activity.login.threelogin.SocialLogin;
import com.obbetia.irredkey.activity.login.threelogin.WeChatLogin;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.device.NetworkChecker;
import com.obbetia.irredkey.dialog.TipsDialog;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.push.UmengRequestManager;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ActivityUtils;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.message.PushAgent;
import com.zcl.zredkey.R;

/**
 * As a SocialLogin.LoginListener it gets social login outcomes: onLoginSuccess turns them into a
 * server login, and onLoginFailed rebinds the clicks.
 */
public class LoginActivity extends BaseSwipeBackActivity implements SocialLogin.LoginListener {

    Context context;
    EditText accountInput;
    EditText passwordInput;
    private Button loginButton;
    private ImageView titleRightIcon;
    private TextView forgetView;
    private TextView smsLoginView;
    private RequestHelper requestHelper;
    SharedPreferences prefs;
    private WeChatLogin wechatLogin;
    private SocialLogin weiboOrQqLogin;
    /**
     * Static, so it is shared by every instance. onCreate sets it to true and onDestroy sets it to
     * false, which lets other code test whether a login screen is alive.
     */
    public static boolean isActive = false;
    /**
     * One callback serves all three request kinds; the request code passed with each request tells
     * the responses apart.
     */
    private RequestCallback requestCallback = new LoginResponseHandler(this);
    /**
     * Attached to the password field in initData so that an editor action on that field is handled
     * by LoginEditorActionListener.
     */
    private TextView.OnEditorActionListener editorActionListener = new LoginEditorActionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Swipe-to-finish is switched off before super.onCreate runs, so this screen closes only
        // through finish paths such as handleExit.
        setSlideFinish(false);
        super.onCreate(savedInstanceState);
        isActive = true;
        this.context = this;
        setContentView(R.layout.activity_login);
        MyApplication.applyScreenOrientation(this);
        this.requestHelper = new RequestHelper(this.context);

        // Order matters: initData reads prefs and the views that initViews assigns, and would
        // dereference null fields if it ran first.
        this.initViews();
        this.initData();

        Intent intent = getIntent();
        // The extra key is matched exactly as spelled. When it is true, the user stored in
        // UserInfoCenter gets a profile fetch with code 1004; without a stored user nothing is
        // sent.
        if (intent != null && intent.getBooleanExtra("REIGSTER_SUCCESS", false)) {
            UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
            if (userInfo != null) {
                this.fetchUserInfo(userInfo.getAccessToken(), userInfo.getUserId());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
    }

    private void initViews() {
        // Opened here so that prefs is ready before initData reads USER_NAME, ISCHECK and
        // PASSWORD.
        this.prefs = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        accountInput = (EditText) findViewById(R.id.loginET);
        passwordInput = (EditText) findViewById(R.id.passwordET);
        loginButton = (Button) findViewById(R.id.item_login);
        forgetView = (TextView) findViewById(R.id.forget);
        titleRightIcon = (ImageView) findViewById(R.id.title_btn_right);
        smsLoginView = (TextView) findViewById(R.id.tv_smsLogin);
        findViewById(R.id.title_btn_left).setVisibility(View.GONE);

        FontHelper.applyTypeface(forgetView);
        FontHelper.applyTypeface(smsLoginView);
        FontHelper.applyTypeface(loginButton);
        FontHelper.applyTypeface(titleRightIcon);
    }

    /**
     * Gives each view its own ClickHandler. The handler holds no state and reaches the activity
     * through its outer reference, so which instance a view gets makes no difference. Called once
     * during setup and again to restore the listeners that unbindClickListeners removed.
     */
    final void clickEvent() {
        loginButton.setOnClickListener(new ClickHandler());
        forgetView.setOnClickListener(new ClickHandler());
        smsLoginView.setOnClickListener(new ClickHandler());
        titleRightIcon.setOnClickListener(new ClickHandler());

        findViewById(R.id.iv_coocaa_login).setOnClickListener(new ClickHandler());
        findViewById(R.id.iv_wechat_login).setOnClickListener(new ClickHandler());
        findViewById(R.id.iv_qq_login).setOnClickListener(new ClickHandler());
        findViewById(R.id.iv_weibo_login).setOnClickListener(new ClickHandler());
        findViewById(R.id.rl_coocaa_login).setOnClickListener(new ClickHandler());
        findViewById(R.id.rl_wechat_login).setOnClickListener(new ClickHandler());
        findViewById(R.id.rl_qq_login).setOnClickListener(new ClickHandler());
        findViewById(R.id.rl_weibo_login).setOnClickListener(new ClickHandler());
        findViewById(R.id.tv_toregister).setOnClickListener(new ClickHandler());
        findViewById(R.id.tv_user_agreement).setOnClickListener(new ClickHandler());
    }

    /**
     * Removes only four listeners: the login button, the forgot link, the SMS link and the title
     * icon. The social, register and agreement views stay clickable. clickEvent reattaches all of
     * them.
     */
    private void unbindClickListeners() {
        loginButton.setOnClickListener(null);
        forgetView.setOnClickListener(null);
        smsLoginView.setOnClickListener(null);
        titleRightIcon.setOnClickListener(null);
    }

    private void initData() {
        // Uses an empty account when no USER_NAME has been saved.
        this.accountInput.setText(this.prefs.getString("USER_NAME", ""));
        // ISCHECK defaults to true, so a saved PASSWORD is filled in unless the flag was stored as
        // false.
        if (!prefs.getBoolean("ISCHECK", true)) {
            passwordInput.setText("");
        } else {
            passwordInput.setText(this.prefs.getString("PASSWORD", ""));
        }

        String textString = this.accountInput.getText().toString();
        // Focus goes to the account field when it is empty, otherwise to the password field, so a
        // returning user can type the password straight away.
        if (BeanUtils.isEmpty(textString)) {
            this.accountInput.requestFocus();
        } else {
            this.passwordInput.requestFocus();
        }

        // Attached after the saved account has been set, so restoring that text does not trigger
        // LoginTextWatcher.
        this.accountInput.addTextChangedListener(new LoginTextWatcher(this));
        this.passwordInput.setOnEditorActionListener(this.editorActionListener);
        this.clickEvent();
    }

    /**
     * Passes the typed account as the "mobile" extra. A RESULT_OK under code 1000 leads to a
     * profile fetch in onActivityResult.
     */
    public void toRegister() {
        Intent intent = new Intent(this.context, RegisterActivity.class);
        intent.putExtra("mobile", this.accountInput.getText().toString());
        this.startActivityForResult(intent, 1000);
    }

    /**
     * Code 1005 makes onActivityResult run the chat login and then the profile fetch for the
     * stored user.
     */
    public void toSmsLogin() {
        Intent intent = new Intent(this.context, SmsLoginActivity.class);
        intent.putExtra("mobile", this.accountInput.getText().toString());
        startActivityForResult(intent, 1005);
    }

    /**
     * Code 1001 makes onActivityResult restore the returned phone number and show the
     * reset-success message.
     */
    public void toForgetPassword() {
        Intent intent = new Intent(this.context, ForgetPasswordActivity.class);
        intent.putExtra("mobile", this.accountInput.getText().toString());
        startActivityForResult(intent, 1001);
    }

    /**
     * The network check comes first, then validateInput. Only valid input saves the account as
     * USER_NAME, sends the request and removes the four main listeners, so repeated taps do not
     * send another request. The password is not written to preferences here.
     */
    final void attemptLogin() {
        if (!NetworkChecker.isNetworkAvailable(this)) {
            UIHelper.showMessage(this.context, R.string.network_check);
        } else {
            if (this.validateInput()) {
                String account = this.accountInput.getText().toString();
                String password = this.passwordInput.getText().toString();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("USER_NAME", account);
                // commit writes the account synchronously, before the request goes out.
                editor.commit();
                this.loginWithAccount(account, password);
                this.unbindClickListeners();
            }
        }
    }

    /**
     * Checks run in order, and the first failure shows its single message and returns false. For
     * example, with both fields empty only str_usr_empty appears. The account must pass
     * StringUtils.isMobileNO, and the password must pass StringUtils.validatePsw, which is given
     * the password field itself and false.
     */
    private boolean validateInput() {
        String account = this.accountInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        boolean valid = false;
        if (BeanUtils.isEmpty(account)) {
            UIHelper.showMessage(this.context, R.string.str_usr_empty);
        } else if (!StringUtils.isMobileNO(account)) {
            UIHelper.showMessage(this.context, R.string.str_usr_error);
        } else if (BeanUtils.isEmpty(password)) {
            UIHelper.showMessage(this.context, R.string.str_pwd_empty);
        } else if (!StringUtils.validatePsw(this.context, this.passwordInput, false)) {
            UIHelper.showMessage(this.context, R.string.psw_error);
        } else {
            valid = true;
        }

        return valid;
    }

    /**
     * The response reaches the shared requestCallback under code 1002. The token set here is the
     * text of a string resource.
     */
    public void loginWithAccount(String account, String password) {
        ApiRequest apiRequest = ApiRequestFactory.loginRequest(account, password);
        apiRequest.setToken(this.context.getString(R.string.str_login_Landing));
        this.requestHelper.requestNonCancelable(apiRequest, this.requestCallback, 1002);
    }

    /**
     * The platform string comes from onLoginSuccess, and the response reaches requestCallback
     * under code 1003.
     */
    public void loginWithThirdParty(String platform, String openId, String userName, String icon) {
        ApiRequest apiRequest = ApiRequestFactory.thirdAccountLoginRequest(platform, openId, userName, icon);
        apiRequest.setToken(this.context.getString(R.string.get_userinfo_landing));
        this.requestHelper.requestNonCancelable(apiRequest, this.requestCallback, 1003);
    }

    /**
     * Called after registration from onCreate and from results 1000 and 1005, with the stored
     * user's access token and id. The response arrives under code 1004.
     */
    public void fetchUserInfo(String accessToken, String userId) {
        ApiRequest apiRequest = ApiRequestFactory.profileQueryRequest(accessToken, userId);
        apiRequest.setToken(this.context.getString(R.string.get_userinfo_landing));
        this.requestHelper.requestNonCancelable(apiRequest, this.requestCallback, 1004);
    }

    /**
     * Builds a two-button dialog through LoginConfirmDialog, which defines what the buttons do.
     * Each text size is a pixel dimension divided by density. For example, 90 px at density 3.0
     * gives a size of 30.
     */
    public void showRegisterFailDialog() {
        TipsDialog tipsDialog = new LoginConfirmDialog(this, this.context, R.style.MyDialog);
        tipsDialog.setdialog((int) (this.getResources().getDimension(R.dimen.DIMEN_868PX)), 1.0f);
        tipsDialog.setTitleText(this.context.getResources().getString(R.string.mobile_cannot_register));
        DisplayMetrics dm = new DisplayMetrics();
        dm = this.context.getResources().getDisplayMetrics();
        tipsDialog.setTitleSize((int) (this.context.getResources().getDimension(R.dimen.DIMEN_60PX) / dm.density));
        tipsDialog.setBtnYesSize((int) (this.context.getResources().getDimension(R.dimen.DIMEN_60PX) / dm.density));
        tipsDialog.setBtnYesText(this.context.getResources().getString(R.string.cancel_bn));
        tipsDialog.setBtnNoVisible(View.VISIBLE);
        tipsDialog.setBtnNoText(this.context.getResources().getString(R.string.register));
        tipsDialog.setBtnNoSize((int) (this.context.getResources().getDimension(R.dimen.DIMEN_60PX) / dm.density));
        tipsDialog.setInfoVisible(View.GONE);
        tipsDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from CoocaaLoginActivity carries openId, nickName, avatar and accessToken
        // extras. They are stored in UserInfoCenter with type 1, then passed to onLoginSuccess as
        // type 1, which maps to "coocaa".
        if (requestCode == 60000) {

            if (resultCode == Activity.RESULT_OK) {
                String openId = data.getStringExtra("openId");
                String nickName = data.getStringExtra("nickName");
                String icon = data.getStringExtra("avatar");
                UserInfoCenter.setUserInfo(openId, nickName, icon, 1, data.getStringExtra("accessToken"));
                this.onLoginSuccess(1, openId, nickName, icon);
            }

        } else if (requestCode == 1000) {
            // Registration succeeded: the user stored in UserInfoCenter gets a profile fetch, and
            // nothing happens when no user is stored.
            if (resultCode == Activity.RESULT_OK) {
                UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
                if (userInfo != null) {
                    this.fetchUserInfo(userInfo.getAccessToken(), userInfo.getUserId());
                }
            }
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned phone number fills the account field only when data is present. The
                // success message is shown in either case.
                if (data != null) {
                    accountInput.setText(data.getStringExtra("phoneNumber"));
                }

                UIHelper.showMessage(this.context, this.getResources().getString(R.string.reset_password_success));
            }
        } else if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
                if (userInfo != null) {
                    // Runs the chat login before the profile fetch, and only when a user is stored.
                    ChatLoginManager.getInstance().login();
                    this.fetchUserInfo(userInfo.getAccessToken(), userInfo.getUserId());
                }
            }
        }
    }


    @Override
    public void onLoginSuccess(int loginType, String openId, String nickName, String avatar) {
        // An empty or null openId stops here with a long toast, and no server request is made.
        if (TextUtils.isEmpty(openId)) {
            ToastUtils.showGlobalLong("第三方登录openId返回为空，请稍后再试");
        } else {
            // platformName starts as "weibo", so type 4 and any unmatched type both send "weibo".
            // For example, type 3 gives "wechat" and type 1 gives "coocaa".
            String platformName = "weibo";
            if (loginType == 4) {
                platformName = "weibo";
            } else if (loginType == 3) {
                platformName = "wechat";
            } else if (loginType == 2) {
                platformName = "qq";
            } else if (loginType == 1) {
                platformName = "coocaa";
            }
            this.loginWithThirdParty(platformName, openId, nickName, avatar);
        }
    }

    @Override
    public boolean onBackClicked() {
        handleExit();
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleExit finishes the activity, and the key event is still passed on to
        // super.onKeyDown afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoginFailed(int loginType) {
        this.clickEvent();
    }

    /**
     * Maps the clicked view id to an action. Both the icon and its row view trigger each login
     * option, and each third-party option clears the password field first.
     */
    class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.item_login) { // login
                attemptLogin();
            } else if (id == R.id.forget) { // forget password
                toForgetPassword();
            } else if (id == R.id.iv_wechat_login || id == R.id.rl_wechat_login) {
                passwordInput.setText("");
                // Unlike the QQ and Weibo paths, the WeChat path keeps the click listeners bound.
                wechatLogin = new WeChatLogin(context);
                wechatLogin.login(false);
            } else if (id == R.id.iv_qq_login || id == R.id.rl_qq_login) {
                passwordInput.setText("");
                // One SocialLogin field serves both QQ and Weibo. A new instance replaces it on
                // every tap, with "QQ" or "SinaWeibo" as the platform.
                weiboOrQqLogin = new SocialLogin(context, "QQ");
                weiboOrQqLogin.authorize(false);
                //点击以后监听不能再点了
                unbindClickListeners();
            } else if (id == R.id.iv_weibo_login || id == R.id.rl_weibo_login) {
                passwordInput.setText("");
                weiboOrQqLogin = new SocialLogin(context, "SinaWeibo");
                weiboOrQqLogin.authorize(false);
                unbindClickListeners();
            } else if (id == R.id.iv_coocaa_login || id == R.id.rl_coocaa_login) {
                passwordInput.setText("");
                Intent intent = new Intent(context, CoocaaLoginActivity.class);
                // Code 60000 is the case onActivityResult reads for the Coocaa extras.
                startActivityForResult(intent, 60000);
            } else if (id == R.id.tv_smsLogin) {
                toSmsLogin();
            } else if (id == R.id.title_btn_right) { // exit
                handleExit();
            } else if (id == R.id.tv_toregister) {
                toRegister();
            } else if (id == R.id.tv_user_agreement) {
                UIHelper.toUserAgreement(context);
            }
        }
    }

    /**
     * When UIHelper.isLogin accepts the stored user, the Umeng push registration id is uploaded
     * with type 1; otherwise only a debug line is logged. The activity finishes in both cases.
     */
    final void handleExit() {
        if (UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            String deviceToken = PushAgent.getInstance(this).getRegistrationId();
            UmengRequestManager.getInstance().uploadDeviceToken(1, deviceToken);
        } else {
            DebugLog.debug("LoginActivity", "未登录状态");
        }

        this.finish();
    }

    /**
     * Starts HomeActivity only when ActivityUtils reports that none exists, so a second copy is
     * not opened.
     */
    final void goHome() {
        if (!ActivityUtils.isExsitActivity(this, HomeActivity.class)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    // Hide soft keyboard
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the test runs once per gesture. The event always goes on
        // to super, so taps still reach the views under them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideKeyboard(view, ev)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends the broadcast only when the starting intent has a non-empty jumpClassName. It copies
     * all of that intent's extras, jumpClassName included, so receivers see the keys this screen
     * was started with.
     */
    final void sendLoginSuccessBroadcast() {
        String jumpClassName = null;
        Intent intent = getIntent();
        if (intent != null) {
            jumpClassName = getIntent().getStringExtra("jumpClassName");
        }
        if (!TextUtils.isEmpty(jumpClassName)) {
            Log.d("LoginActivity", "jumpHome.sendBroadcast : com.obbetia.irredkey.ACTION_LoginSuccessNOTIFICATION");
            Intent sendIntent = new Intent("com.obbetia.irredkey.ACTION_LoginSuccessNOTIFICATION");
            sendIntent.putExtras(getIntent().getExtras());
            sendBroadcast(sendIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sets the slide-in animation each time the screen starts.
        overridePendingTransition(R.anim.push_bottom_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Because finish is overridden, every exit path, including handleExit and back, gets the
        // slide-out animation. The override follows super.finish, as the platform requires.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
