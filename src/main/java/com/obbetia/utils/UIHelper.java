package com.obbetia.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ListView;
import android.widget.Toast;

import com.obbetia.common.ConstantsUrl;
import com.obbetia.irredkey.bean.UserInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Screen-level helpers shared by every part: messages, dialogs, the login check, starting screens
 * and the router that opens the screen a server-sent router URL names. Screens are reached by
 * class name or manifest intent, so this class does not need the screens to compile.
 */
public class UIHelper {

    /** The login screen. */
    public static final String LOGIN_ACTIVITY = "com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity";
    /** The in-app browser (extras "url" and "title"). */
    public static final String WEB_ACTIVITY = "com.obbetia.irredkey.activity.SimpleWebViewActivity";

    /**
     * Router pages: a router URL is SCHEME://PAGE[/SUBPAGE][?k=v&...]; PAGE (with its sub-page, if
     * any) names the screen here, and each query parameter becomes a String extra. A page not
     * listed here is opened through the manifest: an ACTION_VIEW intent with the URL as data, sent
     * to this app's activities only. http(s) URLs open in the in-app browser.
     */
    static final String[][] ROUTES = {
            {"home", "com.obbetia.irredkey.activity.home.HomeActivity"},
            {"login", LOGIN_ACTIVITY},
            {"web", WEB_ACTIVITY},
            {"detail", "com.obbetia.irredkey.activity.detail.DetailActivity"},
            {"channel", "com.obbetia.irredkey.activity.channel.ChannelActivity"},
            {"coupons/get", "com.obbetia.irredkey.activity.user.GetCouponsActivity"},
            {"integralmall", "com.obbetia.irredkey.activity.IntegralMallActivity"},
            {"buyir", "com.obbetia.irredkey.activity.BuyIRListActivity"},
            {"notify", "com.obbetia.irredkey.activity.NotifyActivity"},
            {"about", "com.obbetia.irredkey.activity.about.AboutActivity"},
            {"store", "com.obbetia.irredkey.activity.ObbetiaStoreActivity"},
            {"store/detail", "com.obbetia.irredkey.activity.StoreDetailActivity"},
            {"hotevents", "com.obbetia.irredkey.activity.HotEventsActivity"},
            {"ttg/detail", "com.obbetia.ttg.detail.TTGDetailActivity"},
            {"video/detail", "com.obbetia.video.player.VideoDetailActivity"},
            {"video/long", "com.obbetia.video.tvpai.LongVideoActivity"},
    };

    // ---- messages ----

