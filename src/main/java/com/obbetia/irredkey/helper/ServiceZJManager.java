/*
 * Singleton that carries out the action of a tapped service card. handleAction switches on the
 * item's action_target and either builds an Intent, started at the end, or acts directly through a
 * download, a broadcast, a page's own start method or the warranty-card SDK. Several targets also
 * report clicks to EventTracker and ThirdStatistic, and three clear red dots through
 * RedPointManager. The constructor works out cache paths for images and a data file under a zj
 * folder.
 */
package com.obbetia.irredkey.helper;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalrolor.app.sdk.dzbxk.DzbxkSdk;
import com.obbetia.api.EventTracker;
import com.obbetia.common.Constants;
import com.obbetia.irredkey.activity.ApplianceClearActivity;
import com.obbetia.irredkey.activity.ApplianceInstallActivity;
import com.obbetia.irredkey.activity.ApplianceRepairActivity;
import com.obbetia.irredkey.activity.AppliancesCircleActivity;
import com.obbetia.irredkey.activity.BuyIRListActivity;
import com.obbetia.irredkey.activity.FillOutOrderInfoActivity;
import com.obbetia.irredkey.activity.HotEventsActivity;
import com.obbetia.irredkey.activity.IntegralMallActivity;
import com.obbetia.irredkey.activity.SimpleWebViewActivity;
import com.obbetia.irredkey.activity.ObbetiaStoreActivity;
import com.obbetia.irredkey.activity.about.AboutActivity;
import com.obbetia.irredkey.activity.home.HomeActivity;
import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ServiceZJResp;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.obbetia.utils.android.ActivityUtils;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.JsonElement;

import java.io.File;
import java.util.Map;

/**
 * 描述：服务卡片的点击处理
 */
public class ServiceZJManager {

    private static ServiceZJManager instance;


    /**
     * Prefers the external cache directory and falls back to the internal cache when the external
     * one is null or cannot be created; if both fail, imageDir and dataFile stay null. Only the
     * cache root is created here, not the zj subfolders.
     */
    private ServiceZJManager() {
        initialized = false;
        Context appContext = MyApplication.getAppContext();
        File externalCacheDir = appContext.getExternalCacheDir();

        if (externalCacheDir != null) {
            if (externalCacheDir.exists() || externalCacheDir.mkdirs()) {

                this.imageDir = externalCacheDir.getAbsolutePath() + "/zj/images/";
                this.dataFile = externalCacheDir.getAbsolutePath() + "/zj/zjData.json";

            }
        }

        if (TextUtils.isEmpty(imageDir)) {
            File filesDir = appContext.getCacheDir();

            if (filesDir != null) {
                if (filesDir.exists() || filesDir.mkdirs()) {
                    this.imageDir = filesDir.getAbsolutePath() + "/zj/images/";
                    this.dataFile = filesDir.getAbsolutePath() + "/zj/zjData.json";
                }
            }
        }
    }

    /**
     * Created on first call. The constructor reads the application context, so MyApplication must
     * be set up before then.
     */
    public static ServiceZJManager getInstance() {
        if (instance == null) instance = new ServiceZJManager();

        return instance;
    }


    private String dataFile;
    private String imageDir;
    private boolean initialized;

