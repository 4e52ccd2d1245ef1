/*
 * Compact video entry with a String id; both reservation fields are ints here.
 */
package com.obbetia.video.data;

public class RelatedVideo {
    public String videoId;
    public int episodesNowUpdate;
    public String videoPoster;
    public String videoName;
    public int reserveDate;
    public int reserveState;
}
