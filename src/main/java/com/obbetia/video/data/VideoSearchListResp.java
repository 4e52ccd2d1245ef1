/*
 * Int code and msg, a has_more int, and VideoSearchResultItem results.
 */
package com.obbetia.video.data;

import java.util.List;

public class VideoSearchListResp {
    public int code;
    public String msg;

    public int has_more;
    public List<VideoSearchResultItem> data;
}
