/*
 * Handler that takes a finished request's message on the thread it was created on, routes a
 * NetworkResponse to the callback by success or error kind, and calls finish with its tag
 * afterward.
 */
package com.obbetia.irredkey.base;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.obbetia.network.response.NetworkResponse;

public class RequestHandler extends Handler
{
	private RequestCallback callback = null;
	private Object tag = null;
	private Context context = null;
	private int requestId = 0;
	
	public RequestHandler(Context context, Object tag,RequestCallback callback) {
		super();
		this.context = context;
		this.tag =tag;
		this.callback = callback;
	}

	public void setRequestId(int requestId){
		this.requestId = requestId;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		try {
			Object obj = msg.obj;
			if (callback != null) {
				callback.bindContext(context);
				callback.bindHandler(this, requestId);
				if (obj instanceof NetworkResponse) {
					dispatchResponse((NetworkResponse) obj, requestId);
				}else{
					callback.handleMessage(msg, requestId);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs in finally, so finish is reached even when dispatch throws, whenever a callback
			// exists; the tag is the loading dialog from RequestHelper, or null.
			if(callback!=null){
				callback.finish(this.tag, requestId);
			}
		}
	}

	protected void dispatchResponse(NetworkResponse response, int requestId) {
		// On failure the header is concatenated with "", so a missing header becomes "null" and
		// goes to onNetError, while a value such as "NETWORK 200" counts as a server reply
		// carrying an error.
		if (response.isSuccess()) {
			callback.process(response, requestId);
		} else {
			// 有返回，但是返回是一个错误信息
			if (response.getHeaders() != null && ("" + response.getHeaders().get("X-ANDROID-RESPONSE-SOURCE")).contains("200")) {
				callback.onReturnError(response, response.getResultItem(), requestId);
			} else {
				callback.onNetError(requestId);
			}
		}
	}
	
	 
}
