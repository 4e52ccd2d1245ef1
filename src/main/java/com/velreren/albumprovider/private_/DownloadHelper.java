package com.velreren.albumprovider.private_;

import com.velreren.video.downloader.type.WeekendCinema;

/** Holds the weekend-cinema downloader the album provider reads from, once the app made one. */
public final class DownloadHelper {
    private static final DownloadHelper instance = new DownloadHelper();
    private WeekendCinema weekendCinema;

    private DownloadHelper() {
    }

    public static DownloadHelper getInstance() {
        return instance;
    }

    public WeekendCinema getWeekendCinema() {
        return weekendCinema;
    }

    public void setWeekendCinema(WeekendCinema weekendCinema) {
        this.weekendCinema = weekendCinema;
    }
}
