/*
 * Manages a single downloader for weekend-cinema albums on top of Downloader, keeping the album
 * list in memory and in an AlbumDatabase queried with type 2. getInstance creates or reinitialises
 * the one instance and starts the QSV loader server, or resets the port for QVI; loading the
 * database runs on a background thread under mLock, which start() and the network listener also
 * take. The base class's request handlers are overridden to persist results, send notifications
 * and report progress through DownloadActionCallback. closeDB clears sIsLoaderStarted, so the next
 * getInstance call runs init again and start() refuses to run until then.
 */
package com.velreren.video.downloader.type;

import android.content.Context;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.downloader.AlbumDatabase;
import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.Downloader;
import com.velreren.video.downloader.callback.AlbumQueryCallback;
import com.velreren.video.downloader.callback.FetchAlbumSizeCallback;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.task.TaskInfo;
import com.velreren.video.downloader.task.request.AddTaskRequest;
import com.velreren.video.downloader.task.request.DeleteTaskRequest;
import com.velreren.video.downloader.task.request.PauseTaskRequest;
import com.velreren.video.downloader.task.request.StartTaskRequest;
import com.velreren.video.downloader.utils.AlbumFactory;
import com.velreren.video.downloader.utils.AlbumUtils;
import com.velreren.video.downloader.utils.DownloadErrorToaster;
import com.velreren.video.downloader.utils.NotifyUtils;
import com.velreren.video.downloader.utils.OfflineTaskJsonBuilder;
import com.velreren.video.utils.INetWorkManager;
import com.velreren.video.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WeekendCinema extends Downloader {
    private static final String TAG = "WeekendCinema";
    private static WeekendCinema sInstance = null;
    private static boolean sIsLoaderStarted = false;
    /**
     * Lock shared by the background album load, the network listener and start(), so start()
     * cannot run while the loader thread is assigning mDatabase and mAlbums.
     */
    byte[] mLock = new byte[1];
    /**
     * Starts true and becomes false only when a start request succeeds or a non-manual pause
     * fails. It decides whether startDownloadIfAllowed calls autoStart and whether pauseDowload
     * does any work.
     */
    private boolean mIsPaused = true;
    // flag indicates whether some task is being deleted automatically because
    // there is no free storage space on the device
    private boolean mIsAutoDeleting = false;
    /**
     * Age threshold in days passed to the expired-album query in deleteExpiredAlbums; it can be
     * changed through setDayForDelete.
     */
    private int mDayForDelete = 14;
    /**
     * Receiver of lifecycle events; every callback site checks it for null, so leaving it unset
     * only silences the events.
     */
    DownloadActionCallback mCallback = null;
    /**
     * Set to true by the constructor once the instance exists.
     */
    public static boolean mIsInited = false;

    /**
     * Lifecycle events sent to the UI: the database has loaded, a download round starts, work is
     * prepared, downloads are paused, or a round ends for any reason (no network, nothing waiting,
     * database missing or closed).
     */
    public static interface DownloadActionCallback {
        void onLoadDbDone();

        void onStart();

        void onPrepare(Context context);

        void onPaused();

        void onEnd(Context context);
    }

    private WeekendCinema(Context context, String uid, String cookie, String savePath,
            String platform) {
        // Passes uid twice and leaves out platform; the base constructor receives the values in
        // this order.
        super(context, uid, savePath, uid, cookie);
        mIsInited = true;
        mPort = Constants.WEEKEND_PORT;
        mDefinition = 2;
        // Empties any albums from the base state before the background load replaces mAlbums with
        // the database contents.
        synchronized (mAlbums) {
            mAlbums.clear();
        }
        loadAlbumsAsync(true);
        LogUtils.d(TAG, "WeekendCinema----album size is " + mAlbums.size());
        mIsPaused = true;
        mNetStateChangedListener = new INetWorkManager.OnNetStateChangedListener() {
            @Override
            public void onStateChanged(int oldState, int newState) {
                LogUtils.d(TAG, "oldState" + oldState + ",newState=" + newState);
                synchronized (mLock) {
                    // newState 1 or 2 marks the downloader connected and lets the callback prepare
                    // work; every other state marks it disconnected. The change is made under
                    // mLock so it does not interleave with start().
                    switch (newState) {
                    case 1:
                    case 2:
                        LogUtils.d(TAG, "connect internet.isDownloading=" + mIsStarted
                                + ",mIsChecking=" + mIsChecking);
                        mIsConnected = true;
                        if (mCallback != null) {
                            mCallback.onPrepare(mContext);
                        }
                        break;
                    default:
                        mIsConnected = false;
                        break;
                    }
                }
            }
        };
        mNetWorkManager.registerStateChangedListener(mNetStateChangedListener);
        LogUtils.d(TAG, "create WeekendCinema object success.");
    }

    /**
     * Returns the one shared instance; the arguments take effect only when the instance is created
     * or reinitialised after closeDB, and are otherwise ignored.
     */
    public static WeekendCinema getInstance(Context context, String uid, String cookie,
            String savePath, String platform) {
        LogUtils.d(TAG, "init weekend object...  mIsStarted=" + sIsLoaderStarted);
        // sIsLoaderStarted is static and is cleared only by closeDB. Until then, repeated calls return
        // the same instance without touching the loader server again.
        if (sInstance == null) {
            sInstance = new WeekendCinema(context, uid, cookie, savePath, platform);
            sIsLoaderStarted = false;
        } else {
            if (!sIsLoaderStarted) {
                sInstance.init(context, uid, cookie);
                sIsLoaderStarted = true;
            }
        }
        // The first call after creation starts the QSV loader server, or resets the port when QVI
        // is in use; after closeDB, init has already done so.
        if (!sIsLoaderStarted) {
            sIsLoaderStarted = true;
            if (sDownloadServer == Constants.DownloadServer.QSV) {
                // 启动QSV服务器
                sInstance.startQSVLoaderServer(cookie, 1);
            } else {
                sInstance.resetPortForQvi();
            }
        }
        return sInstance;
    }

    public String getDownloadPath() {
        return mSavePath;
    }

    @Override
    protected void init(Context context, String uid, String cookie) {
        // Same setup as the constructor, minus the network listener: it clears the list, reloads
        // from the database in the background and restores the port before starting the server for
        // the active download backend.
        super.init(context, uid, cookie);
        synchronized (mAlbums) {
            mAlbums.clear();
        }
        loadAlbumsAsync(true);
        mPort = Constants.WEEKEND_PORT;
        mIsPaused = true;
        if (sDownloadServer == Constants.DownloadServer.QSV) {
            // 启动QSV服务器
            startQSVLoaderServer(cookie, 1);
        } else {
            resetPortForQvi();
        }
    }

    /**
     * Does nothing and returns true unless the backend is QSV. A result of 0 means success, 1
     * means the database file could not be initialised, and 2 means the port was busy, so the port
     * is raised by one and the call retried. Any other value stops the loop. The loop allows four
     * attempts: with times at 1, 2, 3 and 4, a busy port each time gives port+4 and false. The log
     * line shows the port after it was raised.
     */
    public boolean startQSVLoaderServer(String cookie, int mode) {
        boolean isSuccess = true;
        if (sDownloadServer == Constants.DownloadServer.QSV) {
            int times = 0;
            do {
                times++;
                long result = NativeMediaPlayer.StartQSVLoaderServer(mPort, cookie, mode);
                LogUtils.d(TAG, "start server with result " + result);
                if (result == 1) {
                    LogUtils.e(TAG, "some errors occur when initializing db file.");
                    isSuccess = false;
                    break;
                } else if (result == 2) {
                    mPort++;
                    LogUtils.e(TAG, "fail to bind port:" + mPort + ",try " + times + " times");
                    isSuccess = false;
                } else if (result != 0) {
                    LogUtils.e(TAG, "unkown error, error code=" + result);
                    isSuccess = false;
                    break;
                } else {
                    isSuccess = true;
                    break;
                }
            } while (times <= 3);
        }
        return isSuccess;
    }

    /**
     * Stops the native loader server; closeDB calls it only under QSV.
     */
    public static boolean StopQSVLoaderServer() {
        return NativeMediaPlayer.StopQSVLoaderServer();
    }

    public void setDowloadActionCallback(DownloadActionCallback callback) {
        mCallback = callback;
    }

    @Override
    public List<OfflineAlbum> getAllTask() {
        // Returns a new list, so callers can iterate without seeing later adds or removals to
        // mAlbums.
        return mAlbums != null ? new ArrayList<OfflineAlbum>(mAlbums)
                : new ArrayList<OfflineAlbum>();
    }

    @Override
    public void getTaskAsync(int requestId) {
        loadAlbumsAsync(false);
    }

    @Override
    public synchronized void start(Album album) {
        // Resumes the tracked album whose tvQid matches, not the passed object, so fields set on
        // the tracked copy (path, file names, priority) are used.
        if (album != null) {
            LogUtils.d(TAG, "resume " + album.name + " at " + System.currentTimeMillis());
            if (album != null) {
                resumeAlbum(findAlbumByTvQid(album.tvQid));
            }
        }
    }

    @Override
    public synchronized void autoStart() {
        super.autoStart();
    }

    /**
     * Begins a download round, or reports why it cannot, through the callback.
     */
    @Override
    public void start() {
        LogUtils.d(TAG, "start before locking.");
        synchronized (mLock) {
            LogUtils.d(TAG, TAG + " start task.isDownloading=" + mIsStarted + ",isPaused="
                    + mIsPaused + ",isConnectNet=" + mIsConnected);
            // The order matters. A null database means loading has not finished. sIsLoaderStarted false
            // means closeDB has run. Only after both checks does the storage check start the
            // expired-album cleanup.
            if (mDatabase == null) {
                LogUtils.d(TAG, "database do not load completely");
                if (mCallback != null) {
                    mCallback.onEnd(mContext);
                }
            } else if (!sIsLoaderStarted) {
                LogUtils.d(TAG, "external storage is removed! database is closed.");
                if (mCallback != null) {
                    mCallback.onEnd(mContext);
                }
            } else if (isOutOfStorage()) {
                LogUtils.d(TAG, "out of storage!");
                onOutOfStorage(null);
            } else {
                startDownloadIfAllowed();
            }
        }
    }

    @Override
    public void add(List<Album> addedAlbums, String cookieType) {
        add(addedAlbums, cookieType, null);
    }

    @Override
    public void add(List<Album> addedAlbums, String cookieType, String path) {
        add(addedAlbums, cookieType, path, false);
    }

    /**
     * Creates offline albums for the given albums under path (mSavePath when null), stores them
     * and starts the server-side ADD operation for each one. When isResume is true, duplicate
     * filtering and the updateAlbums call are skipped, so albums already in the database are
     * inserted again. Nothing happens before the database has loaded.
     */
    public void add(List<Album> addedAlbums, String cookieType, String path, boolean isResume) {
        if (mDatabase == null) {
            return;
        }
        if (addedAlbums != null && addedAlbums.size() > 0) {
            if (path == null) {
                path = mSavePath;
            }
            LogUtils.d(TAG, "add-------------------size=" + addedAlbums.size() + ",albumName="
                    + addedAlbums.get(0).name + ",path=" + path);
            // mResumeCount + 1 is passed to the factory and mResumeCount is later raised by the
            // number of created albums, so the next batch starts beyond this one: with 5 before
            // and 3 added, the factory gets 6 and the count becomes 8.
            List<OfflineAlbum> albumList = AlbumFactory.createAlbums(addedAlbums, path, cookieType,
                    mResumeCount + 1, 2, mDatabase.getNextPriority());
            if (!isResume) {
                removeDuplicateAlbums(albumList);
            }
            // If every album was filtered out as a duplicate, only onPrepare is sent; this early
            // return happens only when a callback is set.
            if (albumList.size() == 0 && mCallback != null) {
                mCallback.onPrepare(mContext);
                return;
            }
            mDatabase.insertAlbums(albumList);
            if (!isResume) {
                mDatabase.updateAlbums(albumList);
            }
            mResumeCount += albumList.size();
            for (OfflineAlbum offlineAlbum : albumList) {
                // Checks the list again so an album is never put twice into memory or into the
                // adding set. New albums go to the front of mAlbums.
                if (AlbumUtils.findAlbumByTvQid(offlineAlbum.tvQid, getAlbumList()) == null) {
                    LogUtils.d(TAG, offlineAlbum.name + "," + offlineAlbum.qpId + ",priority="
                            + offlineAlbum.getPriority());
                    mAlbums.add(0, offlineAlbum);
                    AlbumQueryCallback callback = createQueryCallback(
                            (FetchAlbumSizeCallback) null);
                    // The album is registered in mAddingAlbums before the operation starts,
                    // because the same set is handed to startAlbumOperation.
                    synchronized (mAddingAlbums) {
                        mAddingAlbums.add(offlineAlbum);
                    }
                    AlbumUtils.startAlbumOperation(offlineAlbum, Constants.AlbumOperation.ADD,
                            mDatabase,
                            "", mUid, mCookie, callback, mAddingAlbums);
                }
            }
        } else {
            LogUtils.d(TAG, "add-------------------albums is null or the size is 0.");
        }
    }

    public void setDayForDelete(int day) {
        mDayForDelete = day;
    }

    /**
     * Handles the server reply to an ADD. On success, authorisation ids, offline type, definition
     * and path from the reply are copied onto the matching tracked album and saved. QSV stores the
     * file name, while QVI stores its own file name and total length. A notification goes out
     * whether or not the reply succeeded.
     */
    @Override
    protected synchronized void addTaskRequest(AddTaskRequest request) {
        List<OfflineAlbum> albums = request.getAlbums();
        if (albums != null) {
            boolean isSuccess = request.isSuccessful();
            if (isSuccess) {
                OfflineAlbum tmp = null;
                for (OfflineAlbum album : albums) {
                    tmp = findAlbumByTvQid(album.tvQid);
                    if (tmp != null) {
                        LogUtils.d(TAG, "tmp AuthVrsTvId=" + tmp.getAuthVrsTvId()
                                + ", album AuthVrsTvId=" + album.getAuthVrsTvId() + " path"
                                + album.getPath());
                        tmp.setAuthVrsTvId(album.getAuthVrsTvId());
                        tmp.setAuthVrsVid(album.getAuthVrsVid());
                        tmp.setOfflineType(album.getOfflineType());
                        mDatabase.updateDefinition(tmp, album.getDefinite());
                        switch (sDownloadServer) {
                        case QSV:
                            tmp.setFileName(album.getFileName());
                            break;
                        case QVI:
                            tmp.setQviFilename(album.getQviFileName());
                            tmp.setTotalLen(album.getTotalLen());
                            break;
                        default:
                            break;
                        }
                        tmp.setPath(album.getPath());
                        mDatabase.updateAlbum(tmp);
                    }
                }
                LogUtils.d(TAG, "handleadd--------------mIsDownloading=" + mIsStarted);
            }
            // Sends onPrepare only while no download round is running, so the caller can start one
            // for the new albums.
            if (!mIsStarted) {
                if (mCallback != null) {
                    mCallback.onPrepare(mContext);
                }
            }
            NotifyUtils.notifyAdd(null, null,
                    isSuccess ? TaskInfo.TaskError.NONE : TaskInfo.TaskError.UNKOWN,
                    getOperationListener());
        }
    }

    /**
     * After the base handling, only the DELETE_ALL scope counts as success. It clears every type-2
     * album from the database and ends the round; any other scope is reported as an unknown error.
     */
    @Override
    protected void handleDeleteTask(DeleteTaskRequest request) {
        super.handleDeleteTask(request);
        boolean isSuccess = false;
        DeleteTaskRequest.DeleteScope scope = request.getDeleteScope();
        switch (scope) {
        case DELETE_ALL:
            mDatabase.clearAlbums(2);
            if (mCallback != null) {
                mCallback.onEnd(mContext);
            }
            isSuccess = true;
            break;
        default:
            break;
        }
        LogUtils.d(TAG, "notity clearing task with the result=" + isSuccess);
        NotifyUtils.notifyDelete(null, null,
                isSuccess ? TaskInfo.TaskError.NONE : TaskInfo.TaskError.UNKOWN, true,
                getOperationListener());
    }

    /**
     * onPaused is sent even when already paused; the base pause and the per-album auto-pause run
     * only while downloads are active.
     */
    @Override
    public void pauseDowload() {
        if (mCallback != null) {
            mCallback.onPaused();
        }
        if (!mIsPaused) {
            super.pauseDowload();
            for (OfflineAlbum album : mDownloadingAlbums) {
                autoPauseAlbum(album);
            }
        }
    }

    /**
     * The album argument is ignored; running out of storage always tries to free space by removing
     * expired albums first.
     */
    @Override
    public void onOutOfStorage(OfflineAlbum album) {
        deleteExpiredAlbums();
    }

    @Override
    protected void onNetDisconnect(OfflineAlbum album) {
        super.onNetDisconnect(album);
        if (mCallback != null) {
            mCallback.onEnd(mContext);
        }
    }

    @Override
    protected void onNoWaitingTask() {
        super.onNoWaitingTask();
        mIsPaused = true;
        if (mCallback != null) {
            mCallback.onEnd(mContext);
        }
    }

    /**
     * Wraps the base check so a failed network check also ends the round for the callback.
     */
    @Override
    protected boolean isNetworkReady() {
        boolean result = super.isNetworkReady();
        if (!result) {
            if (mCallback != null) {
                mCallback.onEnd(mContext);
            }
        }
        return result;
    }

    /**
     * If albums older than mDayForDelete days exist, downloading albums are set back to WAITING
     * and the expired ones are deleted in auto mode. mIsAutoDeleting blocks a second round until
     * deleteTaskRequest or stopAllTasks clears it. With nothing expired, it falls back to the base
     * out-of-storage handling, passing the first downloading album or null.
     */
    private void deleteExpiredAlbums() {
        List<OfflineAlbum> albums = mDatabase.queryAlbums(Constants.SelectType.SELECT_TWO_WEEK_AGO,
                2, mSavePath, mDayForDelete);
        int size = albums.size();
        if (size > 0) {
            if (!mIsAutoDeleting) {
                mIsAutoDeleting = true;
                for (OfflineAlbum album : mDownloadingAlbums) {
                    if (album != null && album.isDownloading()) {
                        album.setStatus(OfflineAlbum.Status.WAITING.getStatus());
                    }
                }
                deleteAlbums(albums, Constants.DeleteMode.DELETE_AUTO);
            }
        } else {
            super.onOutOfStorage(mDownloadingAlbums != null && mDownloadingAlbums.size() > 0 ? mDownloadingAlbums
                    .get(0) : null);
        }
    }

    // removes albums that are already in the list or already pushed to the database
    private void removeDuplicateAlbums(List<OfflineAlbum> tmpAlbums) {
        if (tmpAlbums != null) {
            int len = tmpAlbums.size();
            for (int i = 0; i < len; i++) {
                OfflineAlbum album = tmpAlbums.get(i);
                LogUtils.d(TAG, "deleteSameRecorder---" + album.name + ",tvQid=" + album.tvQid);
                OfflineAlbum tmp = findAlbumByTvQid(album.tvQid);
                boolean hasPushed = mDatabase.hasAlbum(album.tvQid);
                // An album counts as a duplicate if it is already tracked in memory or already
                // stored in the database.
                if (tmp != null || hasPushed) {
                    LogUtils.d(TAG, "tmp is " + (tmp == null ? "null" : "not null") + ",hasPushed="
                            + hasPushed);
                    tmpAlbums.remove(i);
                    i--;
                    len--;
                    LogUtils.d(TAG, album.name + " has been pushed.");
                }
            }
        }
    }

    /**
     * Saves the play position for the tracked album found by id and episode order; unknown albums
     * are ignored.
     */
    public void updateHistory(String qid, int videoOrder, int play_time) {
        LogUtils.d(TAG, "update history...");
        OfflineAlbum tmp = findAlbumByIdAndOrder(qid, videoOrder);
        if (tmp != null) {
            mDatabase.updatePlayTime(tmp, play_time);
        }
    }

    public void updateHistory(String qid, int play_time) {
        LogUtils.d(TAG, "update history...");
        OfflineAlbum tmp = findAlbumByTvQid(qid);
        if (tmp != null) {
            mDatabase.updatePlayTime(tmp, play_time);
        }
    }

    /**
     * Copies the stored play time onto the passed album and reports history when that time is zero
     * or more, or exactly -2. For example, 0 or 3000 gives true and -1 gives false. When no
     * tracked album matches, the album is left unchanged and the result is false.
     */
    public boolean hasPlayHistory(Album album) {
        boolean hasHistory = false;
        if (album == null) {
            LogUtils.i(TAG, "album is null!");
        } else {
            OfflineAlbum offlineAlbum;
            offlineAlbum = findAlbumByTvQid(album.tvQid);
            if (offlineAlbum != null) {
                album.playTime = offlineAlbum.playTime;
                LogUtils.i(TAG, offlineAlbum.name + " videoPlayTime is " + album.playTime);
                try {
                    if (album.playTime >= 0 || -2 == album.playTime) {
                        hasHistory = true;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtils.i(TAG, album.name + " isSeries=" + album.isSeries
                        + ",there is no album with tvQid=" + album.tvQid);
            }
        }
        return hasHistory;
    }

    @Override
    public void closeDB() {
        // Downloading albums are moved back to WAITING before the base close.
        for (OfflineAlbum album : mDownloadingAlbums) {
            if (album != null && album.isDownloading()) {
                album.setStatus(OfflineAlbum.Status.WAITING.getStatus());
            }
        }
        super.closeDB();
        synchronized (mAlbums) {
            mAlbums.clear();
        }
        // Cleared so start() refuses to run and the next getInstance call reinitialises through
        // init.
        sIsLoaderStarted = false;
        if (sDownloadServer == Constants.DownloadServer.QSV) {
            // 停止QSV服务器
            StopQSVLoaderServer();
        }
    }

    @Override
    protected void deleteTaskRequest(DeleteTaskRequest request) {
        OfflineAlbum album = request.getAlbum();
        if (album != null) {
            Constants.DeleteMode mode = request.getDeleteMode();
            boolean isSuccess = false;
            DeleteTaskRequest.DeleteScope scope = request.getDeleteScope();
            switch (scope) {
            case DELETE_ALL:
                isSuccess = true;
                mDatabase.deleteAlbum(album);
                removeAlbumByTvQid(album.qpId, album.tvQid);
                switch (mode) {
                case DELETE_AUTO:
                    if (isOutOfStorage()) {
                        LogUtils.d(TAG, "auto deleting---is out stroage.");
                        mIsAutoDeleting = false;
                        onOutOfStorage(null);
                        return;
                    } else {
                        startDownloadIfAllowed();
                    }
                    break;
                default:
                    break;
                }
                break;
            default:
                switch (mode) {
                case DELETE_AUTO:
                    mIsAutoDeleting = false;
                    DownloadErrorToaster.notifyError(mContext, album != null ? album.name : "",
                            Constants.ToastType.OUT_OF_STORAGE);
                    break;
                default:
                    break;
                }
                break;
            }

            LogUtils.d(TAG, "notity deleting task with the result=" + isSuccess
                    + " and albumName=" + album.name);
            NotifyUtils.notifyDelete(album, null,
                    isSuccess ? TaskInfo.TaskError.NONE : TaskInfo.TaskError.UNKOWN,
                    false, getOperationListener());
        }
    }

    @Override
    protected void resumeTaskRequest(StartTaskRequest request) {
        OfflineAlbum album = request.getAlbum();
        if (album != null) {
            boolean isSuccess = request.isSuccessful();
            if (isSuccess) {
                // The count is raised before it is stored, so the resumed album gets a value
                // higher than any given before it; it is then queued as WAITING.
                mDatabase.updatePriority(album, ++mResumeCount);
                mDatabase.updateStatus(album, OfflineAlbum.Status.WAITING.getStatus());
            }
            LogUtils.d(TAG, "notity resuming task with the result=" + isSuccess + " and albumName="
                    + album.name);
            NotifyUtils.notifyWait(album, null,
                    isSuccess ? TaskInfo.TaskError.NONE : TaskInfo.TaskError.UNKOWN,
                    getOperationListener());
        }
    }

    /**
     * On success the album leaves the downloading list. A manual pause is saved as PAUSE and
     * notified. Other modes only set WAITING in memory and mark the downloader paused, so the
     * album is picked up again later. If a non-manual pause fails, the flags are restored to show
     * that downloading is still active.
     */
    @Override
    protected void pauseTaskRequest(PauseTaskRequest request) {
        OfflineAlbum offlineAlbum = request.getAlbum();
        if (offlineAlbum != null) {
            boolean isSuccess = request.isSuccessful();
            boolean isManual = request.isManual();
            Constants.PauseMode mode = request.getPauseMode();
            LogUtils.d(TAG, "pause " + offlineAlbum.name + " isManual is " + isManual);
            if (isSuccess) {
                clearDownloadingList(offlineAlbum);
                switch (mode) {
                case MANUAL:
                    mDatabase.updateStatus(offlineAlbum, OfflineAlbum.Status.PAUSE.getStatus());
                    LogUtils.d(TAG, "notity pasuing task with the result=" + isSuccess
                            + " and albumName=" + offlineAlbum.name + ",isManual=" + isManual);
                    NotifyUtils.notifyPause(offlineAlbum, null,
                            isSuccess ? TaskInfo.TaskError.NONE : TaskInfo.TaskError.UNKOWN,
                            getOperationListener());
                    break;
                default:
                    offlineAlbum.setStatus(OfflineAlbum.Status.WAITING.getStatus());
                    mIsPaused = true;
                    break;
                }
            } else {
                if (mode != Constants.PauseMode.MANUAL) {
                    mIsStarted = true;
                    mIsWorking = true;
                    mIsPaused = false;
                }
            }
        }
    }

    @Override
    protected void startTaskRequest(StartTaskRequest request) {
        OfflineAlbum album = request.getAlbum();
        if (album != null) {
            OfflineAlbum tmp = findAlbumByTvQid(album.tvQid);
            // Unpauses only for a successful start of an album this instance tracks.
            if (tmp != null && request.isSuccessful()) {
                mIsPaused = false;
            }
        }
    }

    @Override
    protected void stopAllTasks() {
        mIsChecking = false;
        mIsAutoDeleting = false;
    }

    @Override
    public void getTaskAsync(int tag, int pageno, int pagesize) {
        // ignore
    }

    @Override
    protected String buildTaskParams(List<OfflineAlbum> albums, Constants.OperationType type) {
        return OfflineTaskJsonBuilder.buildTaskJson(albums, type, TaskInfo.Category.WEEKEND_CINEMA);
    }

    /**
     * Runs on a new thread and holds mLock for the whole load. With initFromDB, it opens the
     * database, loads all type-2 albums and the resume count, removes QVI temp files and reports
     * onLoadDbDone. Otherwise it queries the database again only when the in-memory list is empty,
     * then asks for the first page of 60 tasks.
     */
    private void loadAlbumsAsync(final boolean initFromDB) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mLock) {
                    if (initFromDB) {
                        mDatabase = new AlbumDatabase(mContext, mSavePath, false);
                        mAlbums = mDatabase.queryAlbums(Constants.SelectType.SELECT_ALL,
                                2, mSavePath);
                        LogUtils.d(TAG, "loadAlbumAsync album size is " + mAlbums.size());
                        mResumeCount = mDatabase.queryResumeCount(2);
                        if (sDownloadServer == Constants.DownloadServer.QVI) {
                            deleteTempFiles();
                        }
                        if (mCallback != null) {
                            mCallback.onLoadDbDone();
                        }
                    } else {
                        if (mAlbums == null || mAlbums.size() <= 0) {
                            mAlbums = mDatabase.queryAlbums(Constants.SelectType.SELECT_ALL,
                                    2, mSavePath);
                            if (mAlbums != null) {
                                LogUtils.d(TAG, "getTaskAsync album size is " + mAlbums.size());
                            }
                        }
                        LogUtils.d(TAG, "getTaskAsync album size is " + mAlbums.size());
                        getTasks(1, Constants.QueryMode.MANUAL, 1, 60);
                    }
                }
            }
        }).start();
    }

    /**
     * Starts a round only when no task is downloading and the network is up. A paused downloader
     * then auto-starts its waiting albums, while an already running one ends the round at once.
     * When blocked, onEnd is sent only for a missing network, so an active download continues
     * without a callback.
     */
    private void startDownloadIfAllowed() {
        if (!hasDownloadingTask() && mIsConnected) {
            super.start();
            if (mCallback != null) {
                mCallback.onStart();
            }
            if (mIsPaused) {
                autoStart();
            } else {
                if (mCallback != null) {
                    mCallback.onEnd(mContext);
                }
            }
        } else {
            LogUtils.d(TAG, "there is some task that is downloading or the internet is not connected.");
            if (!mIsConnected) {
                if (mCallback != null) {
                    mCallback.onEnd(mContext);
                }
            }
        }
    }

    /*
     * Deletes the temp files of unfinished albums.
     */
    final void deleteTempFiles() {
        try {
            // 删除文件
            synchronized (mAlbums) {
                for (OfflineAlbum album : mAlbums) {
                    if (!album.isCompleted() && !isEmptyName(album.getFileName())) {
                        String filename = mSavePath + "/" + album.getFileName() + ".temp";
                        new File(filename).delete();
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    /**
     * Treats null, the empty string and the literal text "null" as having no file name, so no path
     * is built from them.
     */
    private boolean isEmptyName(String fileName) {
        return "".equals(fileName) || fileName == null || "null".equals(fileName);
    }
}
