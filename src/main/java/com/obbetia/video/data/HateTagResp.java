/*
 * Uses an int code and msg, not returnCode and message, around HateTage entries.
 */
package com.obbetia.video.data;

import java.util.List;

public class HateTagResp {

    /**
     * 状态码
     */
    public int code;

    /**
     * 信息
     */
    public String msg;

    /**
     * 数据列表
     */
    public List<HateTage> data;
}
