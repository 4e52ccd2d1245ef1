package com.obbetia.irredkey.bean;

import java.util.List;

/** The hot-events list as the server sends it (read with Gson). */
public class HotEventsBean {
    private int code;
    private String msg;
    private List<HotEventsData> data;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<HotEventsData> getData() { return data; }

    /** One event: title, picture (size "WxH"), page, and status 1 while it runs. */
    public static class HotEventsData {
        private String title;
        private String thumbnail_url;
        private String target_url;
        private String size;
        private int status;

        public String getTitle() { return title; }
        public String getThumbnail_url() { return thumbnail_url; }
        public String getTarget_url() { return target_url; }
        public String getSize() { return size; }
        public int getStatus() { return status; }
    }
}
