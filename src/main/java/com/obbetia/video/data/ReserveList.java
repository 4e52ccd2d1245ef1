/*
 * Groups one page of Reserve entries with its Page info.
 */
package com.obbetia.video.data;

import java.util.List;

public class ReserveList {

    /**
     * 分页信息
     */
    public Page pager;

    /**
     * 节目列表
     */
    public List<Reserve> list;
}
