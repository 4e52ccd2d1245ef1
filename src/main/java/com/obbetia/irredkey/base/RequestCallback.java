/*
 * Callbacks a caller implements to receive one request's outcome; RequestHandler binds the context
 * and handler first, then calls process, onReturnError, onNetError or handleMessage, and calls
 * finish last.
 */
package com.obbetia.irredkey.base;

import android.content.Context;
import android.os.Message;

import com.obbetia.common.ResultItem;
import com.obbetia.network.response.NetworkResponse;

public interface RequestCallback
{
	void bindContext(Context context);
	
	void bindHandler(RequestHandler handler,int requestId);
	
	void handleMessage(Message message,int requestId);

	void process(NetworkResponse response, int requestId);
	
	void onNetError(int requestId);
	
	void onReturnError(NetworkResponse response,ResultItem erroInfo,int requestId);
	
	void finish(Object tag,int requestId);
}
