package com.obbetia.video.data.newvideo;

/**
 * 视频分类信息对象
 * */
public class NewVideoCategory {
    /**
     * 视频分类id
     * */
    public int category_id;

    /**
     * 视频分类名称
     * */
    public String category_name;
}
