/*
 * Handles the version-check response. When the parsed code is "0" and the data list is present,
 * the first item's "vc" is compared with the installed version code. A newer value fills
 * updateInfo and shows the update dialog; otherwise the app is recorded as current. Both outcomes
 * set the versionNew preference and update RedPointManager state for CODE_1000.
 */
package com.obbetia.irredkey.update;

import android.util.Log;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.helper.RedPointManager;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.DateUtils;
import com.obbetia.utils.UIHelper;
import com.data.prefs.SharedPrefs;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

class VersionCheckCallback extends BaseResponseHandler {

    private final AppUpdater updater;

    VersionCheckCallback(AppUpdater appUpdater) {
        updater = appUpdater;
    }

    @Override
    public void process(NetworkResponse response, int reqCode) {
        switch (reqCode) {
            case 1001:
                ResultItem ri = response.parse(ResultItem.class);
                List<ResultItem> items = ri.getItems("data");
                String statusCode = ri.getString("code");
                if (items != null && "0".equals(statusCode)) {
                    try {
                        // An empty list throws here and, like any parsing failure, is caught
                        // below, so nothing is shown.
                        ResultItem info = items.get(0);
                        int vercode = UIHelper.getVersionCode(updater.context);
                        updater.updateInfo = new HashMap<String, String>();
                        int newVer = info.getInt("vc");
                        updater.updateInfo = new HashMap<String, String>();
                        // With 12 installed, a vc of 13 offers the update; 12 or lower takes the
                        // else branch.
                        if (newVer > vercode) {
                            Log.e("fcy", "发现新版本，请更新！");
                            SharedPrefs.put(updater.context, "versionNew", "true");
                            // These three keys feed showUpdateDialog, DownloadThread and
                            // installApk.
                            updater.updateInfo.put("info", info.getString("content"));
                            updater.updateInfo.put("url", info.getString("url"));
                            updater.updateInfo.put("version", info.getString("version"));
                            updater.showUpdateDialog();
                            RedPointManager.saveRedPoint(RedPointManager.CODE_1000,
                                    DateUtils.getDateStr(new Date(), ""));
                        } else {
                            Log.e("fcy", "版本没有更新！");
                            RedPointManager.setTouchChick(RedPointManager.CODE_1000);
                            SharedPrefs.put(updater.context, "versionNew", "false");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e("fcy", "查询版本信息异常！");
                }
                break;
        }
    }


    /**
     * Network failures change no state and show the user nothing.
     */
    @Override
    public void onNetError(int reqCode) {
    }

}
