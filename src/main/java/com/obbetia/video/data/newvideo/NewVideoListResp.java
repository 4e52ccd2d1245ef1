/*
 * Int code, msg and has_more wrapping a list of NewVideoListData containers.
 */
package com.obbetia.video.data.newvideo;

import java.util.List;

/**
 * 视频列表响应信息对象
 * */
public class NewVideoListResp {
    public int code;
    public String msg;
    /**
     * 0 无更多 1 有更多
     * */
    public int has_more;

    public List<NewVideoListData> data;
}
