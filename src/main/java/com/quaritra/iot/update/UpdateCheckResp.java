/*
 * Update-check response: status code, message, and candidate packages, each with a version,
 * checksum, download URL and size.
 */
package com.quaritra.iot.update;

import java.util.List;

public class UpdateCheckResp {
    public int code;
    public String msg;
    public List<Data> data;

    public static class Data {
        public String version;
        public int vc;
        public String content;
        public String checksum;
        public String url;
        public int filesize;
    }

}
