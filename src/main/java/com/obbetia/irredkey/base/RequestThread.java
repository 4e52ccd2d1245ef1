/*
 * Runs one request synchronously on its own thread: it records the request id on the handler,
 * attaches a ResponseForwarder as listener, then submits. The finished result reaches the handler
 * through that forwarder.
 */
package com.obbetia.irredkey.base;

import android.os.Message;

import com.obbetia.network.base.IRequestItem;

public class RequestThread extends Thread
{
	private IRequestItem requestItem = null;
	RequestHandler handler = null;
	private Runnable finishTask = null;
	int requestId = 0;

	public RequestThread(IRequestItem requestItem, RequestHandler handler, int requestId) {
		this.requestItem = requestItem;
		this.handler = handler;
		this.requestId = requestId;
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		try {
			msg.what = requestId;
			// The id is set before submit, so the handler already holds it when the forwarder's
			// message arrives.
			handler.setRequestId(requestId);
			if (requestItem != null) {
				requestItem.setListener(new ResponseForwarder(this));
				requestItem.submit();
			}
			if (finishTask != null) {
				finishTask.run();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (handler != null && finishTask != null) {
				handler.sendMessage(msg);
			}
		}
	}
}
