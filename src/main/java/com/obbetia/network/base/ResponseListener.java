/*
 * Callback that receives each response event along with the result sink it concerns.
 */
package com.obbetia.network.base;

public interface ResponseListener {
    void onEvent(ProtocolType.ResponseEvent event, ResultSink result);
}
