/*
 * Base request item that holds an id and a listener for subclasses to fill in. submit passes the
 * item to the HTTP dispatcher singleton's addRequest, whatever getProtocolType returns.
 */
package com.obbetia.network.base;

import com.obbetia.network.HttpRequestDispatcher;

public abstract class RequestItemBase implements IRequestItem{
    protected String requestId;
    protected ResponseListener listener;

    private RequestStatus status = RequestStatus.NONE;

    @Override
    public String getRequestId() {
        return requestId;
    }
    @Override
    public ResponseListener getListener() {
        return listener;
    }
    @Override
    public void submit() {
        HttpRequestDispatcher.getInstance().addRequest(this);
    }
    @Override
    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }
}
