package com.obbetia.irredkey.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.loopj.android.http.TextHttpResponseHandler;
import com.obbetia.common.SystemContext;
import com.obbetia.irredkey.data.OperationPositionReq;
import com.obbetia.irredkey.data.OperationPositionResp;
import com.obbetia.irredkey.helper.OpPositionManager;
import com.obbetia.network.api.ApiRequestFactory;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

/**
 * Fetches the operation positions (splash image, banners, notices) for this device and hands
 * them to OpPositionManager, which caches the list and downloads the images. Started by
 * OpPositionManager.startOpService; stops itself when the answer is in.
 */
public class OperationPositionService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		try {
			StringEntity entity = new StringEntity(new OperationPositionReq().toJson(), "utf-8");
			ApiRequestFactory.getClient().post(this, SystemContext.getOpListURL(), entity,
					"application/json", new TextHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, Header[] headers, String body) {
							OperationPositionResp resp = OperationPositionResp.load(body);
							if (resp != null && resp.code == 0) {
								OpPositionManager.getInstance().setOpList(resp.oplist);
							}
							stopSelf(startId);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
							stopSelf(startId);
						}
					});
		} catch (java.io.UnsupportedEncodingException e) {
			stopSelf(startId);
		}
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
