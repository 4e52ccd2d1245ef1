/*
 * Share payload: link, title, text content and thumbnail image, all as strings.
 */
package com.obbetia.video.data;

public class ShareInfo {

    /**
     * 分享链接
     */
    public String url;

    /**
     * 分享标题
     */
    public String title;

    /**
     * 分享内容
     */
    public String content;

    /**
     * 分享图片
     */
    public String thumbnail;
}
