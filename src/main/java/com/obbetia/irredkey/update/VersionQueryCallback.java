/*
 * Handles the version-query reply for request code 1001 and ignores other codes. It compares the
 * first data entry's version code with the installed one. On a newer version, it stores content,
 * url and version in the updater's map and posts what 3 to its handler; otherwise it shows the
 * no-update toast.
 */
package com.obbetia.irredkey.update;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

import java.util.HashMap;
import java.util.List;

class VersionQueryCallback extends BaseResponseHandler {
	
	final ManualAppUpdater updater;
	
	VersionQueryCallback(ManualAppUpdater appUpdater) {
		updater = appUpdater;
	}
	
	@Override
	public void process(NetworkResponse response, int requestCode) {
		switch (requestCode) {
		// 检查更新的返回
		case 1001:
			// 版本查询返回
			ResultItem ver = response.parse(ResultItem.class);
			List<ResultItem> datas = ver.getItems("data");
			String code = ver.getString("code");

			// A missing data list or any code other than "0" is logged and shown as the same
			// no-update toast.
			if (datas == null || !"0".equals(code)) {
				Log.d("fcy", "查询版本信息返回：code[" + code + "] 信息["
						+ ver.getString("msg") + "]");
				Toast.makeText(ManualAppUpdater.appContext,
						ManualAppUpdater.appContext.getResources().getString(R.string.soft_update_no), Toast.LENGTH_LONG)
						.show();
				return;
			}

			try {
				ResultItem vo = datas.get(0);
				int version = UIHelper.getVersionCode(ManualAppUpdater.appContext);
				// The map is replaced on every valid reply. Only a strictly higher code counts:
				// server 12 against installed 12 gives the toast.
				updater.updateInfo = new HashMap<String, String>();
				// 将返回的数据放到updateInfo
				if (vo.getInt("vc") > version) {
					updater.updateInfo.put("info", vo.getString("content"));
					updater.updateInfo.put("url", vo.getString("url"));
					updater.updateInfo.put("version", vo.getString("version"));
					// 如果服务器返回消息正常，则发送消息给主线程handle
					Message message = new Message();
					message.what = 3;
					updater.handler.sendMessage(message);

				} else {
					// 已经最新
					Toast.makeText(ManualAppUpdater.appContext,
							ManualAppUpdater.appContext.getResources().getString(R.string.soft_update_no),
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				// Any failure here, such as get(0) on an empty list, is only printed and the user
				// sees nothing.
				e.printStackTrace();
			}

			break;
		default:
			break;
		}
	}
}
