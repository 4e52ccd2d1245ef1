/*
 * Turns share requests from page script into native share sheets and reports the outcome back to
 * the page. The script-facing methods only pack their arguments into a message for ShareHandler,
 * which does the real work on the thread whose Looper was current when the plugin was built. The
 * picture requests show a blocking loading dialog and start a background task. handleStartShareMsg
 * opens the share sheet with a ShareListener, whose callbacks post a MSG_callBack message back
 * through the same handler, where a toast is shown and the page's named script function is called
 * with "complete", "error" or "cancel". Both nested classes hold the plugin only weakly.
 */
package com.obbetia.webview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.ShareSDKR;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.favorite.WechatFavorite;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.dialog.LoadingDialog;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NativeBusiness extends NativePlugin {
    /**
     * Message codes for mHandle; ShareHandler switches on these values, so each must stay
     * distinct.
     */
    private static final int MSG_shareAchievementByPic = 0;
    private static final int MSG_inviteFriendByPic = 1;
    private static final int MSG_callBack = 2;
    /**
     * Created during construction by the default Handler constructor, so it is bound to the
     * constructing thread's Looper; every message below is handled there, not on the script bridge
     * thread.
     */
    private Handler mHandle = new ShareHandler(this);

    /**
     * Called from script off the main thread. Any still-queued achievement request is dropped
     * first, so rapid repeated calls collapse to the latest one; the bundle keys must match those
     * ShareHandler reads.
     */
    @JavascriptInterface
    public void shareAchievementByPic(String nickname, int times){
        mHandle.removeMessages(MSG_shareAchievementByPic);
        Message msg = mHandle.obtainMessage(MSG_shareAchievementByPic);
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickname);
        bundle.putInt("times", times);
        msg.setData(bundle);
        mHandle.sendMessage(msg);
    }

    /**
     * Same queue-and-replace pattern as shareAchievementByPic; the second argument travels under
     * the key "inviteCode", which is the key ShareHandler reads back.
     */
    @JavascriptInterface
    public void inviteFriendByPic(String nickName, String invitePic){
        mHandle.removeMessages(MSG_inviteFriendByPic);
        Message msg = mHandle.obtainMessage(MSG_inviteFriendByPic);
        Bundle bundle = new Bundle();
        bundle.putString("nickName", nickName);
        bundle.putString("inviteCode", invitePic);
        msg.setData(bundle);
        mHandle.sendMessage(msg);
    }

    /**
     * Decodes the bundled background asset and copies it as a mutable ARGB_8888 bitmap so a Canvas
     * can draw onto it. Returns null when no Activity is attached or the asset cannot be opened;
     * the stream is closed in every case.
     */
    final Bitmap openBitmap(){
        Bitmap imageBitmap = null;
        if(getActivity() != null){
            InputStream is = null;
            try {
                is = getResources().getAssets().open("images/" + "u_bg_720.png");
                imageBitmap = BitmapFactory.decodeStream(is)
                        .copy(Bitmap.Config.ARGB_8888, true);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return imageBitmap;
    }

    /**
     * Builds a round 68x68 avatar of the logged-in user. Returns null when there is no user, the
     * avatar string is empty or the image loader gives back nothing. loadImageSync blocks until
     * the image is ready, so this belongs on a worker thread.
     */
    final Bitmap getHeadPicBitmap(){
        Bitmap headPic = null;
        UserInfo ui = UserInfoCenter.getInstance().getUserInfo();
        if (ui != null && !TextUtils.isEmpty(ui.getAvatar())) {
            Bitmap originalBM = ImageLoader.getInstance().loadImageSync(ui.getAvatar());
            if (originalBM == null) {
                return null;
            }
            int newSize = 68;
            Bitmap tempHeadPic = Bitmap.createScaledBitmap(originalBM, newSize, newSize, true);
            if (originalBM.isRecycled()) {
                originalBM.recycle();
            }
            int w = tempHeadPic.getWidth(), h = tempHeadPic.getHeight();
            Log.d(TAG, "headPic: " + w + ", " + h);
            // A fresh transparent ARGB_8888 bitmap is needed so the pixels outside the circle stay
            // fully transparent.
            headPic = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas headPicCanvas = new Canvas(headPic);
            Paint bp = new Paint();
            bp.setAntiAlias(true);
            // With w = 68 the circle is centred at (34, 34) with radius 34, filling the square
            // edge to edge; the centre uses w for both axes, relying on the scaled bitmap being
            // square.
            headPicCanvas.drawCircle(w / 2, w / 2, w / 2, bp);
            // SRC_IN keeps the avatar's pixels only where the circle was drawn, which crops it to
            // a disc.
            bp.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            headPicCanvas.drawBitmap(tempHeadPic, 0, 0, bp);
            if (!tempHeadPic.isRecycled()) {
                tempHeadPic.recycle();
            }
        }
        return headPic;
    }

    /**
     * Created lazily on first use and reused afterwards; it is not cancelable, so the user cannot
     * dismiss it while the image is being produced.
     */
    LoadingDialog mShareDlg;
    private void handleShareAchievementByPic(String nickName, int times){
        if (mShareDlg == null) {
            mShareDlg = new LoadingDialog(getActivity());
            mShareDlg.setCancelable(false);
        }

        // Runs on the handler thread; the image is built on a new thread so the dialog can show
        // while the handler thread stays free.
        mShareDlg.show();
        new Thread(new AchievementImageTask(this, nickName, times)).start();
    }

    LoadingDialog mInviteDlg = null;
    private void handleInviteFriendByPic(String nickName, String inviteCode){
        if (mInviteDlg == null) {
            mInviteDlg = new LoadingDialog(getActivity());
            mInviteDlg.setCancelable(false);
        }

        mInviteDlg.show();
        new Thread(new InviteImageTask(this, nickName, inviteCode)).start();
    }

    /**
     * Opens the share sheet for a local image path; an empty path logs and returns without showing
     * anything. callBackName is the name of the page script function that ShareListener later
     * reports to.
     */
    final void handleStartShareMsg(String shareInfo, String path, String callBackName) {
        Log.d(TAG, "handleStartShareMsg. path: " + path + ", callBackName: " + callBackName);
        if (TextUtils.isEmpty(path)) {
            Log.e(TAG, "handleStartShareMsg. path is null");
            return;
        }

        OnekeyShare oks = new OnekeyShare();
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        oks.setDialogMode();
        oks.disableSSOWhenAuthorize();
        oks.setText(shareInfo);

        oks.setImagePath(path);

        getResources().getString(R.string.share_url);
        // WeChat Favorites and SMS are removed from the platforms offered.
        oks.addHiddenPlatform(WechatFavorite.NAME);
        oks.addHiddenPlatform(ShortMessage.NAME);
        oks.setShareContentCustomizeCallback(new ShareCustomizer());

        // A new listener per share, so each sheet reports to its own callback name.
        oks.setCallback(new ShareListener(callBackName, this));
        oks.setShareFromQQAuthSupport(false);
        oks.show(getActivity());
    }

    /**定制分享内容*/
    private class ShareCustomizer implements ShareContentCustomizeCallback {
        @Override
        public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
            // Text is kept only for Sina Weibo; every other platform gets empty text and shares
            // the image alone.
            if(!SinaWeibo.NAME.equals(platform.getName())) {
                paramsToShare.setText("");
            }
        }
    }

    /**
     * Relays share results into mHandle as MSG_callBack messages. arg1 carries the outcome (1
     * complete, 2 error, 3 cancel), arg2 the action, and the bundle carries the script callback
     * name and result word. The plugin is held through a WeakReference so the share SDK keeping
     * this listener does not keep the plugin alive; once it is collected, results are dropped.
     */
    static class ShareListener implements PlatformActionListener {
        private String callBackName;
        private WeakReference<NativeBusiness> businessRef;

        public ShareListener(String callBackName, NativeBusiness business) {
            this.callBackName = callBackName;
            this.businessRef = new WeakReference<>(business);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            NativeBusiness business = businessRef.get();
            if (business != null) {
                Message message = new Message();
                message.what = MSG_callBack;
                message.arg1 = 3;
                message.arg2 = action;
                message.obj = platform;
                Bundle data = new Bundle();
                data.putString("callBack", callBackName);
                data.putString("result", "cancel");
                message.setData(data);
                business.mHandle.sendMessage(message);
                Log.d(business.TAG, "MyPlatformActionListener.onCancel" + platform.getName());
            }
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {
            NativeBusiness business = businessRef.get();
            if (business != null) {
                // Success also files a usage report before the result is relayed.
                UIHelper.actionReport(MyApplication.getAppContext(), 13);

                Message message = new Message();
                message.what = MSG_callBack;
                message.arg1 = 1;
                message.arg2 = action;
                message.obj = platform;
                Bundle data = new Bundle();
                data.putString("callBack", callBackName);
                data.putString("result", "complete");
                message.setData(data);
                business.mHandle.sendMessage(message);
                Log.d(business.TAG, "MyPlatformActionListener.onComplete" + platform.getName());
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            NativeBusiness business = businessRef.get();
            if (business != null) {
                Message message = new Message();
                message.what = MSG_callBack;
                message.arg1 = 2;
                message.arg2 = action;
                // For errors obj is the Throwable rather than the platform, because ShareHandler
                // picks the toast text from the exception's class name.
                message.obj = throwable;
                Bundle data = new Bundle();
                data.putString("callBack", callBackName);
                data.putString("result", "error");
                message.setData(data);
                business.mHandle.sendMessage(message);
                Log.e(business.TAG, "MyPlatformActionListener.onError" + platform.getName());
            }
        }
    }

    static class ShareHandler extends Handler {
        WeakReference<NativeBusiness> businessRef;

        public ShareHandler(NativeBusiness business) {
            this.businessRef = new WeakReference<NativeBusiness>(business);
        }

        @Override
        public void handleMessage(Message msg) {
            // The plugin may already be collected when a queued message arrives; then the message
            // is ignored.
            if (businessRef.get() == null) {
                return;
            }

            NativeBusiness business = businessRef.get();
            switch (msg.what) {
                case MSG_shareAchievementByPic:
                    business.handleShareAchievementByPic(msg.getData().getString("nickName"), msg.getData().getInt("times"));
                    break;
                case MSG_inviteFriendByPic:
                    business.handleInviteFriendByPic(msg.getData().getString("nickName"), msg.getData().getString("inviteCode"));
                    break;
                // Shows a toast for the outcome, then calls back into the page. An arg1 outside 1
                // to 3 skips the toast but still calls back.
                case MSG_callBack: {
                    switch(msg.arg1) {
                        case 1: {
                            ToastUtils.showGlobalLong(R.string.share_completed);
                        }
                        break;
                        case 2: {
                            // Only the simple class name is compared, so any exception class with
                            // one of these names selects the matching "client unavailable" text;
                            // all others fall back to share_failed.
                            String expName = msg.obj.getClass().getSimpleName();
                            int resId = ShareSDKR.getStringRes(MyApplication.getAppContext(), "share_failed");
                            if ("WechatClientNotExistException".equals(expName)
                                    || "WechatTimelineNotSupportedException".equals(expName)
                                    || "WechatFavoriteNotSupportedException".equals(expName)) {
                                resId = ShareSDKR.getStringRes(MyApplication.getAppContext(), "wechat_client_inavailable");
                            } else if ("QQClientNotExistException".equals(expName)) {
                                resId = ShareSDKR.getStringRes(MyApplication.getAppContext(), "qq_client_inavailable");
                            } else if ("WhatsAppClientNotExistException".equals(expName)) {
                                resId = ShareSDKR.getStringRes(MyApplication.getAppContext(), "whatsapp_client_inavailable");
                            }
                            ToastUtils.showGlobalLong(resId);
                        }
                        break;
                        case 3: {
                            ToastUtils.showGlobalLong(R.string.share_canceled);
                        }
                        break;
                    }

                    String callBackName = msg.getData().getString("callBack");
                    String resultValue = msg.getData().getString("result");
                    Log.d(business.TAG, "MSG_callBack.result: " + resultValue + ", callBack: " + callBackName);
                    // Builds a script URL such as "javascript:onShare('complete')" for
                    // callBackName "onShare", so the callback name must be a global function name
                    // in the page.
                    business.mWebView.loadUrl("javascript:" + callBackName + "('" + resultValue + "')");
                }
                break;
            }
        }
    }
}
