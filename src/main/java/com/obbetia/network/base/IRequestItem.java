/*
 * Declares what a dispatchable request exposes: its id, a response listener, a protocol type and a
 * submit action, plus the set of status states.
 */
package com.obbetia.network.base;

public interface IRequestItem {
    /**
     * 请求结果状态
     */
    enum RequestStatus {
        NONE, RUNNING, ERROR, CANCEL, SUCCESS
    }

    /**
     * Request Id
     */
    String getRequestId();

    /**
     * 设置请求的相应回调接口
     */
    void setListener(ResponseListener listener);

    /**
     * 请求回调结果，通过该接口进行回调
     */
    ResponseListener getListener();

    /**
     * 提交请求
     */
    void submit();

    /**
     * 请求协议类型
     */
    ProtocolType getProtocolType();


}