    public void handleAction(Context context, ServiceZJResp.Items item) {


        // Stays null for targets that act on their own or lack required fields, and then nothing
        // is started at the end.
        Intent mIntent = null;
        switch (item.action_target) {
            case 0: {

                mIntent = new Intent(context, CoocaaCaptchaLoginActivity.class);
                break;

            }

            case 1: {


                // A missing url only logs, and no page opens.
                if (!TextUtils.isEmpty(item.action_url)) {
                    mIntent = new Intent(context, AppliancesCircleActivity.class);
                    mIntent.putExtra("url", item.action_url);
                } else {
                    Log.d("ServiceZJManger", "args.is.invalid.");
                }


                break;

            }

            case 2: {
                mIntent = new Intent(context, BuyIRListActivity.class);
                break;
            }

            case 3: {
                // An empty url does nothing. Otherwise the url goes to the system DownloadManager
                // with a notification on completion, and HomeActivity is reopened with CLEAR_TOP
                // only when ActivityUtils reports none exists.
                if (TextUtils.isEmpty(item.action_url)) {
                    break;
                }
                // 通过系统下载管理器下载文件
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(item.action_url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                downloadManager.enqueue(request);
                ToastUtils.showLong(context, "文件下载已开始......");
                if (!ActivityUtils.isExsitActivity(context, HomeActivity.class)) {
                    mIntent = new Intent(context, HomeActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                break;
            }

            case 4: {

                if (TextUtils.isEmpty(item.action_url)) {
                    break;
                }

                // action_open defaults to "in". "in" opens SimpleWebViewActivity with the url and
                // an optional title, and any other value sends an ACTION_VIEW intent so another
                // app handles the url.
                String action_open = TextUtils.isEmpty(item.action_open) ? "in" : item.action_open;
                if ("in".equals(action_open)) {
                    mIntent = new Intent(context, SimpleWebViewActivity.class);
                    mIntent.putExtra("url", item.action_url);
                    if (!TextUtils.isEmpty(item.action_title)) {
                        mIntent.putExtra("title", item.action_title);
                    }
                } else {
                    mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.action_url));
                }


                break;
            }

            case 5: {

                mIntent = new Intent(context, AboutActivity.class);
                mIntent.putExtra("check_update", true);
                break;
            }

            case 6: {

                // Both package and class names are required. A class name containing
                // BxkListActivity is routed to the warranty-card SDK instead of being launched
                // directly.
                if (TextUtils.isEmpty(item.pkgName) || TextUtils.isEmpty(item.clzName)) {
                    break;
                }
                if (item.clzName.indexOf("BxkListActivity") != -1) { // 打开电子保修卡
                    openWarrantyCard(context);
                } else {
                    mIntent = new Intent();
                    mIntent.setClassName(item.pkgName, item.clzName);
                    if (item.activityArgs != null) {

                        for (Map.Entry<String, JsonElement> entry : item.activityArgs.entrySet()) {
                            String key = entry.getKey();
                            JsonElement value = entry.getValue();

                            // Each argument is added as a string extra. A value that getAsString
                            // cannot convert, such as a JSON object, throws and is logged and
                            // skipped, while the rest are still added.
                            try {
                                mIntent.putExtra(key, value.getAsString());

                            } catch (Exception e) {
                                Log.d("ServiceZJManger", "Exception: " + e.toString());
                            }
                        }
                    }
                }
                break;
            }

            case 7: {
                // An order id is required. Inside HomeActivity the page is not opened: a broadcast
                // is sent instead, and the order id is not passed along.
                if (TextUtils.isEmpty(item.orderId)) {
                    break;
                }
                mIntent = new Intent(context, FillOutOrderInfoActivity.class);
                mIntent.putExtra("order_id",item.orderId);
                //在首页时改为发送广播
                if(context instanceof HomeActivity){
                    context.sendBroadcast(new Intent("com.obbetia.irredkey.ACTION_LOAD_WEB_URL"));
                    mIntent=null;
                }


                break;
            }

            case 8: {
                // IntegralMallActivity starts itself, so mIntent stays null.
                IntegralMallActivity.start(context);
                break;
            }

            case 101: {
                // Targets 101, 105 and 106 only open a page and record statistics.
                mIntent = new Intent(context, ApplianceClearActivity.class);
                EventTracker.trackMaintenanceClear(context);
                ThirdStatistic.countCommonClick("家电清洗");
                break;
            }

            case 102: {
                mIntent = new Intent(context, ApplianceRepairActivity.class);
                // Clears the dot for item code 1005, which can also clear tab "1" once all its
                // items are clicked.
                RedPointManager.setTouchChick(RedPointManager.CODE_1005);
                EventTracker.trackApplianceRepair(context);
                ThirdStatistic.countCommonClick("家电维修");
                break;
            }

            case 103: {
                mIntent = new Intent(context, ApplianceInstallActivity.class);
                // Clears the dot for item code 1004 in the same way.
                RedPointManager.setTouchChick(RedPointManager.CODE_1004);
                EventTracker.trackMaintenanceInstall(context);
                ThirdStatistic.countCommonClick("家电安装");
                break;
            }

            case 104: {
                mIntent = new Intent(context, ObbetiaStoreActivity.class);
                // Clears the dot for item code 1003 in the same way.
                RedPointManager.setTouchChick(RedPointManager.CODE_1003);
                EventTracker.trackObbetiaStore(context);
                ThirdStatistic.countCommonClick("创维门店");
                break;
            }

            case 105: {
                mIntent = new Intent(context, AppliancesCircleActivity.class);
                ThirdStatistic.countCommonClick("家电圈");
                EventTracker.trackServiceTvCircle(context);
                break;
            }

            case 106: {
                mIntent = new Intent(context, HotEventsActivity.class);
                ThirdStatistic.countCommonClick("热门活动");
                break;
            }
            // Goes straight to the warranty card, the same path case 6 takes for BxkListActivity.
            case 107:
                openWarrantyCard(context);

                break;
        }
        // Targets matching no case reach here with mIntent null and do nothing.
        if (mIntent != null) {
            context.startActivity(mIntent);
        }
    }

    /**
     * Clears the SDK user and sets it again on every open, so the id passed belongs to the user
     * logged in at that moment. When there is no user info, an empty string is passed.
     */
    private void openWarrantyCard(Context context) {
        ThirdStatistic.countCommonClick("电子保修卡");
        DzbxkSdk.getInstance().clearUser();
        UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
        String userId        = "";
        if(userInfo != null) {
            userId = userInfo.getUserId();
        }
        DzbxkSdk.getInstance().setUser(userId, Constants.APPKEY_WARRANTYCARD);
        DzbxkSdk.openBxkList(context);
    }
}
