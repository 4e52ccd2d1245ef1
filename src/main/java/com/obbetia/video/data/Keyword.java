/*
 * One keyword with its id and an int sort order value.
 */
package com.obbetia.video.data;

public class Keyword {

    /**
     * id
     */
    public int id;

    /**
     * 关键字
     */
    public String keywords;

    /**
     * 排序
     */
    public int sort;
}
