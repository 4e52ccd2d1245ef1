package com.velreren.albumprovider.model;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.downloader.model.OfflineAlbum;

import java.util.ArrayList;
import java.util.List;

/** Album lists as the album provider hands them out. */
public final class QAlbum {
    private QAlbum() {
    }

    /** The downloaded albums as albums. */
    public static List<Album> loadOfflineAlbum(List<OfflineAlbum> albums) {
        return new ArrayList<Album>(albums);
    }

    /** Drops entries without a video id. */
    public static List<Album> filter(List<Album> albums) {
        List<Album> out = new ArrayList<>();
        for (Album a : albums) {
            if (a != null && a.tvQid != null && !a.tvQid.isEmpty()) {
                out.add(a);
            }
        }
        return out;
    }
}
