/*
 * Builds DownloadResponse objects that describe task state changes and hands them to an
 * OperationListener; size results go to a FetchAlbumSizeCallback. Each per-operation helper turns
 * a TaskError into a status: the operation's own status when the error is NONE, and ERROR
 * otherwise. It then calls notifyObservers, which builds the response and calls onOperationDone.
 * notifyAlbum picks the helper from an album's current state. A null listener or callback is not
 * treated as an error; nothing is delivered.
 */
package com.velreren.video.downloader.utils;

import com.velreren.video.downloadengine.nativedownload.DownloadInfo;
import com.velreren.video.downloader.DownloadResponse;
import com.velreren.video.downloader.callback.FetchAlbumSizeCallback;
import com.velreren.video.downloader.callback.OperationListener;
import com.velreren.video.downloader.model.FetchAlbumSizeResponse;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.task.TaskInfo;
import com.velreren.video.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotifyUtils
{
    public static void notifyAdd(OfflineAlbum aAlbum, List<OfflineAlbum> aCachedAlbums, TaskInfo.TaskError taskError, OperationListener listener)
    {
        TaskInfo.TaskStatus localTaskStatus = TaskInfo.TaskStatus.ERROR;
        // Any error other than NONE reports ERROR status but still names ADD as the operation, so
        // the listener can tell which request failed.
        if (taskError == TaskInfo.TaskError.NONE)
        {
            localTaskStatus = TaskInfo.TaskStatus.ADDING;
        }
        notifyObservers(localTaskStatus, TaskInfo.TaskOperation.ADD, taskError, aAlbum, aCachedAlbums, listener);
    }

    public static void notifyStart(OfflineAlbum aAlbum, List<OfflineAlbum> aCachedAlbums, TaskInfo.TaskError taskError, OperationListener listener)
    {
        TaskInfo.TaskStatus localTaskStatus = TaskInfo.TaskStatus.ERROR;
        if (taskError == TaskInfo.TaskError.NONE)
        {
            localTaskStatus = TaskInfo.TaskStatus.DOWNLOADING;
        }
        notifyObservers(localTaskStatus, TaskInfo.TaskOperation.START, taskError, aAlbum, aCachedAlbums, listener);
    }

    public static void notifyPause(OfflineAlbum aAlbum, List<OfflineAlbum> aCachedAlbums, TaskInfo.TaskError taskError, OperationListener listener)
    {
        TaskInfo.TaskStatus localTaskStatus = TaskInfo.TaskStatus.ERROR;
        if (taskError == TaskInfo.TaskError.NONE)
        {
            localTaskStatus = TaskInfo.TaskStatus.PAUSED;
        }
        notifyObservers(localTaskStatus, TaskInfo.TaskOperation.PAUSE, taskError, aAlbum, aCachedAlbums, listener);
    }

    /**
     * isClearCount turns the operation into CLEAR. The success status NOT_TASK is also tagged
     * DELETE_TASK_DONE by notifyObservers.
     */
    public static void notifyDelete(OfflineAlbum aAlbum, List<OfflineAlbum> aCachedAlbums, TaskInfo.TaskError taskError, boolean isClearCount, OperationListener listener)
    {
        TaskInfo.TaskStatus localTaskStatus = TaskInfo.TaskStatus.ERROR;
        TaskInfo.TaskOperation localTaskOperation = TaskInfo.TaskOperation.DELETE;
        if (isClearCount) {
            localTaskOperation = TaskInfo.TaskOperation.CLEAR;
        }
        if (taskError == TaskInfo.TaskError.NONE)
        {
            localTaskStatus = TaskInfo.TaskStatus.NOT_TASK;
        }
        notifyObservers(localTaskStatus, localTaskOperation, taskError, aAlbum, aCachedAlbums, listener);
    }

    public static void notifyWait(OfflineAlbum aAlbum, List<OfflineAlbum> aCachedAlbums, TaskInfo.TaskError taskError, OperationListener listener)
    {
        TaskInfo.TaskStatus localTaskStatus = TaskInfo.TaskStatus.ERROR;
        if (taskError == TaskInfo.TaskError.NONE)
        {
            localTaskStatus = TaskInfo.TaskStatus.WAITING;
        }
        // Waiting is reported under the START operation; listeners tell it apart from an active
        // download only by the WAITING status.
        notifyObservers(localTaskStatus, TaskInfo.TaskOperation.START, taskError, aAlbum, aCachedAlbums, listener);
    }

    public static void notifyGetTaskDone(int pageNo, int pageSize, List<OfflineAlbum> albums, OperationListener listener)
    {
        ArrayList localArrayList = null;
        if (albums != null) {
            // Copies the list so the listener gets a snapshot that later changes to the caller's
            // list do not affect. A null input stays null.
            localArrayList = new ArrayList(albums);
        }
        DownloadResponse localDownloadResponse = new DownloadResponse(TaskInfo.TaskStatus.GET_TASK_DONE, TaskInfo.TaskOperation.GET_TASK, TaskInfo.TaskError.NONE, null, localArrayList);
        localDownloadResponse.setPageNo(pageNo);
        localDownloadResponse.setPageSize(pageSize);
        localDownloadResponse.setTasksStatus(TaskInfo.TaskStatus.GET_TASK_DONE);
        LogUtils.d("Downloader", "notify geting task done!");
        if (listener != null) {
            listener.onOperationDone(localDownloadResponse);
        }
    }

    public static void notifyGetEpisodeTaskDone(String albumInfo, int pageNo, int pageSize, HashMap<String, List<OfflineAlbum>> episodeMap, OperationListener listener)
    {
        List<OfflineAlbum> cachedEpisodes;
        // A null map gives an empty list, but a map without the albumInfo key gives null. So the
        // response carries either an empty list or no list at all.
        if (episodeMap == null) {
            cachedEpisodes = new ArrayList<OfflineAlbum>();
        } else {
            cachedEpisodes = episodeMap.get(albumInfo);
        }
        ArrayList localArrayList = null;
        if (cachedEpisodes != null) {
            localArrayList = new ArrayList<OfflineAlbum>(cachedEpisodes);
        }
        DownloadResponse localDownloadResponse = new DownloadResponse(TaskInfo.TaskStatus.GET_EPISODE_DONE, TaskInfo.TaskOperation.GET_TASK, TaskInfo.TaskError.NONE, null, localArrayList);
        localDownloadResponse.setPageNo(pageNo);
        localDownloadResponse.setPageSize(pageSize);
        if (listener != null) {
            listener.onOperationDone(localDownloadResponse);
        }
    }

    public static void notifyObservers(TaskInfo.TaskStatus taskStatus, TaskInfo.TaskOperation taskOperation, TaskInfo.TaskError taskError, OfflineAlbum album, List<OfflineAlbum> cachedAlbums, OperationListener listener)
    {
        // A null cachedAlbums is replaced with an empty list, so responses built here always carry
        // a list.
        List<OfflineAlbum> albums = cachedAlbums;
        if (albums == null) {
            albums = new ArrayList();
        }
        DownloadResponse response = new DownloadResponse(taskStatus, taskOperation, taskError, album, albums);
        // The tasks status is set only for a successful delete or clear. Every other status leaves
        // it unset.
        if (taskStatus == TaskInfo.TaskStatus.NOT_TASK)
        {
            response.setTasksStatus(TaskInfo.TaskStatus.DELETE_TASK_DONE);
        }
        String albumName = "";

        if (album != null) {
        	albumName = album.name;
        }

        LogUtils.d("Downloader", albumName + "(status=" + taskStatus + ",operation=" + taskOperation + ",error=" + taskError + ")notify time " + System.currentTimeMillis());
        if (listener != null) {
            listener.onOperationDone(response);
        }
    }

    public static void notifyGetAlbumSize(DownloadInfo downloadInfo, FetchAlbumSizeCallback fetchAlbumSizeCallback, List<OfflineAlbum> cachedAlbums)
    {
        FetchAlbumSizeResponse localFetchAlbumSizeResponse;
        if (fetchAlbumSizeCallback != null)
        {
            // Finds the album through the download's video key: parseVideoKey gives the tvQid,
            // which is then looked up in the cache. If nothing matches, the callback is never
            // called.
            OfflineAlbum localOfflineAlbum = AlbumUtils.findAlbumByTvQid(AlbumUtils.parseVideoKey(downloadInfo.getVideoKey()).getTvQid(), cachedAlbums);
            if (localOfflineAlbum != null)
            {
                // The total length is stored on the cached album and written back with
                // updateCachedAlbum before the callback runs, so later reads of the cache see the
                // size.
                localOfflineAlbum.setTotalLen(downloadInfo.getTotalLen());
                AlbumUtils.updateCachedAlbum(localOfflineAlbum, cachedAlbums);
                localFetchAlbumSizeResponse = new FetchAlbumSizeResponse();
                localFetchAlbumSizeResponse.setAlbum(localOfflineAlbum);
                fetchAlbumSizeCallback.OnGetSizeDone(localFetchAlbumSizeResponse);
            }
        }
        else
        {
            LogUtils.d("Downloader", "notifyGetAlbumSizeException->>> FetchAlbumSizeCallback is null!");
        }
    }

    /**
     * No cache lookup is done here. The given album and error go straight into the response.
     */
    public static void notifyGetAlbumSizeException(OfflineAlbum aAlbum, TaskInfo.TaskError TaskError, FetchAlbumSizeCallback CallBack)
    {
        FetchAlbumSizeResponse localFetchAlbumSizeResponse;
        if (CallBack != null)
        {
            localFetchAlbumSizeResponse = new FetchAlbumSizeResponse();
            localFetchAlbumSizeResponse.setAlbum(aAlbum);
            localFetchAlbumSizeResponse.setError(TaskError);
            CallBack.OnGetSizeDone(localFetchAlbumSizeResponse);
        }
        else
        {
            LogUtils.d("Downloader", "notifyGetAlbumSizeException->>> FetchAlbumSizeCallback is null!");
        }
    }

    public static void notifyAlbumUpdate(List<OfflineAlbum> albumList, OperationListener listener)
    {
        DownloadResponse localDownloadResponse;
        // albumList must not be null, because the ArrayList copy constructor would throw. The page
        // is always 1 with size 60.
        localDownloadResponse = new DownloadResponse(TaskInfo.TaskStatus.UPDATE_TASKS_DONE, TaskInfo.TaskOperation.SCAN_OFFLINE_FILE, TaskInfo.TaskError.NONE, null, new ArrayList(albumList));
        localDownloadResponse.setPageNo(1);
        localDownloadResponse.setPageSize(60);
        LogUtils.d("Downloader", "notify update task done!");
        if (listener != null)
            listener.onOperationDone(localDownloadResponse);
    }

    public static void notifyChangeAlbumPath(OperationListener listener)
    {
        // Carries neither an album nor a list; it only signals that task paths changed.
        DownloadResponse localDownloadResponse = new DownloadResponse(TaskInfo.TaskStatus.UPDATE_TASKS, TaskInfo.TaskOperation.CHANGE_PATH, TaskInfo.TaskError.NONE, null, null);
        LogUtils.d("Downloader", "notify change task path done!");
        if (listener != null)
            listener.onOperationDone(localDownloadResponse);
    }

    public static void notifyAlbum(OfflineAlbum album, OperationListener listener)
    {
        if (album != null)
        {
            LogUtils.d("Downloader", "notifyAlbum(),status" + album.getStatus().getStatus());
            // The checks run in this order and the first state that matches wins. A null
            // cachedAlbums means the response carries an empty list. Any other state sends no
            // notification.
            if (album.isAdding())
            {
                notifyAdd(album, null, TaskInfo.TaskError.NONE, listener);
            }
            else if (album.isWaiting())
            {
                notifyWait(album, null, TaskInfo.TaskError.NONE, listener);
            }
            else if (album.isDownloading())
            {
                notifyStart(album, null, TaskInfo.TaskError.NONE, listener);
            }
            else if (album.isPaused())
            {
                notifyPause(album, null, TaskInfo.TaskError.NONE, listener);
            }
            else if (album.isCompleted())
            {
                // Completed and error states call notifyObservers directly, both with error NONE.
                notifyObservers(TaskInfo.TaskStatus.COMPLETED, TaskInfo.TaskOperation.UPDATE_PROGRESS, TaskInfo.TaskError.NONE, album, null, listener);
            }
            else if (album.isError())
            {
                notifyObservers(TaskInfo.TaskStatus.ERROR, TaskInfo.TaskOperation.NONE, TaskInfo.TaskError.NONE, album, null, listener);
            }
        }
    }

    public static void notifyUninitialized(OperationListener listener)
    {
        if (listener != null) {
            // Reports ERROR status with the UNINITIALIZED error and no album.
            notifyObservers(TaskInfo.TaskStatus.ERROR, TaskInfo.TaskOperation.NONE, TaskInfo.TaskError.UNINITIALIZED, null, null, listener);
        }
    }
}
