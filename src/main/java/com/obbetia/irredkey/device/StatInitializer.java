/*
 * Configures the MTA statistics SDK with debug off, automatic exception capture, reports sent at
 * app launch and install channel "play", then starts the service. A start failure is logged and
 * not rethrown.
 */
package com.obbetia.irredkey.device;

import android.content.Context;
import android.util.Log;

import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

public class StatInitializer {

	public static void initStat(Context context){
        StatConfig.setDebugEnable(false);
        StatConfig.setAutoExceptionCaught(true);
        StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
        StatConfig.setInstallChannel("play");
        try {
            // 初始化并启动MTA
            StatService.startStatService(context,
                    "YOUR_MTA_APP_KEY", "2.0.0");
        } catch (MtaSDkException e) {
            // MTA初始化失败
        	e.printStackTrace();
            Log.e("mta_init", "MTA start failed.");
        }
	}
}
