/*
 * Return code and message wrapping an unpaged list of VideoClass categories.
 */
package com.obbetia.video.data;

import java.util.List;

public class VideoClassListResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 分类列表
     */
    public List<VideoClass> data;
}
