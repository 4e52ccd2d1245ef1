/*
 * Shows the signed-in user's phone binding and four third-party account toggles (coocaa, WeChat,
 * QQ, Weibo), and sends the requests that query, bind and unbind those accounts. onCreate builds
 * the views, fills the phone row from UserInfoCenter, asks the server for the current bindings and
 * then attaches a listener object to each toggle. Every request goes through one RequestHelper
 * with one shared callback object, and the UI helpers map a platform string ("qq", "weibo",
 * "coocaa", "wechat") to its toggle. A toggle's tag holds the bound openId: showBoundAccount sets
 * it and resetToggle clears it. Social logins report back through onLoginSuccess and
 * onLoginFailed, and the coocaa login reports back through onActivityResult.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.obbetia.api.ApiRequest;
import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.login.threelogin.SocialLogin;
import com.obbetia.irredkey.activity.login.threelogin.WeChatLogin;
import com.obbetia.irredkey.activity.views.MoreItemViewImageToggle;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

/**
 * 页面－绑定第三方帐号
 */
public class BindAccountActivity extends BaseActionBarActivity implements SocialLogin.LoginListener  {

    /** 上下文 */
    public Context context = null;
    /**
     * 网络请求辅助类
     */
    private RequestHelper requestHelper = null;
    /**
     * 回调
     */
    private RequestCallback responseListener = new BindAccountResultProcessor(this);

    /**
     * Phone-number row; it is clickable only when the user has no phone bound.
     */
    private ItemEnterView mobileItem;
    MoreItemViewImageToggle coocaaToggle;
    MoreItemViewImageToggle wechatToggle;
    MoreItemViewImageToggle qqToggle;
    MoreItemViewImageToggle weiboToggle;

