/*
 * Return code and message wrapping a nested reserve-state flag.
 */
package com.obbetia.video.data;

public class ReserveStateResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 视频预约状态
     */
    public ReserveState data;

    /**
     * Non-static inner class; each instance needs an enclosing ReserveStateResp.
     */
    public class ReserveState {

        /**
         * 是否已预约
         */
        public boolean isReserve;

    }
}
