package com.velreren.speedrunner.netdoctor.fetch;

/** What a fetch reads: the file and the byte range. */
public class FetchInfo {
    public String fileInfo;
    public long offset;
    public long length;
}
