/*
 * Int code and msg, the is_try flag, and a list of NewVideo items.
 */
package com.obbetia.video.data.newvideo;

import java.util.List;

/**
 * 是否能试看对象
 * */
public class TryWatchResp {
    public int code;
    public String msg;

    /**
     * 是否能试看 1 能试看 0 不能试看
     * */
    public int is_try;

    public List<NewVideo> data;
}
