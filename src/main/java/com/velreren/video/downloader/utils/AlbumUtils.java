/*
 * Static helpers shared by the downloaders. Lookups walk album lists while holding the list's
 * monitor, so they exclude only writers that lock the same list. A download is prepared by a
 * chain. queryAlbum or its async forms run the content check, fetchM3u8 asks for play addresses,
 * and handleM3u8Info applies the matching stream and hands the album to the caller's callback.
 * Other helpers derive file paths and engine tasks from albums, and roll episode states and
 * progress up to their series.
 */
package com.velreren.video.downloader.utils;

import android.content.Context;

import com.velreren.tvapi.tv2.TVApi;
import com.velreren.tvapi.vrs.VrsHelper;
import com.velreren.tvapi.vrs.model.M3u8Info;
import com.velreren.video.downloadengine.nativedownload.DownloadInfo;
import com.velreren.video.downloadengine.nativedownload.DownloadTask;
import com.velreren.video.downloader.AlbumDatabase;
import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.callback.AlbumQueryCallback;
import com.velreren.video.downloader.callback.OperationListener;
import com.velreren.video.downloader.model.AlbumIdentity;
import com.velreren.video.downloader.model.Frame;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.task.TaskInfo;
import com.velreren.video.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Helpers of the downloaders: finding albums in lists, the query chain before a download (content
 * check, then play addresses; see CheckContentCallback and M3u8Callback), file paths and states.
 */
public final class AlbumUtils {
    private AlbumUtils() {
    }

