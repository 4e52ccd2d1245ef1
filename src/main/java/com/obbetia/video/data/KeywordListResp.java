/*
 * Return code and message wrapping a KeywordList as the query result.
 */
package com.obbetia.video.data;

public class KeywordListResp {

    /**
     * 应答码
     */
    public String returnCode;

    /**
     * 返回消息
     */
    public String message;

    /**
     * 查询结果
     */
    public KeywordList data;
}
