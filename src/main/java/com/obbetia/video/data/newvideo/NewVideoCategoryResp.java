/*
 * Int code and msg wrapping a list of NewVideoCategory entries.
 */
package com.obbetia.video.data.newvideo;

import java.util.List;

/**
 * 视频分类响应信息对象
 * */
public class NewVideoCategoryResp {
    public int code;
    public String msg;

    public List<NewVideoCategory> data;
}
