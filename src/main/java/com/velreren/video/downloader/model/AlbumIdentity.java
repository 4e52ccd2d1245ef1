package com.velreren.video.downloader.model;

/** Names one offline album: by its album id and play order, or by its video id. */
public class AlbumIdentity {
    private final String qpId;
    private final int playOrder;
    private final String tvQid;

    public AlbumIdentity(String qpId, int playOrder, String tvQid) {
        this.qpId = qpId;
        this.playOrder = playOrder;
        this.tvQid = tvQid;
    }

    public String getQpId() {
        return qpId;
    }

    public String getTvQid() {
        return tvQid;
    }
}
