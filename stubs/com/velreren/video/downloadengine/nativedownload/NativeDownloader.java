/*
 * Stand-in for the native QVI download engine (not app code). A task's media is the m3u8 text the
 * app hands over; "downloading" writes that text to the task's file, reporting start, progress and
 * completion to the listener on a worker thread.
 */
package com.velreren.video.downloadengine.nativedownload;

import com.velreren.video.downloadengine.constants.DownLoadState;
import com.velreren.video.downloadengine.constants.ErrorCodes;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NativeDownloader {
    private final Map<String, DownloadTask> tasks = new ConcurrentHashMap<>();
    private volatile DownloadStateListener listener;

    public void setStateListener(DownloadStateListener listener) { this.listener = listener; }

    /** Reads the task's media (its size) and keeps the task. */
    public void executeTask(DownloadTask task, MediaInfoCallback callback) {
        DownloadInfo info = new DownloadInfo(task.videoKey);
        if (task.m3u8Content == null || task.m3u8Content.isEmpty()) {
            callback.onGetMediaInfoFailed(info);
            return;
        }
        info.totalLen = task.m3u8Content.length();
        tasks.put(task.videoKey, task);
        callback.onGetMediaInfoSuccess(info);
    }

    public boolean isTaskExist(DownloadTask task) { return tasks.containsKey(task.videoKey); }

    public void startTask(final DownloadTask task) {
        final DownloadTask known = tasks.containsKey(task.videoKey) ? tasks.get(task.videoKey) : task;
        if (task.m3u8Content != null) known.m3u8Content = task.m3u8Content;
        tasks.put(task.videoKey, known);
        new Thread(() -> run(known), "qvi-task").start();
    }

    private void run(DownloadTask task) {
        DownloadInfo info = new DownloadInfo(task.videoKey);
        byte[] data = task.m3u8Content == null ? new byte[0] : task.m3u8Content.getBytes();
        info.totalLen = data.length;
        DownloadStateListener l = listener;
        info.state = DownLoadState.STARTED;
        if (l != null) l.onSateChange(info);
        try (FileOutputStream out = new FileOutputStream(task.filePath)) {
            out.write(data);
        } catch (Exception e) {
            info.errorCode = new File(task.filePath).getParentFile() != null && new File(task.filePath).getParentFile().getUsableSpace() < data.length
                    ? ErrorCodes.ERROR_STORAGELACK : ErrorCodes.ERROR_WRITE;
            if (l != null) l.onError(info);
            return;
        }
        info.downloadLen = data.length;
        if (l != null) l.onPercentChange(info);
        info.state = DownLoadState.COMPLETED;
        if (l != null) l.onSateChange(info);
    }

    public boolean pauseTask(DownloadTask task) { return tasks.containsKey(task.videoKey); }

    public void deleteTasks(List<DownloadTask> list) {
        List<DownloadInfo> deleted = new ArrayList<>(), failed = new ArrayList<>();
        for (DownloadTask t : list) {
            DownloadInfo info = new DownloadInfo(t.videoKey);
            if (tasks.remove(t.videoKey) != null) {
                new File(t.filePath).delete();
                deleted.add(info);
            } else {
                failed.add(info);
            }
        }
        DownloadStateListener l = listener;
        if (l != null) l.onDeleteCompleted(deleted, failed);
    }

    /** Moves a task's file to the task's new path. */
    public boolean changeTaskPath(DownloadTask task) {
        DownloadTask old = tasks.get(task.videoKey);
        if (old == null) return false;
        boolean moved = !new File(old.filePath).exists() || new File(old.filePath).renameTo(new File(task.filePath));
        if (moved) old.filePath = task.filePath;
        return moved;
    }
}