    /**
     * Held as fields for the toggle listener classes, which receive this activity; nothing in this
     * file assigns them.
     */
    SocialLogin threeLoginManager;
    WeChatLogin threeLoginHelper;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context=this;
        setContentView(R.layout.activity_bind_account);
        setTitle(R.string.bind_other_accounts);
        // Applied after setContentView and before any view lookups; requestHelper must exist
        // before initViews, because initViews ends by sending the status query.
        MyApplication.applyScreenOrientation(this);
        requestHelper = new RequestHelper(context);
        initViews();
    }

    private void initViews(){
        mobileItem = (ItemEnterView) findViewById(R.id.ie_bind_mobile);

        coocaaToggle =(MoreItemViewImageToggle) findViewById(R.id.bind_coocaa);
        wechatToggle =(MoreItemViewImageToggle) findViewById(R.id.bind_wechat);
        qqToggle =(MoreItemViewImageToggle) findViewById(R.id.bind_qq);
        weiboToggle =(MoreItemViewImageToggle) findViewById(R.id.bind_weibo);

        coocaaToggle.setIcoImageResource(R.drawable.bind_coocaa);
        wechatToggle.setIcoImageResource(R.drawable.bind_wechat);
        qqToggle.setIcoImageResource(R.drawable.bind_qq);
        weiboToggle.setIcoImageResource(R.drawable.bind_sinaweibo);

        coocaaToggle.setTitleText(getString(R.string.bind_coocaa_title));
        wechatToggle.setTitleText(getString(R.string.bind_wechat_title));
        qqToggle.setTitleText(getString(R.string.bind_qq_title));
        weiboToggle.setTitleText(getString(R.string.bind_weibo_title));

        coocaaToggle.setTitleExpText(getString(R.string.not_bound));
        wechatToggle.setTitleExpText(getString(R.string.not_bound));
        qqToggle.setTitleExpText(getString(R.string.not_bound));
        weiboToggle.setTitleExpText(getString(R.string.not_bound));

        // A null user falls into the else branch: the row reads "mobile phone" with empty text and
        // no click handler. Only a non-null user with an empty mobile gets the bind-phone prompt
        // and listener.
        UserInfo userInfo= UserInfoCenter.getInstance().getUserInfo();
        TextView mobile= (TextView) mobileItem.getExtraView();
        if(userInfo!=null && TextUtils.isEmpty(userInfo.mobile)){
            mobileItem.setTitleText(getString(R.string.no_bound_mobile_phone));
            mobile.setText("");
            mobileItem.setOnClickListener(new BindAccountMobileClickListener(this));
        }else{
            mobileItem.setTitleText(getString(R.string.mobile_phone));
            // The bound number is shown through StringUtils.replaceMobile rather than raw.
            mobile.setText(userInfo == null ? "" : StringUtils.replaceMobile(userInfo.mobile));
            mobileItem.setOnClickListener(null);
        }

        // Every toggle starts as "not bound" in its grey icon, and the status query response is
        // what can switch some of them to bound.
        queryBindStatus();
        initAdapters();
    }

    /**
     * 初始化项目事件处理器
     */
    public void initAdapters() {
        // 酷开登录
        coocaaToggle.setAdapter(new BindAccountCoocaaToggleListener(this));
        // 绑定微信
        wechatToggle.setAdapter(new BindAccountWechatToggleListener(this));
        // 绑定QQ
        qqToggle.setAdapter(new BindAccountQqToggleListener(this));
        // 绑定微博
        weiboToggle.setAdapter(new BindAccountWeiboToggleListener(this));
    }

    /**
     * 检查是否是暂时的账号
     * @return 是否是暂时的账号
     */
     final boolean isTemporaryAccount(){
        // A third_account value of -1 is treated as a temporary account: a long global toast is
        // shown and the caller gets true.
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        if (-1 == userInfo.getThird_account()) {
            ToastUtils.showGlobalLong(getString(R.string.temporary_account_bind));
            return true;
        }else{
            return false;
        }
    }

    /**
     * ======================= 网络访问
     */

    public void queryBindStatus(){
        // The query is skipped when no user is cached or when third_account is -1, the same value
        // isTemporaryAccount rejects, so those users keep the all-unbound UI.
        if (UserInfoCenter.getInstance().getUserInfo() != null && -1 != UserInfoCenter.getInstance().getUserInfo().getThird_account()) {
            UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
            ApiRequest request = ApiRequestFactory.userBindAccountRequest(userInfo.getAccessToken(), userInfo.getUserId());
            // Sent non-cancelable with code 7001; the bind and unbind calls below use 7002 and
            // 7003 with the same callback object.
            requestHelper.requestNonCancelable(request, responseListener,7001);
        }
    }

    /**
     * Describe the latest bind attempt; bindWithToken overwrites only platform.
     */
    String platform,nickName,openId;
    /**
     * 绑定第三方账号
     */
    public void bindThirdAccount(String accType,String access_token,String third_token) {
        // The parameters cross over: access_token carries the openId and third_token carries the
        // nickname, as onActivityResult and onLoginSuccess pass them, so openId and nickName here
        // end up holding those values.
        platform=accType;
        nickName=third_token;
        openId=access_token;
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        ApiRequest apiRequest = ApiRequestFactory.bindThirdAccountRequest(userInfo.getAccessToken(), userInfo.getUserId(),accType,access_token,third_token);
        // The token set on the request is the "binding" tip string, unlike the status query, which
        // sets none.
        apiRequest.setToken(getResources().getString(R.string.binding_tip));
        requestHelper.requestCancelable(apiRequest, responseListener,7002);
    }

    /***
     * 解除绑定用户uid下的第三方账号
     */
    public void bindWithToken(String accType, String uid) {
        // An empty uid returns with no message and no request.
        if(BeanUtils.isEmpty(uid)) return;
        platform=accType;
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            UIHelper.showMyDialog(context, context.getResources().getString(R.string.user_token_failure), 1);
            return;
        }else{
            // Despite the method name, this sends the unbind request for the given platform and
            // uid.
            ApiRequest apiRequest = ApiRequestFactory.unbindThirdAccountRequest(userInfo.getAccessToken(), userInfo.getUserId(), accType,uid);
            requestHelper.requestCancelable(apiRequest, responseListener,7003);
        }
    }

    /********************* UI Logic for handle callback events *******************************/

    /**
     * 显示用户已经绑定的第三方登录
     * @param platform
     * @param nickName
     * @param openId
     */
    final void showBoundAccount(String platform,String nickName,String openId){
        // Starts at 0 and null, so an unrecognised platform string matches no branch and the guard
        // below leaves the UI unchanged.
        int iconRes = 0;
        MoreItemViewImageToggle toggle = null;
        if ("qq".equals(platform)) {
            toggle = qqToggle;
            iconRes = R.drawable.bind_qq_checked;
        } else if ("weibo".equals(platform)) {
            toggle = weiboToggle;
            iconRes = R.drawable.bind_sinaweibo_checked;
        } else if ("coocaa".equals(platform)) {
            toggle = coocaaToggle;
            iconRes = R.drawable.bind_coocaa_checked;
        } else if ("wechat".equals(platform)) {
            toggle = wechatToggle;
            iconRes = R.drawable.bind_wechat_checked;
        }
        // Marks the row bound: checked switch, "checked" icon, nickname in black, and the openId
        // stored as the tag that markChecked later tests.
        if(toggle!=null && iconRes!=0){
            toggle.setSwitchChecked(true);
            toggle.setIcoImageResource(iconRes);
            toggle.setTitleExpText(nickName);
            toggle.setTitleExpTextColor(getResources().getColor(R.color.black));
            toggle.setTag(openId);
        }
    }

    /**
     * 多个第三方账号绑定UI处理
     * @param platform
     */
    void markChecked(String platform){
        MoreItemViewImageToggle toggle=null;
        if ("qq".equals(platform)) {
            toggle = qqToggle;
        } else if ("weibo".equals(platform)) {
            toggle = weiboToggle;
        } else if ("coocaa".equals(platform)) {
            toggle = coocaaToggle;
        } else if ("wechat".equals(platform)) {
            toggle = wechatToggle;
        }
        // A toggle is re-checked only if its tag is non-null, that is, only if showBoundAccount
        // has recorded an openId for it and resetToggle has not cleared it since.
        if(toggle!=null && toggle.getTag()!=null){
            toggle.setSwitchChecked(true);
        }
    }
    /**
     * 第三方登陆失败，取消Toggle check
     * @param platform
     */
    void markUnchecked(String platform){
        MoreItemViewImageToggle toggle=null;
        if ("qq".equals(platform)) {
            toggle = qqToggle;
        } else if ("weibo".equals(platform)) {
            toggle = weiboToggle;
        } else if ("coocaa".equals(platform)) {
            toggle = coocaaToggle;
        } else if ("wechat".equals(platform)) {
            toggle = wechatToggle;
        }
        // Only unchecks the switch; icon, text and tag are left as they were.
        if(toggle!=null){
            toggle.setSwitchChecked(false);
        }
    }

    /**
     * 解除绑定成功，切换Toggle显示
     * @param platform
     */
     final void resetToggle(String platform){
        int iconRes = 0;
        MoreItemViewImageToggle toggle=null;
        if ("qq".equals(platform)) {
            toggle = qqToggle;
            iconRes = R.drawable.bind_qq;
        } else if ("weibo".equals(platform)) {
            toggle = weiboToggle;
            iconRes = R.drawable.bind_sinaweibo;
        } else if ("coocaa".equals(platform)) {
            toggle = coocaaToggle;
            iconRes = R.drawable.bind_coocaa;
        } else if ("wechat".equals(platform)) {
            toggle = wechatToggle;
            iconRes = R.drawable.bind_wechat;
        }
        if(toggle!=null && iconRes!=0){
            // Clearing the tag undoes showBoundAccount, so markChecked will no longer re-check
            // this toggle.
            toggle.setTag( null);
            toggle.setSwitchChecked(false);
            toggle.setIcoImageResource(iconRes);
            toggle.setTitleExpText(getResources().getString(R.string.not_bound));
            toggle.setTitleExpTextColor(getResources().getColor(R.color.gray));
        }
    }

    /**
     * 解除的是当前登录所用的第三方账号时，清除缓存的用户数据
     * @param accType
     */
     final void clearCachedUserInfo(String accType){
        // Maps the platform to the same numbers getPlatformName decodes (coocaa 1, qq 2, wechat 3,
        // weibo 4). For example, unbinding "wechat" gives 3, and the cached file is cleared only
        // when the user's third_account is also 3.
        int cocaa = 0;
        if ("qq".equals(accType)) {
            cocaa = 2;
        } else if ("weibo".equals(accType)) {
            cocaa = 4;
        } else if ("coocaa".equals(accType)) {
            cocaa = 1;
        } else if ("wechat".equals(accType)) {
            cocaa = 3;
        }
        // 当前登录账号类型与解除的账号类型一致时清除缓存
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        if(cocaa!=0 && cocaa == userInfo.getThird_account()) {
            // Overwrites the persisted "UserInfoCenter.dat" object with null; the in-memory
            // UserInfoCenter instance is not touched here.
            UIHelper.saveObject(context, "UserInfoCenter.dat", null);
        }
    }

    /**
     * 页面回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 60000 is the coocaa login result. RESULT_OK binds with the returned openId and nickname
        // in the same crossed order as bindThirdAccount expects, and any other result unchecks the
        // coocaa switch.
        if(requestCode == 60000){
            if(resultCode == RESULT_OK){
                String openId = data.getStringExtra("openId");
                String nickName = data.getStringExtra("nickName");
                bindThirdAccount("coocaa",openId,nickName);
            }else{
                markUnchecked("coocaa");
            }
        }
    }

    private String getPlatformName(int type){
        // Any type outside 1 to 4 falls back to "weibo"; for example, type 3 gives "wechat" and
        // type 7 gives "weibo".
        String platform = "weibo";
        if (type == 4) {
            platform = "weibo";
        }else if (type == 3) {
            platform = "wechat";
        }else if (type == 2) {
            platform = "qq";
        }else if (type == 1) {
            platform = "coocaa";
        }
        return platform;
    }

    @Override
    public void onLoginSuccess(int type, String openId, String nickName, String icon) {
        bindThirdAccount(getPlatformName(type),openId,nickName);
    }

    @Override
    public void onLoginFailed(int type) {
        // A failed login fully resets that platform's row to "not bound" and drops its stored
        // openId, even if it had been shown as bound.
        resetToggle(getPlatformName(type));
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With no cached user, the activity's own class name is saved in its intent under
        // "jumpClassName" before UIHelper.toLogin is called.
        if(UserInfoCenter.getInstance().getUserInfo()==null){
            getIntent().putExtra("jumpClassName",getLocalClassName());
            UIHelper.toLogin(this);
        }
    }
}
