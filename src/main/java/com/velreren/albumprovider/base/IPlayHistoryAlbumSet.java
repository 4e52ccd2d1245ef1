package com.velreren.albumprovider.base;

/** The play history: of a signed-in user (by page) or of an anonymous device. */
public interface IPlayHistoryAlbumSet extends IAlbumSet {
    void loadDataNewAsync(String uid, int page, int pageSize, String cids, int onlyLong, IAlbumCallback callback);

    void loadNoLoginDataNewAsync(String ckuid, int page, String cids, int onlyLong, IAlbumCallback callback);
}
