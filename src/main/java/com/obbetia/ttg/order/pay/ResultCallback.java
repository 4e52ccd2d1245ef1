/*
 * Defines the three outcomes that each request in this package reports: data on success, a code
 * and message when the server or parsing rejects the reply, and the HTTP status when the request
 * itself fails. The handlers use the raw type, so T is not checked against the value they pass.
 */
package com.obbetia.ttg.order.pay;

/*********************************************************************
 * ResultCallback:
 *           回调接口
 ********************************************************************/
public interface ResultCallback<T> {

    /**
     * 获取数据成功
     * @param result 数据
     */
    void onSuccess (T result);
    
    /**
     * HTTP访问失败
     *
     * @param statusCode
     */
    void onHttpFailure(int statusCode);
    
    /**
     * 接口请求提示信息
     *
     * @param code
     * @param msg
     */
    void onError(int code, String msg);
    
    /*********************************************************************
     * ResultCallbackAdapter:
     *           回调接口适配类
     ********************************************************************/
    class ResultCallbackAdapter<D> implements ResultCallback<D> {
        
        /**
         * The empty bodies let a subclass override only the outcomes it needs.
         */
        @Override
        public void onSuccess(D data) {
        }
        
        @Override
        public void onError(int code, String msg) {
        }
        
        @Override
        public void onHttpFailure(int statusCode) {
        }
        
    }
    
}
