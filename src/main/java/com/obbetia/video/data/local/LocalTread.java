/*
 * Holds a video id and its int tread state; both are set through the constructor.
 */
package com.obbetia.video.data.local;

import java.io.Serializable;

/**
 * 存储本地视频踩信息的类
 */
public class LocalTread implements Serializable {

    /**
     * 视频id
     */
    public int videoId;

    /**
     * 踩状态
     */
    public int treadState;

    /**
     * Declaring this removes the default no-arg constructor.
     */
    public LocalTread(int videoId, int treadState) {
        this.videoId = videoId;
        this.treadState = treadState;
    }
}
