/*
 * Drives the "me" tab screen inside a root view supplied by FragmentMe. initViews looks up the
 * views, applies fonts, badges and operation text, and registers this controller as the click
 * listener; onResume then fills the user section from UserInfoCenter. With a user present, cached
 * values show at once and background requests send their results to one shared SignResponseHandler
 * built around this controller; otherwise every value resets to zero. initViews must run before
 * onResume, because the refresh path dereferences the fields it assigns.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.prefs.SharedPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.api.ApiRequest;
import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.IntegralMallActivity;
import com.obbetia.irredkey.activity.MyIntegralActivity;
import com.obbetia.irredkey.activity.RecommendFriendsActivity;
import com.obbetia.irredkey.activity.ServiceCenterActivity;
import com.obbetia.irredkey.activity.SetupActivity;
import com.obbetia.irredkey.activity.UserInfoActivity;
import com.obbetia.irredkey.activity.WallteActivity;
import com.obbetia.irredkey.activity.about.AboutActivity;
import com.obbetia.irredkey.activity.address.AddressListActivity;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.activity.order.NewOrderListActivity;
import com.obbetia.irredkey.activity.shoppingcar.ShoppingCarActivity;
import com.obbetia.irredkey.activity.user.CouponsActivity;
import com.obbetia.irredkey.activity.warranty.BxkListActivity;
import com.obbetia.irredkey.base.RequestCallback;
import com.obbetia.irredkey.base.RequestHelper;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.data.SignInfo;
import com.obbetia.irredkey.font.FontHelper;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.irredkey.helper.RedPointManager;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.irredkey.views.ItemEnterView;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.ttg.order.TTGOrderRecordListActivity;
import com.obbetia.ttg.wallet.TTGWalletActivity;
import com.obbetia.utils.BeanUtils;
import com.obbetia.utils.DateUtils;
import com.obbetia.utils.StringUtils;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.UILUtils;
import com.obbetia.utils.android.MarketUtil;
import com.obbetia.utils.android.PermissionsManager;
import com.obbetia.video.myvideo.FollowActivity;
import com.obbetia.video.myvideo.HistoryActivity;
import com.obbetia.video.myvideo.MyCollectActivity;
import com.obbetia.video.myvideo.ReserveActivity;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * ui帮助类
 */
public class MeFragmentController implements View.OnClickListener {
    /**
     * Serves as the context for strings, dialogs, requests, analytics and every screen started
     * here.
     */
    Activity activity;

    /**
     * These view fields stay null until initViews runs.
     */
    private ImageView headImage;
    /**
     * These fields are left package-visible, unlike the other view fields, so code in this package
     * that holds the controller can update them after a response.
     */
    Button signInButton;
    private TextView nickNameText;
    private TextView mobileText;
    TextView integralText;
    private TextView moneyText;
    private TextView couponText;
    private TextView loginText;
    TextView signCountText;

    private ItemEnterView orderManagerItem;
    private ItemEnterView reserveItem;
    private ItemEnterView ttgRecordItem;
    private ItemEnterView aboutUsItem;

    private View rootView;
    /**
     * Used only to request the storage permission, so the permission result is delivered to the
     * fragment rather than to the activity.
     */
    private FragmentMe fragmentMe;

    public MeFragmentController(Activity activity, FragmentMe fragmentMe, View rootView) {
        this.activity = activity;
        this.fragmentMe = fragmentMe;
        this.rootView = rootView;
    }

