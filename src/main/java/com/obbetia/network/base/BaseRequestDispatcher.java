/*
 * Runs each request synchronously on a new worker from createWorker, and tracks it by request id
 * in a concurrent map only while execute runs.
 */
package com.obbetia.network.base;

import com.obbetia.utils.Logger;

import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseRequestDispatcher implements RequestDispatcher {
    protected String tag;
    private ConcurrentHashMap<String, RequestWorker> pendingRequests = new ConcurrentHashMap<String, RequestWorker>();

    public BaseRequestDispatcher(){
        tag = getClass().getSimpleName();
    }

    @Override
    public void dispatch(IRequestItem request) {
        Logger.d(tag, "addRequest requestId " + request.getRequestId());
        RequestWorker worker = createWorker();
        pendingRequests.put(request.getRequestId(), worker);
        worker.setRequest(request);
        worker.execute();
        // This line is not reached if execute throws, so in that case the entry stays in the map.
        pendingRequests.remove(request.getRequestId());
        Logger.d(tag, "remove requestId " + request.getRequestId());
    }

    public abstract RequestWorker createWorker();
}
