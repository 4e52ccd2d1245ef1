/*
 * Holds a video id and its int approval state; both are set through the constructor.
 */
package com.obbetia.video.data.local;

import java.io.Serializable;

/**
 * 存储本地视频点赞信息的类
 */
public class LocalApproval implements Serializable {

    /**
     * 视频id
     */
    public int videoId;

    /**
     * 点赞状态
     */
    public int approvalState;

    /**
     * Declaring this removes the default no-arg constructor.
     */
    public LocalApproval(int videoId, int approvalState) {
        this.videoId = videoId;
        this.approvalState = approvalState;
    }
}
