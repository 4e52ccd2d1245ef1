/*
 * One tag with a numeric id, its text and a selected flag.
 */
package com.obbetia.video.data;

public class HateTage {

    /**
     * 标签ID
     */
    public int tag_id;

    /**
     * 标签内容
     */
    public String tag;

    /**
     * 是否已选择该项
     */
    public boolean isSelected;
}
