/*
 * Int code, msg and has_more wrapping a list of NewVideo items.
 */
package com.obbetia.video.data.newvideo;

import java.util.List;

public class RelateLongResp {
    public int code;
    public String msg;
    public int has_more;

    public List<NewVideo> data;
}
