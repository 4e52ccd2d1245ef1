package com.obbetia.utils.android;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.obbetia.irredkey.app.MyApplication;

/**
 * 启动应用市场的工具类
 */
public class MarketUtil {

    
    /**
     * 在应用市场中打开一个应用的详情界面
     * 
     * @param pkgName
     */
    public static void launchAppDetail(String pkgName,String marketPkgName) {
        if (TextUtils.isEmpty(pkgName)){
            return;
        }
        try {
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A blank store package leaves the intent unrestricted, so the system picks any
            // handler.
            if (!TextUtils.isEmpty(marketPkgName)){
                intent.setPackage(marketPkgName);
            }
            // Needed because the activity is started from the application context, which has no
            // task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApplication.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // Only a missing handler triggers the retry without a package; other exceptions are
            // just printed.
            if (e instanceof ActivityNotFoundException){
                try {
                    Uri uri = Uri.parse("market://details?id=" + pkgName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getAppContext().startActivity(intent);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    ToastUtils.showGlobalShort("没有找到可以打开的应用商店噢~");
                }
            }
        }
    }

}
