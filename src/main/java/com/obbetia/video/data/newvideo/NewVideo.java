/*
 * Video list item in snake_case fields: int id, url, title, play count and length, poster, boolean
 * reserve state, episode id and updated count, plus is_click and router values.
 */
package com.obbetia.video.data.newvideo;

/**
 * 视频列表信息对象
 * */
public class NewVideo {
    public int video_id;
    public String video_url;
    public String title;
    public String play_count;
    public String play_length;
    public String video_poster;
    public boolean reserve_state;
    public String video_episodes_id;
    public int episodes_now_update;
    public int is_click;
    public String router;
}
