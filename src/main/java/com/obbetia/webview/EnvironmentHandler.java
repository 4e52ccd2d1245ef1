/*
 * Dispatches native actions queued by NativeEnvironment and throttles them with the timestamp
 * shared in environment.createTick. A message arriving within TICK_MILLIS of the last accepted one
 * is logged and dropped. Accepted messages are routed by what: 1 parses JSON arguments and
 * navigates, 2 unpacks share fields from the data Bundle, 3 shows a toast, and 4 starts phone
 * binding.
 */
package com.obbetia.webview;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.utils.Logger;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

class EnvironmentHandler extends Handler {

    final NativeEnvironment environment;

    EnvironmentHandler(NativeEnvironment environment) {
        this.environment = environment;
    }

    @Override
    public void handleMessage(Message msg) {

        // 限制本地动作刷新频率(1s)
        if (System.currentTimeMillis() - environment.createTick <= environment.TICK_MILLIS) {
            //action拦截
            Logger.d(environment.TAG, "1秒点击了两次接口,msg.what :" + msg.what);
        } else {
            // 限制刷新
            environment.createTick = System.currentTimeMillis();

            // createTick is refreshed before this switch. So an unknown what value, or a case-2
            // message without a Bundle, still starts a new throttle window.
            switch (msg.what) {

                // 跳转到指定页面
                case 1:
                    int relation = msg.arg1;
                    OperationPositionResp.ArgsObject argsObject = null;
                    JsonObject argsJsonObject = null;
                    try {
                        String args = (String) msg.obj;
                        Gson gson = new Gson();
                        // The same string is parsed twice, once into the typed ArgsObject and once
                        // into a raw JsonObject. On any exception, including a non-String obj in
                        // the cast, argsObject becomes an empty ArgsObject and argsJsonObject
                        // stays null.
                        argsObject = gson.fromJson(args, OperationPositionResp.ArgsObject.class);
                        argsJsonObject = gson.fromJson(args, JsonObject.class);
                    } catch (Exception e) {
                        argsObject = new OperationPositionResp.ArgsObject();
                    }

                    environment.handleGotoSomeWhereMsg(relation, argsObject, argsJsonObject);
                    break;

                // 开始分享
                case 2:
                    Bundle args = msg.getData();
                    if (args == null) {
                        break;
                    }

                    // Missing keys become empty strings; only imgUrls can come through as null
                    // when it is absent.
                    String sUrl = args.getString("url", "");
                    String sDesc = args.getString("desc", "");
                    String sTitle = args.getString("title", "");
                    String sHiddenName = args.getString("hiddeName", "");
                    String[] surls = args.getStringArray("imgUrls");

                    environment.handleStartShareMsg(sTitle, sDesc, sUrl, surls, sHiddenName);
                    break;

                // 显示提示
                case 3:
                    // Payloads that are not a String are ignored without any message.
                    if (msg.obj instanceof String) {
                        String info = (String) msg.obj;
                        // The toast uses the WebView's context when it has one, and falls back to
                        // the global toast helper otherwise.
                        Context context = environment.mWebView.getContext();
                        if (context != null) {
                            ToastUtils.showLong(environment.mWebView.getContext(), info);
                        } else {
                            ToastUtils.showGlobalLong(info);
                        }
                    }
                    break;
                case 4:     //绑定手机号
                    environment.handleBindMobileMsg();
                    break;

            } // switch
        }
    }


}