    /**
     * Call once after rootView is inflated and before onResume, because it assigns every field
     * that refreshUserInfo and updateOrderBadge read.
     */
    public void initViews() {
        applyTypeface(R.id.tv_my_integral);
        applyTypeface(R.id.tv_sign_count);

        rootView.findViewById(R.id.title_btn_right).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_money).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_yhq).setOnClickListener(this);
        rootView.findViewById(R.id.ll_my_integral).setOnClickListener(this);
        // orderManagerItem must be assigned before updateOrderBadge runs further down.
        orderManagerItem = (ItemEnterView) rootView.findViewById(R.id.iev_order_manager);
        orderManagerItem.setOnClickListener(this);
        rootView.findViewById(R.id.iev_ttg_wallet).setOnClickListener(this);

        ttgRecordItem = (ItemEnterView) rootView.findViewById(R.id.iev_ttg_record);
        ttgRecordItem.setOnClickListener(this);
        ttgRecordItem.hideLine();

        integralText = (TextView) rootView.findViewById(R.id.tv_my_integral);
        signCountText = (TextView) rootView.findViewById(R.id.tv_sign_count);
        rootView.findViewById(R.id.iev_address_manager).setOnClickListener(this);
        rootView.findViewById(R.id.about_us).setOnClickListener(this);
        rootView.findViewById(R.id.service_center).setOnClickListener(this);
        rootView.findViewById(R.id.head_pic).setOnClickListener(this);
        rootView.findViewById(R.id.tv_login).setOnClickListener(this);
        rootView.findViewById(R.id.shopping_car).setOnClickListener(this);
        rootView.findViewById(R.id.bxk).setOnClickListener(this);
        rootView.findViewById(R.id.welcome_evaluate).setOnClickListener(this);
        rootView.findViewById(R.id.me_myattention).setOnClickListener(this);
        rootView.findViewById(R.id.me_mycollect).setOnClickListener(this);
        rootView.findViewById(R.id.me_playrecord).setOnClickListener(this);
        reserveItem = (ItemEnterView) rootView.findViewById(R.id.me_reserve);
        reserveItem.setOnClickListener(this);
        reserveItem.hideLine();


        signInButton = (Button) rootView.findViewById(R.id.btn_signin);
        signInButton.setOnClickListener(this);
        signInButton.setTypeface(FontHelper.defaultTypeface);

        ItemEnterView integralMallItem = (ItemEnterView) rootView.findViewById(R.id.integral_mall);
        integralMallItem.setOnClickListener(this);
        // Clears the integral mall subtitle. The cast assumes ItemEnterView's extra view is a
        // TextView and would throw otherwise.
        TextView view = (TextView) integralMallItem.getExtraView();
        view.setText("");

        ItemEnterView recommendFriendsItem = (ItemEnterView) rootView.findViewById(R.id.recommend_friends_ie);
        recommendFriendsItem.setOnClickListener(this);
        TextView textView = (TextView) recommendFriendsItem.getExtraView();
        // Operation position 11 supplies the recommend-friends subtitle. A missing position or
        // empty text leaves the subtitle empty instead of showing a stale value.
        OperationPositionResp.OperationPosition op = OpPositionManager.getInstance().getOpPosition(11);

        if (op == null || TextUtils.isEmpty(op.text)) {
            textView.setText("");
        } else {
            textView.setText(op.text);
        }
        textView.setTextColor(activity.getResources().getColor(R.color.item_enter_view_sub_title_color_default));

        aboutUsItem = (ItemEnterView) rootView.findViewById(R.id.about_us);
        aboutUsItem.hideLine();
        // The preference is compared with the exact string true and defaults to empty, so a
        // missing key or any other value takes the else branch. On a match, the about item shows
        // its extra region and the CODE_1000 red point is saved with today's date string;
        // otherwise CODE_1000 is marked as touched.
        if (SharedPrefs.getString(rootView.getContext(), "versionNew", "").equals("true")) {
            aboutUsItem.showExtraRegion();
            RedPointManager.saveRedPoint(RedPointManager.CODE_1000, DateUtils.getDateStr(new Date(), ""));
        } else {
            aboutUsItem.hideExtraRegion();
            RedPointManager.setTouchChick(RedPointManager.CODE_1000);
        }

        // Safe at this point because orderManagerItem was assigned above. The text and image
        // fields below are needed only by refreshUserInfo.
        updateOrderBadge();

        moneyText = (TextView) rootView.findViewById(R.id.tv_money);
        couponText = (TextView) rootView.findViewById(R.id.tv_yhq);
        headImage = (ImageView) rootView.findViewById(R.id.head_pic);
        nickNameText = (TextView) rootView.findViewById(R.id.nick_name);
        mobileText = (TextView) rootView.findViewById(R.id.tv_mobile);
        loginText = (TextView) rootView.findViewById(R.id.tv_login);
    }

    /**
     * Skips ids that are absent or not a TextView instead of throwing. isAssignableFrom also
     * accepts subclasses, so a Button id would get the font too.
     */
    void applyTypeface(int viewId) {
        View view = rootView.findViewById(viewId);
        if (view == null || !TextView.class.isAssignableFrom(view.getClass())) return;

        TextView textView = (TextView) view;
        textView.setTypeface(FontHelper.defaultTypeface);
    }

    /**
     * 更新订单小红点
     */
    private void updateOrderBadge() {
        // The order item's extra region mirrors RedPointManager's CODE_1002 state. Clicking the
        // item hides the region and marks the code touched.
        if (RedPointManager.isShow(RedPointManager.CODE_1002)) {
            orderManagerItem.showExtraRegion();
        } else {
            orderManagerItem.hideExtraRegion();
        }
    }

    /**
     * Treats a non-null UserInfo as logged in. That branch shows the cached avatar, name, mobile
     * and integral at once, settles the sign-in button, then fires the point, money and coupon
     * requests so the handler can overwrite the cached values. A null UserInfo falls through to
     * showLoggedOut.
     */
    private void refreshUserInfo() {
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        if (userInfo != null) {
            signInButton.setVisibility(View.VISIBLE);
            loginText.setVisibility(View.GONE);
            mobileText.setVisibility(View.VISIBLE);
            nickNameText.setVisibility(View.VISIBLE);

            // An empty or null avatar URL falls back to the bundled default icon, which also
            // replaces an avatar left by a previous user.
            if (!TextUtils.isEmpty(userInfo.avatar)) {

                ImageLoader.getInstance().displayImage(userInfo.avatar, headImage,
                        UILUtils.getMemDiscOptionForUser());
            } else {
                headImage.setImageResource(R.drawable.default_icon);
            }

            nickNameText.setText(userInfo.nick_name);
            nickNameText.setTypeface(FontHelper.defaultTypeface);

            String phoneNumTip = activity.getString(R.string.phone_num_tip);
            // A null mobile clears the text. Otherwise the result of StringUtils.replaceMobile is
            // inserted into the phone_num_tip format.
            mobileText.setText(userInfo.getMobile() == null ? "" :
                    String.format(phoneNumTip, StringUtils.replaceMobile(userInfo.getMobile())));

            // Shows the cached point count now; a later response may replace it.
            integralText.setText(formatIntegral(UserInfoCenter.getInstance().getPointNumber()));

            //请求签到状态信息
            SignInfo signInfo = UserInfoCenter.getInstance().getSignInfo();
            // With no sign info yet, the button is re-enabled with its default label. This keeps a
            // disabled state from an earlier refresh from lingering while the status request is
            // pending.
            if (signInfo == null) {
                signInButton.setEnabled(true);
                signInButton.setText("签到");
            }

            // The status is requested when the sign info is empty or its status has not been
            // selected. Otherwise a sign-in made today disables the button with the signed label.
            // Sign info that is not signed today leaves the button as it was.
            if (BeanUtils.isEmpty(signInfo) || !signInfo.isSelectSignStatus()) {
                requestSignInInfo();
            } else {
                if (signInfo.isSignedToday()) {
                    signInButton.setEnabled(false);
                    signInButton.setText("已签到");
                }
            }
            // Both methods read UserInfoCenter's user info again, which is non-null in this
            // branch.
            refreshMoney();
            refreshCoupons();
            // fetchUserInfo sends the point number request, fetchPointsInfo the total money
            // request and fetchCouponCount the coupon count request, each with its own code, to
            // the shared callback.
            fetchUserInfo(userInfo.accessToken, userInfo.userId);
            fetchPointsInfo();
            fetchCouponCount();
        } else {
            showLoggedOut();
        }
    }

    /**
     * Resets every user field to empty or zero, so nothing from a previous account remains visible
     * after logout.
     */
    private void showLoggedOut() {
        loginText.setVisibility(View.VISIBLE);
        signInButton.setVisibility(View.GONE);
        signCountText.setVisibility(View.GONE);
        mobileText.setVisibility(View.GONE);
        nickNameText.setVisibility(View.GONE);
        // The sign count text gets a zero value even while hidden.
        signCountText.setText(formatSignCount(0));
        headImage.setImageResource(R.drawable.default_icon);
        nickNameText.setText("");
        mobileText.setText("");
        integralText.setText(formatIntegral(0));
        moneyText.setText(String.format(activity.getString(R.string.skyworthmall_price_desc), "0"));
        couponText.setText(String.format(activity.getString(R.string.number_desc), "0"));
    }

    /**
     * Requires a non-null user info, since it dereferences getUserInfo() directly. A null
     * totalMoney shows 0.00 in the skyworthmall_price_desc format.
     */
    final void refreshMoney() {
        String totalMoney = String.format(activity.getString(R.string.skyworthmall_price_desc),
                UserInfoCenter.getInstance().getUserInfo().totalMoney == null ? "0.00" : UserInfoCenter.getInstance().getUserInfo().totalMoney);
        moneyText.setText(totalMoney);
    }

    /**
     * Has the same precondition as refreshMoney. A null coupons value shows 0 in the number_desc
     * format.
     */
    final void refreshCoupons() {
        String coupon = String.format(activity.getString(R.string.number_desc), UserInfoCenter.getInstance().getUserInfo().coupons == null ? "0" : UserInfoCenter.getInstance().getUserInfo().coupons);
        couponText.setText(coupon);
    }

    /**
     * Without an access token the user only sees the token failure dialog, and no request is sent.
     * Otherwise the sign-in request goes through requestCancelable with code 20, carrying the
     * system_commit_message string as its token, and the reply reaches the shared callback.
     */
    private void requestSignIn() {
        String accessToken = UserInfoCenter.getInstance().getmAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            UIHelper.showMyDialog(activity,
                    activity.getString(R.string.user_token_failure), 1);
        } else {
            RequestHelper requestHelper = new RequestHelper(activity);
            ApiRequest apiRequest = ApiRequestFactory.signinRequest(accessToken, "");
            apiRequest.setToken(activity.getString(R.string.system_commit_message));
            requestHelper.requestCancelable(
                    apiRequest,
                    requestCallback, 20);
        }
    }

    /**
     * 获取用户签到状态
     */
    private void requestSignInInfo() {
        // Reads the user from UserInfoCenter again instead of taking it from refreshUserInfo, and
        // shows the token failure dialog if no user is present. The status request uses code 21.
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        if (userInfo == null) {
            UIHelper.showMyDialog(activity,
                    activity.getString(R.string.user_token_failure), 1);
        } else {
            String accessToken = userInfo.getAccessToken();
            String userId = userInfo.getUserId();
            RequestHelper requestHelper = new RequestHelper(activity);
            requestHelper.requestSilently(
                    ApiRequestFactory.signinStatusRequest(accessToken, userId),
                    requestCallback,
                    21);

        }
    }

    /**
     * Sends pointNumberRequest for the given token and user id, with code 22.
     */
    private void fetchUserInfo(String accessToken, String userId) {
        RequestHelper requestHelper = new RequestHelper(activity);
        requestHelper.requestSilently(
                ApiRequestFactory.pointNumberRequest(accessToken, userId),
                requestCallback,
                22);
    }

    /**
     * Sends totalMoneyRequest with code 9005.
     */
    private void fetchPointsInfo() {
        RequestHelper requestHelper = new RequestHelper(activity);
        requestHelper.requestSilently(
                ApiRequestFactory.totalMoneyRequest(),
                requestCallback,
                9005);
    }

    /**
     * Sends couponCountRequest(1) with code 9006.
     */
    private void fetchCouponCount() {
        RequestHelper requestHelper = new RequestHelper(activity);
        requestHelper.requestSilently(
                ApiRequestFactory.couponCountRequest(1),
                requestCallback,
                9006);
    }

    /**
     * One handler serves all five request codes. It is created in a field initializer, which Java
     * runs before the constructor body assigns activity, fragmentMe and rootView.
     */
    private RequestCallback requestCallback = new SignResponseHandler(this);

    /**
     * From API 23 on, a missing WRITE_EXTERNAL_STORAGE grant leads to a permission request through
     * the fragment with code 21 instead of opening the settings screen. Older versions, and cases
     * where the permission is already granted, open SetupActivity at once.
     */
    private void openSettings() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!PermissionsManager.getInstance().hasPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                fragmentMe.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 21);
            } else {
                UIHelper.forwardTargetActivity(activity, SetupActivity.class, null, false);
            }
        } else {
            UIHelper.forwardTargetActivity(activity, SetupActivity.class, null, false);
        }

    }

    @Override
    public void onClick(View v) {
        // Branches that navigate only set intent, and the single startActivity at the end starts
        // it. Branches that leave it null, such as settings, sign-in and evaluate, start nothing
        // here.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.about_us:
                intent = new Intent(activity, AboutActivity.class);
                ThirdStatistic.countCommonClick("关于");
                MobclickAgent.onEvent(activity, "click_mine_about");
                break;
            case R.id.title_btn_right:
                openSettings();
                MobclickAgent.onEvent(activity, "click_mine_setup");
                break;
            case R.id.recommend_friends_ie:
                intent = new Intent(v.getContext(), RecommendFriendsActivity.class);
                EventTracker.trackRecommendFriend(activity);
                ThirdStatistic.countCommonClick("推荐给好友");
                trackEvent("click_mine_recommend");
                break;
            case R.id.head_pic:
                intent = new Intent(activity, UserInfoActivity.class);
                ThirdStatistic.countCommonClick("头像");
                trackEvent("click_mine_user_info");
                break;
            case R.id.tv_login:
                intent = new Intent(activity, UserInfoActivity.class);
                ThirdStatistic.countCommonClick("登录/注册");
                MobclickAgent.onEvent(activity, "click_mine_login");
                break;
            case R.id.btn_signin:
                requestSignIn();
                EventTracker.trackMoreSignIn(activity);
                trackEvent("click_mine_sign");
                break;
            case R.id.ll_my_money:
                intent = new Intent(activity, WallteActivity.class);
                ThirdStatistic.countCommonClick("我的钱包");
                trackEvent("click_mine_balance");
                break;
            case R.id.ll_my_yhq:
                intent = new Intent(activity, CouponsActivity.class);
                ThirdStatistic.countCommonClick("我的优惠券");
                trackEvent("click_mine_coupon");
                break;
            case R.id.ll_my_integral:
                intent = new Intent(activity, MyIntegralActivity.class);
                EventTracker.trackMyIntegral(activity);
                trackEvent("click_mine_intergral");
                break;
            case R.id.me_myattention:
                intent = new Intent(v.getContext(), FollowActivity.class);
                break;
            case R.id.me_mycollect:
                intent = new Intent(v.getContext(), MyCollectActivity.class);
                break;
            case R.id.me_playrecord:
                intent = new Intent(v.getContext(), HistoryActivity.class);
                break;
            case R.id.me_reserve:
                intent = new Intent(v.getContext(), ReserveActivity.class);
                // Without a login, the same intent is retargeted to the captcha login screen, with
                // jumpClassName naming the screen that was requested. The shopping cart, wallet
                // and record entries repeat this; the last two check login against the current
                // UserInfo.
                if (!UIHelper.isLogin()) {
                    intent.setClass(activity, CoocaaCaptchaLoginActivity.class);
                    intent.putExtra("jumpClassName", ReserveActivity.class.getName());
                }
                break;
            case R.id.shopping_car:
                intent = new Intent(v.getContext(), ShoppingCarActivity.class);
                UserInfoCenter.getInstance().getUserInfo();
                if (!UIHelper.isLogin()) {
                    intent.setClass(activity, CoocaaCaptchaLoginActivity.class);
                    intent.putExtra("jumpClassName",
                            ShoppingCarActivity.class.getName());
                }
                EventTracker.trackOrderManagement(activity);
                ThirdStatistic.countCommonClick("购物车");
                MobclickAgent.onEvent(activity, "click_shopping_car");
                break;
            case R.id.bxk:
                intent = new Intent(v.getContext(), BxkListActivity.class);
                EventTracker.trackOrderManagement(activity);
                ThirdStatistic.countCommonClick("电子保修卡");
                MobclickAgent.onEvent(activity, "click_warranty");
                break;
            case R.id.iev_address_manager:
                intent = new Intent(v.getContext(), AddressListActivity.class);
                EventTracker.trackAddressManagement(activity);
                ThirdStatistic.countCommonClick("地址管理");
                MobclickAgent.onEvent(activity, "click_address_manage");
                break;
            case R.id.iev_order_manager:
                intent = new Intent(v.getContext(), NewOrderListActivity.class);
                // Hides the order badge right away and marks CODE_1002 touched, which is the code
                // updateOrderBadge checks.
                orderManagerItem.hideExtraRegion();
                RedPointManager.setTouchChick(RedPointManager.CODE_1002);
                EventTracker.trackOrderManagement(activity);
                ThirdStatistic.countCommonClick("订单管理");
                MobclickAgent.onEvent(activity, "click_order_manage");
                break;
            case R.id.iev_ttg_wallet:
                intent = new Intent(v.getContext(), TTGWalletActivity.class);
                if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
                    intent.setClass(activity, CoocaaCaptchaLoginActivity.class);
                    intent.putExtra("jumpClassName", TTGWalletActivity.class.getName());
                }
                EventTracker.trackOrderManagement(activity);
                ThirdStatistic.countCommonClick("天天购钱包");
                MobclickAgent.onEvent(activity, "ttg_click_wallet");
                break;
            case R.id.iev_ttg_record:
                intent = new Intent(v.getContext(), TTGOrderRecordListActivity.class);
                if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
                    intent.setClass(activity, CoocaaCaptchaLoginActivity.class);
                    intent.putExtra("jumpClassName", TTGOrderRecordListActivity.class.getName());
                }
                EventTracker.trackOrderManagement(activity);
                ThirdStatistic.countCommonClick("天天购记录");
                MobclickAgent.onEvent(activity, "ttg_click_recordList");
                break;
            case R.id.integral_mall:
                intent = new Intent(v.getContext(), IntegralMallActivity.class);
                EventTracker.trackIntegralMall(v.getContext());
                trackEvent("click_mine_integral_mall");
                break;
            case R.id.service_center:
                intent = new Intent(activity, ServiceCenterActivity.class);
                ThirdStatistic.countCommonClick("服务中心");
                break;
            case R.id.welcome_evaluate:
                // Opens the app's own store detail page through MarketUtil, passing its package
                // name and a fixed store package. No intent is set.
                MarketUtil.launchAppDetail(activity.getPackageName(),"com.tencent.android.qqdownloader");
                EventTracker.trackOrderManagement(activity);
                ThirdStatistic.countCommonClick("欢迎评分");
                MobclickAgent.onEvent(activity, "click_goto_app_store");
                break;

            default:
                break;
        }

        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Every event sent through here carries an isLogin parameter of true or false, taken from
     * UserInfoCenter.isLogined.
     */
    private void trackEvent(String event) {
        boolean isLogin = UserInfoCenter.getInstance().isLogined();
        Map<String, String> param = new HashMap<>();
        param.put("isLogin", String.valueOf(isLogin));
        MobclickAgent.onEvent(activity, event, param);
    }

    /**
     * The value becomes text, is placed in the x_integral format and parsed as HTML, so markup in
     * that resource styles it. For example, 0 becomes "0" inside that format.
     */
    final Spanned formatIntegral(int value) {
        return Html.fromHtml(String.format(activity.getString(R.string.x_integral), value + ""));
    }

    final Spanned formatSignCount(int value) {
        // The number is wrapped in a bold font tag with a fixed color before going into
        // sign_count. For example, 3 becomes the digit 3 inside that tag.
        String number = String.format("<b><font color='#e6db74'>%1$s</font></b>", value);
        return Html.fromHtml(String.format(activity.getString(R.string.sign_count), number));
    }

    /**
     * Each call repeats the full refresh and its network requests. Call it from the fragment's
     * onResume, after initViews.
     */
    public void onResume() {
        Log.d("FragmentMeUIHelper", "onResume");
        refreshUserInfo();
    }
}
