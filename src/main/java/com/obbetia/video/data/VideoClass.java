/*
 * One video category: an int classifyId and its name.
 */
package com.obbetia.video.data;

public class VideoClass {

    /**
     * 分类ID
     */
    public int classifyId;

    /**
     * 分类名称
     */
    public String classifyName;
}
