package com.obbetia.irredkey.base;

import com.obbetia.network.base.ProtocolType;
import com.obbetia.network.base.ResponseListener;
import com.obbetia.network.base.ResultSink;

/**
 * Listener that ignores intermediate events and, on a finish event, posts the result data to the
 * thread's handler as msg.obj, with what set to the request id.
 */
class ResponseForwarder implements ResponseListener {
	final RequestThread requestThread;
	ResponseForwarder(RequestThread requestThread) {
		this.requestThread = requestThread;
	}

	@Override
	public void onEvent(ProtocolType.ResponseEvent event, ResultSink data) {
		if (ProtocolType.ResponseEvent.isFinish(event)) {
			requestThread.handler.sendMessage(requestThread.handler.obtainMessage(requestThread.requestId, data));
		}
	}
}