    public static void showMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int resId) {
        if (context == null) {
            return;
        }
        showMessage(context, context.getString(resId));
    }

    public static void showWarn(Context context, String message) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", null).show();
    }

    /** The text shown for a server error code. */
    public static String getErrorMsg(Context context, String code) {
        if ("403001".equals(code) || "403007".equals(code)) {
            return "登录已失效，请重新登录";
        }
        if ("403004".equals(code)) {
            return "系统时间不正确，请校准后重试";
        }
        if ("-1".equals(code) || TextUtils.isEmpty(code)) {
            return "网络不给力，请稍后重试";
        }
        return "请求失败(" + code + ")";
    }

    // ---- dialogs ----

    /** The callbacks of a dialog shown by showMyDialog / confirmMyDialog. */
    public interface DialogCallback extends DialogInterface.OnClickListener, DialogInterface.OnCancelListener,
            DialogInterface.OnDismissListener {
    }

    /** A DialogCallback that hands each button to its own method; both close the dialog. */
    public static class DialogCallbackSimpleImpl implements DialogCallback {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                onPositiveButtonClick(dialog);
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                onNegativeButtonClick(dialog);
            }
        }

        public void onPositiveButtonClick(DialogInterface dialog) {
            dialog.dismiss();
        }

        public void onNegativeButtonClick(DialogInterface dialog) {
            dialog.dismiss();
        }

        @Override
        public void onCancel(DialogInterface dialog) {
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
        }
    }

    /**
     * A message dialog. Type 1 is the login-required dialog: its button opens the login screen.
     * Any other type only closes.
     */
    public static AlertDialog showMyDialog(final Context context, String message, int type) {
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message);
        if (type == 1) {
            builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    toLogin(context);
                }
            }).setNegativeButton("取消", null);
        } else {
            builder.setPositiveButton("确定", null);
        }
        return builder.show();
    }

    /**
     * A dialog with the message, a positive button and, when negativeText is not null, a negative
     * one; the callback gets the clicks, the cancel and the dismiss.
     */
    public static AlertDialog confirmMyDialog(Context context, String message, String positiveText,
                                              String negativeText, DialogCallback callback) {
        if (context == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(positiveText, callback);
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, callback);
        }
        if (callback != null) {
            builder.setOnCancelListener(callback).setOnDismissListener(callback);
        }
        return builder.show();
    }

    /** Asks the user to turn on location and opens the location settings if they agree. */
    public static void showSetGpsDialog(final Context context) {
        new AlertDialog.Builder(context).setMessage("定位服务未开启，是否前往设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startIntent(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton("取消", null).show();
    }

    // ---- login ----

    /** A user is logged in when there is one and it holds an access token. */
    public static boolean isLogin(UserInfo userInfo) {
        return userInfo != null && !TextUtils.isEmpty(userInfo.getAccessToken());
    }

    /**
     * Whether the current user is logged in. UserInfoCenter is reached by name: it needs
     * MyApplication, which this class keeps out of its compile closure.
     */
    public static boolean isLogin() {
        try {
            Class<?> center = Class.forName("com.obbetia.irredkey.bean.UserInfoCenter");
            Object instance = center.getMethod("getInstance").invoke(null);
            return isLogin((UserInfo) center.getMethod("getUserInfo").invoke(instance));
        } catch (Exception e) {
            return false;
        }
    }

    /** Opens the login screen. */
    public static void toLogin(Context context) {
        startIntent(context, new Intent().setComponent(new ComponentName(context, LOGIN_ACTIVITY)));
    }

    /** Opens the login screen after the server said the login is missing or expired. */
    public static void showLogin(Context context) {
        toLogin(context);
    }

    // ---- starting screens ----

    public static void forwardTargetActivity(Context context, Class<?> target, Bundle extras, boolean finishSelf) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startIntent(context, intent);
        if (finishSelf && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void forwardTargetActivityForResult(Context context, Class<?> target, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            startIntent(context, intent);
        }
    }

    /** Opens the user agreement in the in-app browser. */
    public static void toUserAgreement(Context context) {
        Intent intent = new Intent().setComponent(new ComponentName(context, WEB_ACTIVITY));
        intent.putExtra("url", ConstantsUrl.URL_USERSERVICE_AGREEMENT);
        intent.putExtra("title", "用户协议");
        startIntent(context, intent);
    }

    /** Opens a shop page of the IR-blaster mall in the browser; the mall id is reported. */
    public static void openIRMallBuyUrl(Context context, String url, Object mallId) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        MobclickAgent.onEvent(context, "click_buy_ir_mall", String.valueOf(mallId));
        startIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** The intent a router URL names, or null when it names nothing. */
    public static Intent routerIntent(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        url = url.trim();
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null) {
            return null;
        }
        if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            return new Intent().setComponent(new ComponentName(context, WEB_ACTIVITY)).putExtra("url", url);
        }
        String page = uri.getHost() == null ? "" : uri.getHost();
        String path = uri.getPath();
        if (path != null && path.length() > 1) {
            page += path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        }
        Intent intent = null;
        for (String[] route : ROUTES) {
            if (route[0].equalsIgnoreCase(page)) {
                intent = new Intent().setComponent(new ComponentName(context, route[1]));
                break;
            }
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
            if (context.getPackageManager().resolveActivity(intent, 0) == null) {
                return null;
            }
        }
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return intent;
    }

    /** Opens the screen a router URL names (see ROUTES); a URL that names none does nothing. */
    public static boolean startActivityByURL(Context context, String url) {
        Intent intent = context == null ? null : routerIntent(context, url);
        if (intent == null) {
            return false;
        }
        return startIntent(context, intent);
    }

    private static boolean startIntent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger.e("UIHelper", "cannot start " + intent, e);
            return false;
        }
    }

    // ---- reports ----

    /** Reports a user action (1 login, 3 open, 17 daily login, 19 award ...) to the analytics. */
    public static void actionReport(Context context, int action) {
        actionReport(context, action, null);
    }

    public static void actionReport(Context context, int action, String value) {
        MobclickAgent.onEvent(context, "action_report_" + action, value == null ? "" : value);
    }

    /** Records the time the app was opened by a logged-in user. */
    public static void startServiceOpenAppTime(Context context) {
        MobclickAgent.onEvent(context, "open_app_time", String.valueOf(System.currentTimeMillis()));
    }

    // ---- app and device ----

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** 1 when the package is installed, else 0. */
    public static int isInstallByread(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 1;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * The port of the app's local HTTP server, which serves local media to the TV. The application
     * object runs it (getServicePort()); 8888 when it does not.
     */
    public static int getHttpServicePort(Context context) {
        try {
            Object app = context.getApplicationContext();
            return (Integer) app.getClass().getMethod("getServicePort").invoke(app);
        } catch (Exception e) {
            return 8888;
        }
    }

    /** The login URL of the points mall with the app and user parameters. */
    public static String getUrlParams(String url, String appkey, int versionCode, String accessToken, String userId) {
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        sb.append("appkey=").append(Uri.encode(appkey == null ? "" : appkey));
        sb.append("&version=").append(versionCode);
        sb.append("&access_token=").append(Uri.encode(accessToken == null ? "" : accessToken));
        sb.append("&user_id=").append(Uri.encode(userId == null ? "" : userId));
        return sb.toString();
    }

    // ---- files and images ----

    public static void saveObject(Context context, String fileName, Object object) {
        File file = new File(context.getFilesDir(), fileName);
        if (object == null) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
        } catch (Exception e) {
            Logger.e("UIHelper", "saveObject " + fileName, e);
        }
    }

    public static Object getObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.e("UIHelper", "getObject " + fileName, e);
            return null;
        }
    }

    /** The app icon saved as a PNG file, for sharing; null when it cannot be written. */
    public static String getLogoPath(Context context) {
        File file = new File(context.getCacheDir(), "share_logo.png");
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getPackageName());
            if (!(icon instanceof BitmapDrawable)) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((BitmapDrawable) icon).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getLoacalBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /** The image file as Base64 JPEG text, or null when it cannot be read. */
    public static String imageUriToBase64(String path) {
        Bitmap bitmap = getLoacalBitmap(path);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** The plain look of the app's lists: no divider, no selector, no over-scroll glow. */
    public static void setListViewProperty(ListView listView) {
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setSelector(android.R.color.transparent);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        listView.setCacheColorHint(0);
    }

    /** Shares a page through the share panel. */
    public static void onShare(Context context, String url, String content, String picUrl, String nickName) {
        OnekeyShare oks = new OnekeyShare();
        oks.setTitle(TextUtils.isEmpty(nickName) ? content : String.format(Locale.getDefault(), "%s", nickName));
        oks.setTitleUrl(url);
        oks.setText(content);
        oks.setImageUrl(picUrl);
        oks.setUrl(url);
        oks.setSiteUrl(url);
        oks.show(context);
    }
}