    /**
     * Returns the first album whose tvQid equals the given one. It returns null for a null list, a
     * null id or no match.
     */
    public static OfflineAlbum findAlbumByTvQid(String tvQid, List<OfflineAlbum> albums) {
        if (albums != null && tvQid != null) {
            synchronized (albums) {
                for (OfflineAlbum a : albums) {
                    if (tvQid.equals(a.tvQid)) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches on both album id and order, so episodes sharing one album id are told apart by their
     * order.
     */
    public static OfflineAlbum findAlbumByIdAndOrder(String qpId, int order, List<OfflineAlbum> albums) {
        if (albums != null && qpId != null) {
            synchronized (albums) {
                for (OfflineAlbum a : albums) {
                    if (qpId.equals(a.qpId) && a.order == order) {
                        return a;
                    }
                }
            }
        }
        return null;
    }

    public static boolean containsAlbum(OfflineAlbum album, List<OfflineAlbum> albums) {
        return album != null && findAlbumByTvQid(album.tvQid, albums) != null;
    }

    /** Puts the album in place of the cached one with its video id. */
    public static void updateCachedAlbum(OfflineAlbum album, List<OfflineAlbum> albums) {
        // Does nothing when no cached album has the same tvQid; the album is not appended.
        if (album == null || albums == null) {
            return;
        }
        synchronized (albums) {
            for (int i = 0; i < albums.size(); i++) {
                if (album.tvQid.equals(albums.get(i).tvQid)) {
                    // Only the first match is replaced.
                    albums.set(i, album);
                    return;
                }
            }
        }
    }

    /** A task's video key is "tvQid_definition". */
    public static AlbumIdentity parseVideoKey(String videoKey) {
        // Splits at the last underscore: "abc_2" gives "abc" and "a_b_2" gives "a_b". A key with
        // no underscore is passed on whole.
        int i = videoKey == null ? -1 : videoKey.lastIndexOf('_');
        return new AlbumIdentity("", 0, i < 0 ? videoKey : videoKey.substring(0, i));
    }

    public static List<OfflineAlbum> findAlbumsByInfos(List<OfflineAlbum> albums, List<DownloadInfo> infos) {
        List<OfflineAlbum> found = new ArrayList<>();
        for (DownloadInfo info : infos) {
            // Infos whose key matches no album are skipped. The result follows the order of infos
            // and can hold one album twice if two infos share its id.
            OfflineAlbum a = findAlbumByTvQid(parseVideoKey(info.getVideoKey()).getTvQid(), albums);
            if (a != null) {
                found.add(a);
            }
        }
        return found;
    }

    public static List<DownloadTask> toDownloadTasks(List<OfflineAlbum> albums, int definition) {
        List<DownloadTask> tasks = new ArrayList<>();
        for (OfflineAlbum a : albums) {
            DownloadTask t = new DownloadTask();
            // Builds the key that parseVideoKey reads back; tvQid "abc" with definition 2 gives
            // "abc_2".
            t.setVideoKey(a.tvQid + "_" + definition);
            t.setFilePath(getQviFilePath(a));
            tasks.add(t);
        }
        return tasks;
    }

    /** Albums already known to the engine (with play authorisation) can be deleted there. */
    public static List<OfflineAlbum> getDeletableAlbums(List<OfflineAlbum> albums, Constants.DownloadServer server) {
        List<OfflineAlbum> list = new ArrayList<>();
        for (OfflineAlbum a : albums) {
            // With the QVI server every album qualifies; with any other server, only those with a
            // non-empty authVrsVid.
            if (!a.getAuthVrsVid().isEmpty() || server == Constants.DownloadServer.QVI) {
                list.add(a);
            }
        }
        return list;
    }

    public static boolean hasDownloadingAlbum(List<OfflineAlbum> albums) {
        for (OfflineAlbum a : albums) {
            if (a.isDownloading()) {
                return true;
            }
        }
        return false;
    }

    public static int getMaxPriority(List<OfflineAlbum> albums) {
        // An empty list gives priority 0.
        OfflineAlbum max = getMaxPriorityAlbum(albums);
        return max == null ? 0 : max.getPriority();
    }

    public static OfflineAlbum getMaxPriorityAlbum(List<OfflineAlbum> albums) {
        OfflineAlbum max = null;
        for (OfflineAlbum a : albums) {
            // The strict comparison keeps the first of equal priorities, and an empty list yields
            // null.
            if (max == null || a.getPriority() > max.getPriority()) {
                max = a;
            }
        }
        return max;
    }

    /** The waiting album with the highest priority whose storage is there. */
    public static OfflineAlbum getWaitingAlbum(List<OfflineAlbum> albums, Context context) {
        OfflineAlbum best = null;
        for (OfflineAlbum a : albums) {
            // Ties go to the earlier album, and null comes back when no album is waiting on
            // present storage.
            if (a.isWaiting() && a.isOnDevice(context) && (best == null || a.getPriority() > best.getPriority())) {
                best = a;
            }
        }
        return best;
    }

    public static String getDownloadFilePath(OfflineAlbum album) {
        // Joins with a slash, so an empty path gives "/" followed by the name.
        return album.getPath() + "/" + album.getFileName();
    }

    public static String getQviFilePath(OfflineAlbum album) {
        return album.getQviFileName().isEmpty() ? "" : album.getPath() + "/" + album.getQviFileName();
    }

    public static String getFileNameFromPath(String path) {
        // With no slash the index is -1 and the whole string is returned. "a/b/c.mp4" gives
        // "c.mp4", and a trailing slash gives an empty name.
        return path == null ? "" : path.substring(path.lastIndexOf('/') + 1);
    }

    /** The local play address of a downloaded file: port, then file path. */
    public static String getDefaultPlayUrl() {
        return "http://localhost:%s/play?file=%s";
    }

    /** The state of a series: downloading if any episode is, else waiting, paused, error, done. */
    public static TaskInfo.TaskStatus getEpisodesStatus(String qpId, List<OfflineAlbum> episodes, Context context) {
        // A null or empty episode list means no task.
        if (episodes == null || episodes.isEmpty()) {
            return TaskInfo.TaskStatus.NOT_TASK;
        }
        boolean waiting = false, paused = false, error = false;
        for (OfflineAlbum a : episodes) {
            if (a.isDownloading()) {
                return TaskInfo.TaskStatus.DOWNLOADING;
            }
            // Adding counts as waiting. When a context is given, an episode whose storage is gone
            // counts as an error.
            waiting |= a.isWaiting() || a.isAdding();
            paused |= a.isPaused();
            error |= a.isError() || (context != null && !a.isOnDevice(context));
        }
        // One paused and one failed episode give PAUSED; COMPLETED comes only when none of the
        // three flags is set.
        return waiting ? TaskInfo.TaskStatus.WAITING : paused ? TaskInfo.TaskStatus.PAUSED
                : error ? TaskInfo.TaskStatus.ERROR : TaskInfo.TaskStatus.COMPLETED;
    }

    /** The mean progress of a series' episodes. */
    public static int getEpisodesProgress(String qpId, List<OfflineAlbum> episodes) {
        if (episodes == null || episodes.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (OfflineAlbum a : episodes) {
            // A completed episode counts as 100 whatever its byte counts say.
            sum += a.isCompleted() ? 100 : a.getProgress();
        }
        // Integer division rounds down: episodes at 100 and 35 give 135 / 2 = 67.
        return sum / episodes.size();
    }

    /** Files each album under its series: single albums and each series' first episode go to the list, episodes by album id. */
    public static void groupAlbums(List<OfflineAlbum> albums, List<OfflineAlbum> singles, HashMap<String, List<OfflineAlbum>> episodes) {
        for (OfflineAlbum a : albums) {
            // The first episode met of each series creates its list and also stands for the series
            // in singles. Later episodes only join that list, in input order. Both outputs are
            // appended to, never cleared.
            if (a.isSeries()) {
                List<OfflineAlbum> list = episodes.get(a.qpId);
                if (list == null) {
                    list = new ArrayList<>();
                    episodes.put(a.qpId, list);
                    singles.add(a);
                }
                list.add(a);
            } else {
                singles.add(a);
            }
        }
    }

    /** Takes the saved progress of each album's task. */
    public static void refreshAlbums(List<OfflineAlbum> albums, HashMap<String, Frame> frames, Context context) {
        for (OfflineAlbum a : albums) {
            // Frames are keyed by tvQid. Albums with no saved frame keep their current byte
            // counts.
            Frame f = frames.get(a.tvQid);
            if (f != null) {
                a.setDownloadLen(f.downloadLen);
                a.setTotalLen(f.totalLen);
                // Moves the baseline so that getDeltaProgress counts from the saved progress, not
                // from zero.
                a.resetDeltaProgress();
            }
        }
    }

    public static void updateAlbumsStatusAsync(final List<OfflineAlbum> albums, final OperationListener listener) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // Iterates a copy taken when the task runs, so the caller's list can change while
                // albums are being notified.
                for (OfflineAlbum a : new ArrayList<>(albums)) {
                    NotifyUtils.notifyAlbum(a, listener);
                }
            }
        });
    }

    /** First step of the query chain: may the device play the album? */
    public static void queryAlbum(OfflineAlbum album, Constants.AlbumOperation operation, AlbumDatabase database, String uuid,
            String uid, String cookie, AlbumQueryCallback callback, List<OfflineAlbum> cachedAlbums) {
        // The callback gets the album, operation, database, identity, caller's callback and cache
        // so the chain can continue. The check itself is keyed by the album id and the authorised
        // tv id.
        TVApi.checkContent.call(new CheckContentCallback(album, operation, database, uuid, cookie, callback, cachedAlbums),
                album.qpId, album.getAuthVrsTvId());
    }

    public static void queryAlbumAsync(final OfflineAlbum album, final Constants.AlbumOperation operation, final AlbumDatabase database,
            final String uuid, final String uid, final String cookie, final AlbumQueryCallback callback, final List<OfflineAlbum> cachedAlbums) {
        // Hands queryAlbum to ThreadUtils.execute as a Runnable, so the query need not run on the
        // calling thread.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                queryAlbum(album, operation, database, uuid, uid, cookie, callback, cachedAlbums);
            }
        });
    }

    public static void startAlbumOperation(OfflineAlbum album, Constants.AlbumOperation operation, AlbumDatabase database, String uuid,
            String uid, String cookie, AlbumQueryCallback callback, List<OfflineAlbum> cachedAlbums) {
        // Same as queryAlbumAsync, so every album operation begins with the content check.
        queryAlbumAsync(album, operation, database, uuid, uid, cookie, callback, cachedAlbums);
    }

    /** Second step: the play addresses of the album's video. */
    public static void fetchM3u8(OfflineAlbum album, Constants.AlbumOperation operation, AlbumDatabase database, String uuid,
            String cookie, AlbumQueryCallback callback, List cachedAlbums) {
        // A null vid or cookie is sent as an empty string, and the address request is made for the
        // authorised tv id.
        VrsHelper.m3u8.call(new M3u8Callback(album, operation, database, uuid, cookie, callback, cachedAlbums),
                album.getAuthVrsTvId(), album.vid == null ? "" : album.vid, uuid, cookie == null ? "" : cookie);
    }

    /** Last step: the album takes its stream's address and definition and the query succeeds. */
    public static void handleM3u8Info(OfflineAlbum album, M3u8Info info, Constants.AlbumOperation operation, AlbumDatabase database,
            AlbumQueryCallback callback) {
        // realDefinite must be a decimal number, or parseInt throws NumberFormatException before
        // anything is changed.
        int definition = Integer.parseInt(album.realDefinite);
        // Every stream of the wanted definition overwrites the address and vid, so the last match
        // wins. With no match, both keep their earlier values while definite is still set.
        for (M3u8Info.Vid v : info.vidl) {
            if (v.vd == definition) {
                album.setM3u8(v.m3u);
                album.setAuthVrsVid(v.vid);
            }
        }
        album.setDefinite(album.realDefinite);
        // Extra info is written only for operations other than QUERY and only for albums the
        // database already holds; a null database skips the write.
        if (database != null && operation != Constants.AlbumOperation.QUERY && database.hasAlbum(album.tvQid)) {
            database.insertExtraInfo(album);
        }
        // The callback receives a one-element immutable list.
        callback.onQuerySuccess(Collections.singletonList(album), info, operation);
    }
}
