/*
 * Builds a JSON body from the logged-in user's access token and user id, then posts it to the
 * remote-sync endpoint. An AddressQueryHandler handles the answer and writes back into this task's
 * fields. The task keeps at most one request in flight: query() cancels a pending one before
 * sending, and the handler clears request when the response arrives. Results come back only
 * through the callback.
 */
package com.obbetia.irredkey.queryapi;

import android.util.Log;

import com.loopj.android.http.RequestHandle;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.AddressReqResp;
import com.obbetia.network.api.ApiRequestFactory;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 获取地址数据
 */

public class AddressQueryTask {

	String logTag = "AddressQuery";
	public AddressQueryCallback callback; //结果回调
	public List<AddressReqResp.AddressDetail> addresses; //最终参数将保存到此变量，也作为回调参数返回
	/**
	 * Non-null only while a post is outstanding; query() sets it, and cancel() or the handler
	 * clears it.
	 */
	RequestHandle request; //数据请求控制

	public interface AddressQueryCallback {

		/**
		 * 获取地址成功
		 *
		 * @param addresses
		 */
		public void onSuccess(List<AddressReqResp.AddressDetail> addresses);

		/**
		 * 失败了
		 *
		 * @param errorCode
		 * @param errorMsg
		 */
		public void onError(int errorCode, String errorMsg);
	}

	public AddressQueryTask(AddressQueryCallback callback) {
		this.callback = callback;
	}

	/**
	 * 获取地址数据，非阻塞
	 */
	public void query() {
		// With no logged-in user, the callback gets error 1 synchronously and no request is sent.
		UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
		if (userInfo == null) {
			callback.onError(1, "未登录~");
			return;
		}
		String token = userInfo.getAccessToken();
		String user = userInfo.getUserId();

		StringEntity queryStringEntity;
		String reqData = new AddressReqResp(token, user).toJson();
		try {
			queryStringEntity = new StringEntity(reqData, "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			callback.onError(1, "内部错误~");
			return;
		}

		//上次请求可能未完成，则主动cancel
		if (request != null) {
			request.cancel(true);
			request = null;
		}

		//发出请求
		String fullUrl = ApiRequestFactory.userRemoteSyncRequest().getFullUrl();
		Log.d(logTag, "queryData.fullUrl: " + fullUrl);
		Log.d(logTag, "queryData.reqData: " + reqData);
		// Sent as application/json using the app context; the returned handle is stored so that
		// cancel() can abort it.
		request = ApiRequestFactory.getClient().post(MyApplication.getAppContext(), fullUrl, queryStringEntity, "application/json", new AddressQueryHandler(this));
	}

	/**
	 * 强制取消请求
	 */
	public void cancel() {
		if (request != null) {
			request.cancel(true);
			request = null;
		}
	}
}
