package com.velreren.video.downloader.model;

/** The progress of one download task as last saved: downloaded and total bytes. */
public class Frame {
    public long downloadLen;
    public long totalLen;

    public Frame(long downloadLen, long totalLen) {
        this.downloadLen = downloadLen;
        this.totalLen = totalLen;
    }
}
