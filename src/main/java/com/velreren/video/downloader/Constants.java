package com.velreren.video.downloader;

/** The downloader's settings and the kinds of its operations. */
public final class Constants {
    /** Local port of the offline download service (it tries the next ports when taken). */
    public static final int OFFLINE_PORT = 18610;
    /** Local port of the weekend-cinema download service. */
    public static final int WEEKEND_PORT = 18620;
    /** Least free space, in MB, a download needs. */
    public static final double MIN_SPACE = 100;

    private Constants() {
    }

    public enum AlbumOperation { ADD, START, QUERY }

    public enum DeleteMode { DELETE_MANUAL, DELETE_AUTO, DELETE_ALL, DELETE_EPISODE }

    public enum DownloadServer { QVI, QSV }

    public enum OperationType { OP_ADD, OP_START, OP_PAUSE, OP_RESUME, OP_DEL, OP_DEL_ALL, OP_GET_TASK }

    public enum PauseMode { MANUAL, ALL, AUTO_CLOSE, AUTO_MANUAL }

    public enum QueryMode { MANUAL, AUTO, SINGLE, EPISODE }

    public enum SelectType { SELECT_ALL, SELECT_MAX_PRIORITY, SELECT_MIN_PRIORITY, SELECT_UNAUTH_TASK, SELECT_TWO_WEEK_AGO }

    public enum UpdateType { UPDATE_STATUS, UPDATE_PRIORITY, UPDATE_PLAY_TIME, UPDATE_FILE_NAME, UPDATE_DOWNLOADLEN, UPDATE_TOTALLEN, UPDATE_M3U8, UPDATE_QVI_FILE_NAME, UPDATE_DEFINITE }

    public enum DeleteType { DELETE_SIGNLE, DELETE_EPISODE }

    public enum ToastType { ALBUM_DOWN_ADD, ALBUM_DOWN_START, AUTH_FAIL_ADD, AUTH_FAIL_START, CINEMA_OUT_OF_STORAGE, DEVICE_NOT_EXIST_ADD, DEVICE_NOT_EXIST_START, DOWNLOAD_DONE, NET_DISCONNECT, OUT_OF_STORAGE, UNKOWN }
}
