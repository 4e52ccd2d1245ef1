package com.obbetia.video.data.local;

import java.io.Serializable;

/**
 * 增加关注状态非网络获取对象
 */
public class Attention implements Serializable {

    /**
     * 视频ID
     */
    public int videoId;

    /**
     * 关注状态
     */
    public int attentionState;
}
