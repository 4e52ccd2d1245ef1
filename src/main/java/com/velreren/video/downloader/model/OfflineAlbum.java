/*
 * Extends the TV API album with what an offline download needs: storage location, play
 * authorisation, definition, priority, state and byte counts. The state is a Status enum kept as a
 * number, so setStatus(int) maps it back through Status.valueOf, and the is... methods test it.
 * Progress is computed from the downloaded and total byte counts. A saved baseline lets callers
 * read how much progress was gained since they last reset it. The null-guarded string setters turn
 * null into an empty string, so those fields read as non-null strings.
 */
package com.velreren.video.downloader.model;

import android.content.Context;

import com.velreren.tvapi.tv2.model.Album;

import java.io.File;

/**
 * An album (episode) kept for offline play: where and under which name it is stored, its play
 * authorisation (vrs tv id and vid), definition, priority, status and download progress.
 */
public class OfflineAlbum extends Album {
    /** The states of an offline album; the number is what the database stores. */
    public enum Status {
        ADDING(0),
        WAITING(1),
        DOWNLOADING(2),
        PAUSE(3),
        COMPLETE(4),
        ERROR(5),
        DEVICE_NOT_EXIST(6);

        private final int status;

        Status(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Scans all states for the stored number. A number no state has, such as 9, yields ERROR
         * rather than null or an exception. This overloads the enum's own valueOf(String).
         */
        public static Status valueOf(int status) {
            for (Status s : values()) {
                if (s.status == status) {
                    return s;
                }
            }
            return ERROR;
        }

        /** As the database writes it: the number. */
        @Override
        public String toString() {
            return String.valueOf(status);
        }
    }

    /**
     * Position of the album within a batch; AlbumFactory numbers it from a start value plus one.
     */
    public int order;
    /**
     * Kept as a decimal string because handleM3u8Info parses it to pick the stream and then copies
     * it into definite.
     */
    public String realDefinite = "1";
    private String authVrsTvId = "";
    private String authVrsVid = "";
    private String definite = "1";
    private int priority;
    /**
     * A newly built album waits to be downloaded.
     */
    private Status status = Status.WAITING;
    private int offlineType = 1;
    private String path = "";
    private String fileName = "";
    private String qviFileName = "";
    private String m3u8 = "";
    private long downloadLen;
    private long totalLen;
    private int speed;
    private int duration;
    /**
     * Baseline for getDeltaProgress, changed only by resetDeltaProgress.
     */
    private int lastProgress;
    private boolean sourceType;

    public OfflineAlbum() {
    }

    /** A copy of another offline album. */
    public OfflineAlbum(OfflineAlbum o) {
        // Copies the listed Album fields and every offline field except speed, duration and
        // lastProgress, which start at zero in the copy.
        qpId = o.qpId;
        tvQid = o.tvQid;
        vid = o.vid;
        name = o.name;
        chnId = o.chnId;
        isPurchase = o.isPurchase;
        isSeries = o.isSeries;
        playTime = o.playTime;
        order = o.order;
        realDefinite = o.realDefinite;
        authVrsTvId = o.authVrsTvId;
        authVrsVid = o.authVrsVid;
        definite = o.definite;
        priority = o.priority;
        status = o.status;
        offlineType = o.offlineType;
        path = o.path;
        fileName = o.fileName;
        qviFileName = o.qviFileName;
        m3u8 = o.m3u8;
        downloadLen = o.downloadLen;
        totalLen = o.totalLen;
        sourceType = o.sourceType;
    }

    public String getAuthVrsTvId() {
        return authVrsTvId;
    }

    public void setAuthVrsTvId(String id) {
        authVrsTvId = id == null ? "" : id;
    }

    public String getAuthVrsVid() {
        return authVrsVid;
    }

    /**
     * Empty rather than null, so getDeletableAlbums can call isEmpty on it without a check.
     */
    public void setAuthVrsVid(String vid) {
        authVrsVid = vid == null ? "" : vid;
    }

    public String getDefinite() {
        return definite;
    }

    public void setDefinite(String definite) {
        this.definite = definite;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public Status getStatus() {
        return status;
    }

    /** Sets the state by its stored number. */
    public void setStatus(int status) {
        this.status = Status.valueOf(status);
    }

    public int getOfflineType() {
        return offlineType;
    }

    public void setOfflineType(int offlineType) {
        this.offlineType = offlineType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path == null ? "" : path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName == null ? "" : fileName;
    }

    public String getQviFileName() {
        return qviFileName;
    }

    /**
     * An empty name means the album has no qvi file, and getQviFilePath then returns an empty
     * path.
     */
    public void setQviFilename(String name) {
        qviFileName = name == null ? "" : name;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8 == null ? "" : m3u8;
    }

    public long getDonwloadLen() {
        return downloadLen;
    }

    public void setDownloadLen(long len) {
        downloadLen = len;
    }

    public long getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(long len) {
        totalLen = len;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSpeed() {
        return speed;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /** Percent downloaded, 0..100. */
    public int getProgress() {
        // Multiplies in long arithmetic before dividing: 512 of 2048 bytes gives 51200 / 2048 =
        // 25. An unknown total of 0 gives 0 instead of dividing by zero.
        return totalLen <= 0 ? 0 : (int) (downloadLen * 100 / totalLen);
    }

    /** Percent gained since the last resetDeltaProgress. */
    public int getDeltaProgress() {
        // If the baseline is 20 and progress is now 35, this returns 15. It turns negative if
        // progress falls below the baseline.
        return getProgress() - lastProgress;
    }

    public void resetDeltaProgress() {
        // After this call the delta reads 0 until the byte counts change.
        lastProgress = getProgress();
    }

    public boolean isSeries() {
        return isSeries;
    }

    public boolean isSourceType() {
        return sourceType;
    }

    public boolean isAdding() {
        return status == Status.ADDING;
    }

    public boolean isWaiting() {
        return status == Status.WAITING;
    }

    public boolean isDownloading() {
        return status == Status.DOWNLOADING;
    }

    public boolean isPaused() {
        return status == Status.PAUSE;
    }

    public boolean isCompleted() {
        return status == Status.COMPLETE;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }

    /** Whether the storage the album is saved on is there. */
    public boolean isOnDevice(Context context) {
        // An empty path counts as present; otherwise the path itself must exist on the file
        // system.
        return path.isEmpty() || new File(path).exists();
    }
}
