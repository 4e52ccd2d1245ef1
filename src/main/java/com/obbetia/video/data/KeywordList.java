/*
 * Wraps a list of Keyword entries; unlike the other lists, it has no Page.
 */
package com.obbetia.video.data;

import java.util.List;

public class KeywordList {

    /**
     * 关键字列表
     */
    public List<Keyword> list;
}
