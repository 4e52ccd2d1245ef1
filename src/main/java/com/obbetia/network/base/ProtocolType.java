/*
 * Lists request transport protocols and the kinds of listener event.
 */
package com.obbetia.network.base;

public enum ProtocolType {
    HTTP,
    WEBSERVICES,
    SOCKET;


    /**
     * 请求回调响应事件
     */
    public static enum ResponseEvent {
        START, PROGRESS, SUCCESS, ERROR, CANCEL;
        /**
         * START and PROGRESS are the only events that are not terminal.
         */
        public static boolean isFinish(ResponseEvent e){
            return e == SUCCESS || e == ERROR || e == CANCEL;
        }
    }
}
