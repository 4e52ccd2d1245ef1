/*
 * Gives page script read access to device size, app version, device id and login details, plus a
 * string key-value store, and entry points for navigation, sharing and phone binding. Plain
 * getters answer directly on the calling thread; actions that touch the UI are packed into
 * messages for mHandler, and queued requests of the same kind are removed first so only the newest
 * one runs. The store is a WebPreferences created in attachTo or, failing that, in onCreate, and
 * show-next timing is keyed by mStartUrl. Phone binding starts BindMobileActivity and returns its
 * result to the page through onActivityResult.
 */
package com.obbetia.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obbetia.common.ConstantsUrl;
import com.obbetia.irredkey.activity.BindMobileActivity;
import com.obbetia.irredkey.activity.play.PlaybackManager;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.irredkey.prefs.WebPreferences;
import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.irredkey.statistics.StatID;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.irredkey.statistics.VUIDHelper;
import com.obbetia.utils.DimensUtils;
import com.obbetia.utils.FilesUtils;
import com.obbetia.utils.Logger;
import com.obbetia.utils.MD5Util;
import com.obbetia.utils.UIHelper;
import com.google.gson.JsonObject;
import com.zcl.zredkey.R;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeEnvironment extends NativePlugin {
    /**
     * Screen size cached by attachTo and refreshed by onCreate, returned as-is to script; both
     * stay 0 until one of those runs.
     */
    private int mDeviceWidth,mDeviceHeight;
    /**
     * Must exist before getValue, putValue, setShowNext or shouldShowNext run, since these
     * dereference it without a check.
     */
    private WebPreferences mWebValues;
    long createTick = 0;
    long TICK_MILLIS = 1000;
    Handler mHandler = new EnvironmentHandler(this);
    /**
     * Message codes for mHandler; keep them distinct.
     */
    public static final int MSG_GOTO_SOMEWHERE = 1;
    public static final int MSG_START_SHARE = 2;
    public static final int MSG_SHOW_TOAST = 3;
    public static final int MSG_BIND_MOBILE = 4;

    /**
     * Request code that onActivityResult matches to recognise the bind-phone result.
     */
    public static final int REQ_CODE_BIND_MOBILE = 0;

    /**
     * Hands the parsed navigation target to OpPositionManager; nothing happens if the WebView has
     * no context. Reads mWebView directly, so the plugin must be attached.
     */
    final void handleGotoSomeWhereMsg(int opLocation, OperationPositionResp.ArgsObject argsObj, JsonObject extra) {
        Context context = mWebView.getContext();
        if (context != null) {
            OpPositionManager.startAction(context, opLocation, argsObj, extra);
        }
    }

    final void handleStartShareMsg(String title, String desc, String url, String[] imgUrls, String hiddeName) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        if (!TextUtils.isEmpty(title)) {
            oks.setTitle(title);
        }
        if (!TextUtils.isEmpty(desc)) {
            oks.setText(desc);
        }
        oks.setComment("分享");
        oks.setSite(MyApplication.getAppContext().getString(R.string.app_name));

        if (imgUrls != null && imgUrls.length != 0) {
            if (imgUrls.length == 1) {
                if (!imgUrls[0].contains("http://") && !imgUrls[0].contains("https://")) {
                    oks.setImagePath(imgUrls[0]);
                } else {
                    oks.setImageUrl(imgUrls[0]);
                }
            } else {
                oks.setImageArray(imgUrls);
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                //在web没有配置图片地址时用默认的图片
                String logoUrl = UIHelper.getLogoPath(mWebView.getContext());
                if (null == logoUrl) {
                    oks.setImageUrl(ConstantsUrl.URL_LOGO);
                } else {
                    oks.setImagePath(logoUrl);
                }
            }
        }

        // The one link serves as the shared URL, the title link and the site link alike.
        if (!TextUtils.isEmpty(url)) {
            oks.setUrl(url);
            oks.setTitleUrl(url);
            oks.setSiteUrl(url);
        }

        // hiddeName removes one extra platform from the sheet, and the Lite variants pass WeChat
        // Moments here; SMS is removed in every case.
        if (!TextUtils.isEmpty(hiddeName)) {
            oks.addHiddenPlatform(hiddeName);//分享到指定平台为不显示
        }

        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.setCallback(mActionListener);
        oks.setShareFromQQAuthSupport(false);
        oks.show(mWebView.getContext());

        // Counts each sheet shown, whether or not the user goes on to share.
        ThirdStatistic.countEvent(StatID.WebStartShare, new String[]{"WebShare", "show"});
    }

    /**
     * The result arrives in onActivityResult under REQ_CODE_BIND_MOBILE.
     */
    public void handleBindMobileMsg() {
        Intent intent = new Intent(mWebView.getContext(), BindMobileActivity.class);
        startActivityForResult(intent, REQ_CODE_BIND_MOBILE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG, "onActivityCreated");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult." + requestCode);
        switch(requestCode) {
            case REQ_CODE_BIND_MOBILE: {
                // A missing Intent or a missing extra both end up as an empty string, so the page
                // callback always receives a string: with no data the call is
                // zredkey_bindMobileResult('').
                String phoneNumber = "";
                if (data != null) {
                    phoneNumber = data.getStringExtra("phoneNumber");
                }
                if (phoneNumber == null) {
                    phoneNumber = "";
                }
                mWebView.loadUrl("javascript:zredkey_bindMobileResult('"+phoneNumber+"')");
            }
            break;
        }
    }

    /**
     * Builds the store from the WebView's context and caches the screen size as soon as a WebView
     * is attached.
     */
    @Override
    public void attachTo(WebView webView) {
        super.attachTo(webView);
        mWebValues = new WebPreferences(mWebView.getContext());
        mDeviceWidth = DimensUtils.getDeviceWidth(MyApplication.getAppContext());
        mDeviceHeight = DimensUtils.getDeviceHeight(MyApplication.getAppContext());
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Keeps a store already made in attachTo; otherwise builds one from the WebView's context,
        // or from the application context when no WebView is attached yet.
        if (mWebValues == null) {
            if (mWebView != null) {
                mWebValues = new WebPreferences(mWebView.getContext());
            } else {
                mWebValues = new WebPreferences(MyApplication.getAppContext());
            }
        }
        mDeviceWidth = DimensUtils.getDeviceWidth(MyApplication.getAppContext());
        mDeviceHeight = DimensUtils.getDeviceHeight(MyApplication.getAppContext());
    }

    @JavascriptInterface
    public void log(String msg) {
        Log.d("FromWeb", msg);
    }

    @JavascriptInterface
    public String getOS() {
        return "android";
    }

    @JavascriptInterface
    public int getDeviceWidth() {
        return mDeviceWidth;
    }

    @JavascriptInterface
    public int getDeviceHeight() {
        return mDeviceHeight;
    }

    @JavascriptInterface
    public String getVersion() {
        return DeviceInfo.getInstance().versionName;
    }

    @JavascriptInterface
    public int getVersionCode() {
        return DeviceInfo.getInstance().versionCode;
    }

    @JavascriptInterface
    public String getVUID() {
        return VUIDHelper.getVUID();
    }

    @JavascriptInterface
    public String getValue(String key) {
        // Missing keys read as an empty string rather than null.
        return mWebValues.getString(key, "");
    }
    @JavascriptInterface
    public void putValue(String key, String value) {
        Log.d(TAG, "putValue." + key + ":" + value);
        mWebValues.putString(key, value);
    }

    /**
     * Records the next-show time for the page this plugin was started with; ignored when mStartUrl
     * is empty.
     */
    @JavascriptInterface
    public void setShowNext(long nextTime) {
        Log.d(TAG, "setShowNext." + nextTime);
        if (!TextUtils.isEmpty(mStartUrl)) {
            mWebValues.putNextTime(mStartUrl, nextTime);
        }
    }

    /**
     * Native-side check paired with setShowNext; false when there is no start URL, otherwise
     * WebPreferences decides for that URL.
     */
    public boolean shouldShowNext() {
        if (TextUtils.isEmpty(mStartUrl)) {
            return false;
        }
        return mWebValues.shouldShowNext(mStartUrl);
    }

    /**
     * 跳转到哪个界面
     */
    @JavascriptInterface
    public void gotoSomeWhere(int opLocation, String extra) {
        Log.d(TAG, "gotoSomeWhere. " + opLocation + ", " + extra);
        // opLocation rides in arg1 and the raw extra string in obj.
        mHandler.removeMessages(MSG_GOTO_SOMEWHERE);
        Message msg = mHandler.obtainMessage(MSG_GOTO_SOMEWHERE, opLocation, 0, extra);
        mHandler.sendMessage(msg);
    }

    /** 获取用户的accessToken */
    @JavascriptInterface
    public String getAccessToken() {
        // Empty string when nobody is logged in.
        String token = "";
        UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
        if (ui != null) {
            token = ui.getAccessToken();
        }

        return token;
    }

    @JavascriptInterface
    public String getUID() {
        String userId = "";
        UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
        if (ui != null) {
            userId = ui.getUserId();
        }

        return userId;
    }

    @JavascriptInterface
    public String calMD5(String input) {
        return MD5Util.getMD5String(input);
    }

    /**
     * 开始分享,没有图标
     * String title, String desc,String url
     */
    @JavascriptInterface
    public void startShare(String title, String desc,String url) {
        // Shares with no icon; with no image, handleStartShareMsg falls back to the app logo when
        // a link is given.
        startShare(title, desc, url, null);
    }

    /**
     * 分享一张图片
     *
     * @param url 图片链接
     */
    @JavascriptInterface
    public void startSharePic(String url) {
        Log.d(TAG, "startSharePic.");
        // Only imgUrls is set, so the sheet has no title, text or link.
        mHandler.removeMessages(MSG_START_SHARE);
        Message msg = mHandler.obtainMessage(MSG_START_SHARE);
        // getData creates the message's Bundle on first call, so filling it in place is enough.
        msg.getData().putStringArray("imgUrls", new String[] {url});
        mHandler.sendMessage(msg);
    }

    /**
     * 分享
     * String title, String desc,String url,String iconUrl
     */
    @JavascriptInterface
    public void startShare(String title, String desc,String url,String iconUrl) {
        Log.d(TAG, "startShare. title:" + title);
        Log.d(TAG, "startShare. desc:" + desc);
        Log.d(TAG, "startShare. url:" + url);
        Log.d(TAG, "startShare. iconUrl:" + iconUrl);
        mHandler.removeMessages(MSG_START_SHARE);
        Message msg = mHandler.obtainMessage(MSG_START_SHARE);
        msg.getData().putString("title", title);
        msg.getData().putString("desc", desc);
        msg.getData().putString("url", url);
        // An empty icon leaves imgUrls unset, which triggers the logo fallback instead of sharing
        // an empty image path.
        if (!TextUtils.isEmpty(iconUrl)) {
            msg.getData().putStringArray("imgUrls", new String[]{iconUrl});
        }
        mHandler.sendMessage(msg);
    }
    @JavascriptInterface
    public void startShareLite(String title, String desc,String url) {
        Logger.d(TAG, "startShareLite");
        startShareLite(title, desc, url, null);
    }

    /**
     *
     * 分享，不显示微信朋友圈
     * String title, String desc,String url,String iconUrl
     */
    @JavascriptInterface
    public void startShareLite(String title, String desc,String url,String iconUrl) {
        Log.d(TAG, "startShareLite. title:" + title);
        Log.d(TAG, "startShareLite. desc:" + desc);
        Log.d(TAG, "startShareLite. url:" + url);
        Log.d(TAG, "startShareLite. iconUrl:" + iconUrl);
        mHandler.removeMessages(MSG_START_SHARE);
        Message msg = mHandler.obtainMessage(MSG_START_SHARE);
        msg.getData().putString("title", title);
        msg.getData().putString("desc", desc);
        msg.getData().putString("url", url);
        // Hides WeChat Moments from the sheet; otherwise the same as the four-argument startShare.
        msg.getData().putString("hiddeName",WechatMoments.NAME);
        if (!TextUtils.isEmpty(iconUrl)) {
            msg.getData().putStringArray("imgUrls", new String[]{iconUrl});
        }
        mHandler.sendMessage(msg);
    }
    @JavascriptInterface
    public void startSharePicLite(String url){
        //分享一张图片，不显示微信朋友圈
        Log.d(TAG, "startSharePicLite. imgUrl:" + url);
        mHandler.removeMessages(MSG_START_SHARE);
        Message msg = mHandler.obtainMessage(MSG_START_SHARE);
        msg.getData().putStringArray("imgUrls", new String[] {url});
        msg.getData().putString("hiddeName",WechatMoments.NAME);
        mHandler.sendMessage(msg);
    }
    @JavascriptInterface
    public void bindMobile() {
        Log.d(TAG, "bindMobile");
        mHandler.removeMessages(MSG_BIND_MOBILE);
        mHandler.sendEmptyMessage(MSG_BIND_MOBILE);
    }
    /** 获取用户信息 */
    @JavascriptInterface
    public String getUserInfo() {
        // Returns a JSON string: code "0" with uid, token, mobile, nickName, avatar, gender and
        // inviteCode for a logged-in user, or code "1" with a message when logged out.
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        JSONObject jso = new JSONObject();
        if (userInfo == null) {
            try {

                jso.put("code","1");
                jso.put("message","尚未登录~");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jso.toString();
        }else {
            try {
                Log.e(TAG, "userInfo.getUserId()." + userInfo.getUserId());
                jso.put("code","0");
                jso.put("uid",userInfo.getUserId());
                jso.put("token",userInfo.getAccessToken());
                jso.put("mobile",userInfo.getMobile());
                jso.put("nickName",userInfo.getNick_name());
                jso.put("avatar",userInfo.getAvatar());
                jso.put("gender",userInfo.getGender());
                jso.put("inviteCode",userInfo.getInviteCode());
            } catch (JSONException e) {
                // On failure code is rewritten to "1" with a message, but fields already put stay
                // in the object.
                e.printStackTrace();
                try {
                    jso.put("code","1");
                    jso.put("message","数据异常~");
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            return jso.toString();
        }
    }

    /**
     * 分享图片，参数为Base64编码的字符串
     */
    @JavascriptInterface
    public void startSharePicBase64(String url){
        sharePicBase64(url);

    }
    @JavascriptInterface
    public void startSharePicBase64Lite(String url){
        // FilesUtils turns the encoded data into a file and returns its path; an empty result
        // means nothing is shared. Unlike sharePicBase64 this hides WeChat Moments.
        String imageUrl = FilesUtils.creataFile(url);
        Logger.d(TAG, "startSharePicBase64Lite.url:"+imageUrl);
        if (!TextUtils.isEmpty(imageUrl)){
            mHandler.removeMessages(MSG_START_SHARE);
            Message msg = mHandler.obtainMessage(MSG_START_SHARE);
            msg.getData().putStringArray("imgUrls", new String[] {imageUrl});
            msg.getData().putString("hiddeName",WechatMoments.NAME);
            mHandler.sendMessage(msg);
        }


    }

    /**
     * Writes the encoded image to a file and shares it through startSharePic, so every platform
     * stays visible; does nothing if no file path comes back.
     */
    public void sharePicBase64(String url) {
        String imageUrl = FilesUtils.creataFile(url);
        Logger.d(TAG, "sharePicBase64.url:"+imageUrl);
        if (!TextUtils.isEmpty(imageUrl)){
            startSharePic(imageUrl);
        }

    }
    @JavascriptInterface
    public void showSource(String source) {
        // Playback is released on every call, before the source text is checked.
        PlaybackManager.getInstance(getActivity()).release();
        // A plain substring test on the raw text: {"code":403001} matches, but {"code": 403001}
        // with a space does not, and then the token-failure dialog is skipped.
        if(!TextUtils.isEmpty(source) && source.contains("\"code\":403001")) {
            String msg = getString(R.string.user_token_failure);
            UIHelper.showMyDialog(getActivity(), msg, 1);
        }
    }

    /**
     * Initialised when the plugin is constructed and shared by every share sheet this class opens.
     */
    private PlatformActionListener mActionListener = new ShareListener(this);
}
