package com.velreren.video.downloader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.velreren.video.downloadengine.nativedownload.DownloadInfo;
import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.model.Frame;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.task.request.AddTaskRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Builds engine results into requests, and keeps each task's last progress (its frame). */
public final class TaskRequestFactory {
    private static final String FRAMES = "offline_frames";

    private TaskRequestFactory() {
    }

    /** The add result of an album the engine read the media of; its sizes are kept as its frame. */
    public static AddTaskRequest createAddRequest(DownloadInfo info, OfflineAlbum album, boolean success) {
        AddTaskRequest request = new AddTaskRequest();
        request.setOperationType(Constants.OperationType.OP_ADD);
        request.setAlbum(album);
        request.setAlbums(Collections.singletonList(album));
        request.setResult(success);
        if (info != null && album != null) {
            album.setTotalLen(info.getTotalLen());
            album.setDownloadLen(info.getDownloadLen());
        }
        return request;
    }

    /** The saved progress by video id ("downloaded/total"). */
    public static HashMap<String, Frame> getFrameMap(Context context) {
        HashMap<String, Frame> map = new HashMap<>();
        for (Map.Entry<String, ?> e : prefs(context).getAll().entrySet()) {
            String[] parts = String.valueOf(e.getValue()).split("/");
            if (parts.length == 2) {
                map.put(e.getKey(), new Frame(Long.parseLong(parts[0]), Long.parseLong(parts[1])));
            }
        }
        return map;
    }

    public static void resetFrames(Context context) {
        prefs(context).edit().clear().apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FRAMES, Context.MODE_PRIVATE);
    }
}
