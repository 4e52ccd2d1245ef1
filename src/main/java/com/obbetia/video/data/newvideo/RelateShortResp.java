/*
 * Same shape as RelateLongResp: code, msg, has_more and NewVideo items.
 */
package com.obbetia.video.data.newvideo;

import java.util.List;

public class RelateShortResp {
    public int code;
    public String msg;
    public int has_more;

    public List<NewVideo> data;
}
