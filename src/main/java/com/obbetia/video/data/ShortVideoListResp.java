/*
 * Int code and msg wrapping a flat, unpaged list of Video entries.
 */
package com.obbetia.video.data;

import java.util.List;

public class ShortVideoListResp {

    /**
     * 信息
     */
    public String msg;

    /**
     * 状态码
     */
    public int code;

    /**
     * 数据列表
     */
    public List<Video> data;
}
