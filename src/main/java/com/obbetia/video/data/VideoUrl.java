/*
 * Serializable set of string ids for video, album and program, plus a definition setting.
 */
package com.obbetia.video.data;

import java.io.Serializable;

public class VideoUrl implements Serializable {

    /**
     * 视频ID
     */
    public String vId;

    /**
     * 专辑ID
     */
    public String albumId;

    /**
     * 节目ID
     */
    public String tvId;

    /**
     * 清晰度
     */
    public String definition;
}
