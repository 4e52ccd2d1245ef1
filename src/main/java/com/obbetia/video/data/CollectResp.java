/*
 * Response wrapping a return code, a message and a nested collect-state Data.
 */
package com.obbetia.video.data;

public class CollectResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 视频收藏状态
     */
    public Data data;

    /**
     * Non-static, so each instance needs an enclosing CollectResp.
     */
    public class Data {

        /**
         * 是否已收藏
         */
        public boolean isCollect;

    }
}
