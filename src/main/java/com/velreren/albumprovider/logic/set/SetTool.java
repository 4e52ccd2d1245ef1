package com.velreren.albumprovider.logic.set;

import com.velreren.albumprovider.base.IAlbumCallback;
import com.velreren.albumprovider.model.QLayoutKind;
import com.velreren.video.api.ApiException;

import java.util.HashMap;
import java.util.Map;

/** Shared checks and counters of the album sets. */
final class SetTool {
    /** The set id of the "my movie" landscape page. */
    static final String MY_MOVIE_LANDSCAPE = "-113";
    private static final Map<String, Integer> initCounts = new HashMap<>();
    private static boolean initForAnonymous = false;

    private SetTool() {
    }

    static QLayoutKind setLayoutKind(String setId) {
        return MY_MOVIE_LANDSCAPE.equals(setId) ? QLayoutKind.LANDSCAPE : QLayoutKind.PORTRAIT;
    }

    static synchronized int getInitCount(String key) {
        Integer n = initCounts.get(key);
        return n == null ? 0 : n;
    }

    static synchronized void setInitCount(String key, int count) {
        initCounts.put(key, count);
    }

    static void setInitFlagForAnonymous(boolean init) {
        initForAnonymous = init;
    }

    static boolean isInitForAnonymous() {
        return initForAnonymous;
    }

    /** Pages count from 1 and hold at least one album; else the failure is reported. */
    static boolean isCorrectParams(IAlbumCallback callback, int page, int pageSize) {
        if (page < 1 || pageSize < 1) {
            callback.onFailure(page, new ApiException("Wrong page or page size."));
            return false;
        }
        return true;
    }

    /** A page that starts past the known album count is reported as out of range. */
    static boolean isOutOfRange(IAlbumCallback callback, int albumCount, int page, int pageSize) {
        if (albumCount > 0 && (page - 1) * pageSize >= albumCount) {
            callback.onFailure(page, new ApiException("Data out of range."));
            return true;
        }
        return false;
    }
}
