/*
 * Sends push-related requests to the app's server and checks whether the app is in the foreground.
 * uploadDeviceToken POSTs the token as JSON, and uploadLogoutStatus sends a delete request whose
 * URL is built from the app id. Both run asynchronously through the client from ApiRequestFactory,
 * and DeviceTokenCallback and LogoutStatusCallback only log the outcome. isAppInBackground is
 * static and keeps no state.
 */
package com.obbetia.push;

import android.app.ActivityManager;
import android.content.Context;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.network.api.ApiRequestFactory;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.util.List;

/**
 * Umeng管理类
 */
public class UmengRequestManager {

    public static UmengRequestManager instance = null;

    /**
     * The instance is created lazily on the first call. The lock with a second null check keeps
     * two racing threads from each building one.
     */
    public static UmengRequestManager getInstance() {
        if (instance == null) {
            synchronized (UmengRequestManager.class) {
                if (instance == null) {
                    instance = new UmengRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * device_token上报使用
     *
     * @param appId
     * @param token
     */
    public void uploadDeviceToken(final int appId, final String token) {
        String saveUrl = ApiRequestFactory.umengTokenSaveRequest().getUrl();
        DebugLog.debug("UmengRequestMnager", saveUrl);
        // If building the JSON or the entity throws, the trace is printed and entity stays null,
        // and the post below is still sent.
        StringEntity entity = null;
        JSONObject jsonobject = new JSONObject();
        try {
            // The body has the keys device_token and appid; for example, appId 1 gives "appid":1.
            jsonobject.put("device_token", token);
            jsonobject.put("appid", appId);
            entity = new StringEntity(jsonobject.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), saveUrl, entity, "application/json", new DeviceTokenCallback(this));
    }


    /**
     * 退出登陆使用
     *
     * @param appId
     */
    public void uploadLogoutStatus(final int appId) {
        String deleteUrl = ApiRequestFactory.umengQuitLoginRequest(appId).getUrl();
        DebugLog.debug("UmengRequestMnager", deleteUrl);
        ApiRequestFactory.getClient().delete(MyApplication.getAppContext(), deleteUrl, null, "application/json", new LogoutStatusCallback(this));
    }


    /**
     * 判断前后台
     *
     * @param context 传入Activity或getApplicationContext()
     * @return 是否处于后台
     */
    public static boolean isAppInBackground(Context context) {
        // Starts as background, so the method also returns true when no running process matches
        // the package name.
        boolean isInBackground = true;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.processName.equals(context.getPackageName())) {
                DebugLog.info("UmengRequestMnager", "此appimportace =" + processInfo.importance + ",context.getClass().getName()=" + context.getClass().getName());
                // Only IMPORTANCE_FOREGROUND counts as foreground; for example, IMPORTANCE_VISIBLE
                // makes this return true.
                if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isInBackground = true;
                    DebugLog.info("UmengRequestMnager", "处于后台" + processInfo.processName);
                } else {
                    isInBackground = false;
                    DebugLog.info("UmengRequestMnager", "处于前台" + processInfo.processName);
                }
                break;
            }
        }
        return isInBackground;
    }

}
