/*
 * Paging info: page number, page size, total item count and total page count.
 */
package com.obbetia.video.data;

public class Page {

    /**
     * 页号
     */
    public int page;

    /**
     * 一页大小
     */
    public int pageSize;

    /**
     * 总数
     */
    public int totalNum;

    /**
     * 总页数
     */
    public int totalPage;
}
