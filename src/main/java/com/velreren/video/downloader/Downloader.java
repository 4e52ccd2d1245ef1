/*
 * Coordinates offline video downloads through one of two back ends chosen by the static
 * sDownloadServer. QviServer drives a native downloader in-process and gets state, progress, error
 * and delete events through a listener. QsvServer posts JSON commands to a local HTTP service on
 * an AsyncTask and hands the parsed result back on the main thread. Both paths reach shared
 * handlers (abstract subclass request handlers, onDownloadCompleted, onOutOfStorage,
 * onNetDisconnect) that update mDatabase and the in-memory mAlbums list. startDownload refuses
 * while any album is downloading, and autoStart picks the next waiting album after a task ends or
 * fails.
 */
package com.velreren.video.downloader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.vrs.model.M3u8Info;
import com.velreren.video.api.StringUtils;
import com.velreren.video.downloadengine.constants.DownLoadState;
import com.velreren.video.downloadengine.constants.ErrorCodes;
import com.velreren.video.downloadengine.constants.TaskId;
import com.velreren.video.downloadengine.nativedownload.DownloadInfo;
import com.velreren.video.downloadengine.nativedownload.DownloadStateListener;
import com.velreren.video.downloadengine.nativedownload.DownloadTask;
import com.velreren.video.downloadengine.nativedownload.MediaInfoCallback;
import com.velreren.video.downloadengine.nativedownload.NativeDownloader;
import com.velreren.video.downloadengine.nativedownload.NativeDownloaderFactory;
import com.velreren.video.downloader.Constants.AlbumOperation;
import com.velreren.video.downloader.Constants.DeleteMode;
import com.velreren.video.downloader.Constants.DownloadServer;
import com.velreren.video.downloader.Constants.OperationType;
import com.velreren.video.downloader.Constants.PauseMode;
import com.velreren.video.downloader.Constants.QueryMode;
import com.velreren.video.downloader.Constants.ToastType;
import com.velreren.video.downloader.callback.AlbumQueryCallback;
import com.velreren.video.downloader.callback.DownloaderCallback;
import com.velreren.video.downloader.callback.FetchAlbumSizeCallback;
import com.velreren.video.downloader.callback.OperationListener;
import com.velreren.video.downloader.model.AlbumIdentity;
import com.velreren.video.downloader.model.AlbumTaskInfo;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.model.OfflineAlbum.Status;
import com.velreren.video.downloader.task.TaskInfo.TaskError;
import com.velreren.video.downloader.task.TaskInfo.TaskOperation;
import com.velreren.video.downloader.task.TaskInfo.TaskStatus;
import com.velreren.video.downloader.task.request.AddTaskRequest;
import com.velreren.video.downloader.task.request.DeleteTaskRequest;
import com.velreren.video.downloader.task.request.DeleteTaskRequest.DeleteScope;
import com.velreren.video.downloader.task.request.PauseTaskRequest;
import com.velreren.video.downloader.task.request.QueryTaskRequest;
import com.velreren.video.downloader.task.request.StartTaskRequest;
import com.velreren.video.downloader.task.request.TaskRequest;
import com.velreren.video.downloader.utils.AlbumFactory;
import com.velreren.video.downloader.utils.AlbumUtils;
import com.velreren.video.downloader.utils.DownloadErrorToaster;
import com.velreren.video.downloader.utils.HttpClientHelper;
import com.velreren.video.downloader.utils.JsonParser;
import com.velreren.video.downloader.utils.NotifyUtils;
import com.velreren.video.downloader.utils.StorageUtils;
import com.velreren.video.downloader.utils.StorageUtils.StorageUnit;
import com.velreren.video.downloader.utils.TaskRequestFactory;
import com.velreren.video.utils.INetWorkManager;
import com.velreren.video.utils.INetWorkManager.StateCallback;
import com.velreren.video.utils.LogUtils;
import com.velreren.video.utils.NetWorkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Observable so UI code can register with addObserver; every notification it sends carries
 * the DownloadResponse delivered to the listener from getOperationListener. Subclasses own the
 * album bookkeeping through the abstract request handlers, add, start, getAllTask and
 * buildTaskParams.
 */
public abstract class Downloader extends Observable{
    public static final String TAG = "Downloader";

    /**
     * Bound to the main looper so getOperationListener can hand results to observers on the UI
     * thread, whichever thread the native callback or HTTP task reported from.
     */
    static Handler mMainHandler = new Handler(Looper.getMainLooper());

    protected static boolean sIsInitialized = false;

    /**
     * Static, so it is shared by every instance; each dispatch method switches on it at call time,
     * and setDownloadServer therefore redirects the next call of any instance. Defaults to QVI.
     */
    public static DownloadServer sDownloadServer = DownloadServer.QVI;

    public Context mContext;

    /** qsv下载服务 */
    protected QsvServer mQsvServer;

    /** 当前使用的qvi运行库 */
    protected QviServer mQviServer;

    /** 数据库操作类 */
    public AlbumDatabase mDatabase;

    public INetWorkManager.OnNetStateChangedListener mNetStateChangedListener;

    /**
     * Process-wide singleton; initialize calls init(context) on it, and handleQueryResult uses its
     * checkNetWork to tell authorization failures from connectivity failures.
     */
    public NetWorkManager mNetWorkManager = NetWorkManager.getInstance();

    /** 下载保存路径 */
    public String mSavePath = "";

    /** 鉴权vrs使用的uid */
    protected String mUid = "";

    /** 鉴权vrs使用的cookie */
    protected String mCookie = "";

    /** 本地服务端口 */
    protected int mPort = Constants.WEEKEND_PORT;

    /** 用户记录恢复下载的位置 */
    public int mResumeCount = 0;

    protected int mDownloadIndex = -1;

    /** downloader的状态 */
    public boolean mIsStarted = false;

    /**
     * Set to true on construction, by init and by start(); cleared by onNoWaitingTask,
     * pauseDowload, a DELETE_ALL delete result and removeAlbumByTvQid once the list becomes empty.
     */
    protected boolean mIsWorking = true;

    /** 是否正在checknetwork */
    public boolean mIsChecking = false;

    /** 启动下载任务的标志 */
    protected boolean mIsTaskStarted = false;

    /** 网络是否已连接 */
    public boolean mIsConnected = false;

    /**
     * When true, isNetworkReady reports false, so autoStart starts nothing even while the network
     * is connected.
     */
    protected boolean mIsPauseAll = false;

    /**
     * Set by deleteQviList just before the native deleteTasks call, so the asynchronous
     * onDeleteCompleted callback knows which handler should receive the result. A second delete
     * issued before the first completes replaces the value.
     */
    protected DeleteMode mDeleteType = DeleteMode.DELETE_MANUAL;

    /**
     * Master album list returned by getAlbumList; many lookups and updates synchronize on this
     * list as their lock object.
     */
    public List<OfflineAlbum> mAlbums = new ArrayList<OfflineAlbum>();

    /**
     * Albums whose native add is still pending; findAlbumByIdentity searches only this list, and
     * removeAddingAlbum drops an entry when its add result or query failure arrives.
     */
    protected List<OfflineAlbum> mAddingAlbums = new ArrayList<OfflineAlbum>();

    /**
     * startDownload clears this list before adding, so through this class it holds the single
     * active album. startQviDownload checks membership, so a clear that happens during the
     * play-info query cancels the native start.
     */
    protected List<OfflineAlbum> mDownloadingAlbums = new ArrayList<OfflineAlbum>();

    /**
     * Albums awaiting a size query; getAlbumSizeAsync adds them, and every completion, success or
     * failure, clears the whole list after NotifyUtils has used it.
     */
    protected List<OfflineAlbum> mQueryAlbums = new ArrayList<OfflineAlbum>();

    /**
     * Map handed, together with a qpId and a page range, to NotifyUtils.notifyGetEpisodeTaskDone
     * for episode queries on both back ends.
     */
    public HashMap<String, List<OfflineAlbum>> mEpisodeMap = new HashMap<String, List<OfflineAlbum>>();

    /**
     * Appended to the native video key and to the default .qvi file name, and it picks the
     * out-of-storage toast. Example: tvQid "5001" with value 1 gives the key "5001_1".
     */
    protected int mDefinition = 1;

    /**
     * Download rate computed in onPercentChange as length units per second; getSpeed returns it.
     */
    int mSpeed = 0;

    /**
     * Only stored by setProguardMode and returned by getProguardMode.
     */
    private static boolean sProguardMode = false;

    /**
     * Millisecond timestamp of the last native progress event, the base of the next speed
     * interval; startQviDownload resets it when a task starts.
     */
    long mLastProgressTime = System.currentTimeMillis();

    /**
     * Wraps one NativeDownloader from NativeDownloaderFactory. Its constructor registers the state
     * listener that turns native events into album, database and observer updates, so the instance
     * created in initialize receives every native event.
     */
    public class QviServer{

        private NativeDownloader mNativeDownloader = NativeDownloaderFactory.getDownloader();

        /**
         * 初始化qvi服务
         */
        public QviServer(){
            // Each callback maps DownloadInfo back to an album by parsing its video key (the
            // tvQid_definition form built by buildQviTask) and looking the tvQid up in mAlbums;
            // that lookup may yield null, which some branches pass on.
            mNativeDownloader.setStateListener(new DownloadStateListener() {

                @Override
                public void onSateChange(DownloadInfo downloadInfo) {
                    // A null event carries no video key to map to an album, so it is only logged.
                    if(downloadInfo == null){
                        LogUtils.d("QviServer", "onSateChange->>>arg0 is null!");
                        return;
                    }

                    LogUtils.d("QviServer", "onSateChange->>>state " + downloadInfo.getState() +".video_key="+downloadInfo.getVideoKey());
                    DownLoadState state = downloadInfo.getState();
                    AlbumIdentity id = AlbumUtils.parseVideoKey(downloadInfo.getVideoKey());
                    OfflineAlbum album = findAlbumByTvQid(id.getTvQid());
                    switch(state){
                    // onDownloadCompleted marks the album complete, toasts, notifies observers and
                    // then calls autoStart, which chains the next waiting download.
                    case COMPLETED:
                        onDownloadCompleted(album);
                        break;
                    // The native start is reported to the subclass as a successful OP_START
                    // request. The total length is persisted only when positive, so an unknown
                    // length of 0 does not overwrite a stored value.
                    case STARTED:
                        StartTaskRequest request = new StartTaskRequest();
                        request.setAlbum(album);
                        request.setResult(true);
                        request.setOperationType(Constants.OperationType.OP_START);
                        if(album != null){
                            long totalLen = downloadInfo.getTotalLen();
                            LogUtils.d(TAG, "start "+album.name+"(tvqid="+album.tvQid + "), total size is " + totalLen);
                            if(totalLen > 0){
                                mDatabase.updateTotalLen(album, downloadInfo.getTotalLen());
                            }
                        }
                        startTaskRequest(request);
                        // Runs after the subclass has handled the start request; what stopping
                        // means is defined by the subclass, which also receives this call when the
                        // QSV service reports a task loading.
                        stopAllTasks();
                        break;
                    // Other native states, such as pauses, produce no action here; pause results
                    // are reported by pauseQviDownload itself.
                    default:
                        break;
                    }
                }

                @Override
                public void onPercentChange(DownloadInfo downloadInfo) {
                    if (downloadInfo == null) {
                        LogUtils.d("QviServer", "download info or is null.");
                        return;
                    }

                    AlbumIdentity identity = AlbumUtils.parseVideoKey(downloadInfo.getVideoKey());
                    OfflineAlbum offlineAlbum = findAlbumByTvQid(identity
                            .getTvQid());
                    if (offlineAlbum == null) {
                        LogUtils.e(TAG, "album is null!");
                        return;
                    }
                    // The speed uses the album's stored length before it is overwritten. Example:
                    // a 500 ms interval in which the length grows from 2,000,000 to 3,000,000
                    // gives 1,000,000 * 1000 / 500 = 2,000,000 per second. A zero interval yields
                    // 0 instead of dividing by zero.
                    long currentTime = System.currentTimeMillis();
                    long seconds = (currentTime - mLastProgressTime);
                    mSpeed = seconds == 0 ? 0 : (int) ((downloadInfo.getDownloadLen() - offlineAlbum
                            .getDonwloadLen()) * 1000 / seconds);
                    mLastProgressTime = System.currentTimeMillis();

                    // The in-memory lengths are updated first, so getProgress and getDeltaProgress
                    // below reflect this event.
                    offlineAlbum.setTotalLen(downloadInfo.getTotalLen());
                    offlineAlbum.setDownloadLen(downloadInfo.getDownloadLen());

                    LogUtils.d("QviServer", offlineAlbum.name
                            + ":updating progress "
                            + offlineAlbum.getProgress() + ", downloadLen="
                            + downloadInfo.getDownloadLen() + ",totalLen="
                            + downloadInfo.getTotalLen() + ",speed=" + mSpeed);
                    // The database write and observer notification happen only when
                    // getDeltaProgress is positive; resetDeltaProgress then starts the next
                    // comparison, so events without a progress change cost nothing beyond the
                    // in-memory update.
                    if (offlineAlbum.getDeltaProgress() > 0) {
                        TaskStatus status = TaskStatus.UPDATE_PROGRESS;
                        mDatabase.updateDownloadLen(offlineAlbum, downloadInfo.getDownloadLen());
                        NotifyUtils.notifyObservers(status,
                                TaskOperation.UPDATE_PROGRESS, TaskError.NONE,
                                offlineAlbum, null, getOperationListener());
                        offlineAlbum.resetDeltaProgress();
                    }
                }

                @Override
                public void onError(DownloadInfo downloadInfo) {
                    if (downloadInfo == null) {
                        LogUtils.d("QviServer", "download info is null.arg0="+downloadInfo);
                        return;
                    }

                    LogUtils.d("QviServer", "onError->>>code is " + downloadInfo.getErrorCode());
                    AlbumIdentity id = AlbumUtils.parseVideoKey(downloadInfo.getVideoKey());
                    OfflineAlbum album = findAlbumByTvQid(id.getTvQid());

                    ErrorCodes errorCode = downloadInfo.getErrorCode();
                    // Storage shortage sends the album back to WAITING and calls autoStart. A
                    // network error calls onNetDisconnect, which pauses without restarting. Any
                    // other code marks the album ERROR, reports WRITE_FILE, empties the
                    // downloading list and lets autoStart move on to the next album.
                    switch (errorCode) {
                    case ERROR_STORAGELACK:
                        onOutOfStorage(album);
                        break;
                    case ERROR_NETWORK:
                        onNetDisconnect(album);
                        break;
                    default:
                        mDatabase.updateStatus(album, Status.ERROR.getStatus());
                        NotifyUtils.notifyObservers(TaskStatus.ERROR,
                                TaskOperation.UPDATE_PROGRESS,
                                TaskError.WRITE_FILE, album, null,
                                getOperationListener());
                        clearDownloadingList(album);
                        autoStart();
                        break;
                    }
                }

                @Override
                public void onDeleteCompleted(List<DownloadInfo> successFullInfos, List<DownloadInfo> faildInfos) {
                    LogUtils.d("QviServer", "delete type is"+mDeleteType+",success size is " + successFullInfos.size() + ",fail size is " + faildInfos.size());
                    DeleteTaskRequest request = new DeleteTaskRequest();
                    OfflineAlbum album = null;
                    List<OfflineAlbum> deleteAlbums = new ArrayList<OfflineAlbum>();
                    synchronized (mAlbums) {
                        deleteAlbums = AlbumUtils.findAlbumsByInfos(getAlbumList(), successFullInfos);
                    }
                    if (deleteAlbums.size() > 0) {
                        album = deleteAlbums.get(0);
                    }

                    DeleteTaskRequest.DeleteScope scope = DeleteScope.DELETE_NONE;
                    if (faildInfos.size() == 0) {
                        scope = DeleteScope.DELETE_ALL;
                    } else if (successFullInfos.size() > 0) {
                        scope = DeleteScope.DELETE_PART;
                    }

                    request.setOperationType(OperationType.OP_DEL);
                    request.setAlbum(album);
                    request.setAlbums(deleteAlbums);
                    request.setDeleteMode(mDeleteType);
                    request.setDeleteScope(scope);

                    // The routing by delete mode mirrors QsvServerTask.deliverResult, so
                    // subclasses see the same handler calls from both back ends.
                    switch (mDeleteType) {
                    case DELETE_AUTO:
                    case DELETE_MANUAL:
                        deleteTaskRequest(request);
                        break;
                    case DELETE_ALL:
                        handleDeleteTask(request);
                        break;
                    case DELETE_EPISODE:
                        onDeleteTaskResult(request);
                        break;
                    default:
                        break;
                    }
                }
            });
        }

        /**
         * 下载对应专辑
         *
         * @param album
         *            待下载专辑
         */
        public void addToQvi(final OfflineAlbum album, final M3u8Info m3u8Info) {
            // Builds the task with the m3u8 content and records the computed .qvi path on the
            // album, which the success callback later persists. An exception thrown by executeTask
            // is only logged, and no add result is reported in that case.
            DownloadTask info = buildQviTask(album, m3u8Info);
            String filePath = getQviFilePath(album);
            LogUtils.d("QviServer", "file path is " + filePath);
            album.setQviFilename(filePath);
            info.setFilePath(filePath);
            info.setTaskId(TaskId.AddTask);
            try {
                mNativeDownloader.executeTask(info, new MediaInfoCallback() {
                    @Override
                    public void onGetMediaInfoSuccess(DownloadInfo downloadInfo) {
                        if (downloadInfo == null) {
                            LogUtils.d(TAG,
                                    "onGetMediaInfoSuccess->>>arg0 is null!");
                            return;
                        }

                        LogUtils.d("QviServer", "onAddState:" + downloadInfo.getState()
                                + ",video key is" + downloadInfo.getVideoKey()
                                + ",totalLen=" + downloadInfo.getTotalLen());

                        AlbumIdentity identity = AlbumUtils.parseVideoKey(downloadInfo
                                .getVideoKey());
                        OfflineAlbum offlineAlbum = findAlbumByIdentity(identity);

                        removeAddingAlbum(offlineAlbum);

                        // Records m3u8Info.vid on the album; pause() later checks for a non-empty
                        // auth vid to decide whether a back-end task exists to pause.
                        offlineAlbum.setAuthVrsTvId(m3u8Info.vid);
                        offlineAlbum.setAuthVrsVid(m3u8Info.vid);

                        AddTaskRequest request = TaskRequestFactory.createAddRequest(
                                downloadInfo, offlineAlbum, true);
                        addTaskRequest(request);

                        mDatabase.updateTotalLen(offlineAlbum, downloadInfo.getTotalLen());
                        mDatabase.updateQviFileName(offlineAlbum,
                                offlineAlbum.getQviFileName());
                    }

                    @Override
                    public void onGetMediaInfoFailed(DownloadInfo downloadInfo) {
                        if (downloadInfo == null) {
                            LogUtils.d(TAG,
                                    "onGetMediaInfoSuccess->>>arg0 is null!");
                            return;
                        }

                        LogUtils.d("QviServer", "onAddState:" + downloadInfo.getState()
                                + ",video key is" + downloadInfo.getVideoKey()
                                + ",totalLen=" + downloadInfo.getTotalLen());

                        AlbumIdentity identity = AlbumUtils.parseVideoKey(downloadInfo
                                .getVideoKey());
                        OfflineAlbum offlineAlbum = findAlbumByIdentity(identity);
                        removeAddingAlbum(offlineAlbum);
                        AddTaskRequest request = TaskRequestFactory.createAddRequest(
                                downloadInfo, offlineAlbum, false);
                        // When the storage device for the target path is missing, the failure is
                        // reported as DEVICE_NOT_EXIST with a toast and the subclass does not
                        // receive the add request; otherwise it gets an unsuccessful
                        // AddTaskRequest.
                        if (!StorageUtils.isDeviceExist(mContext,
                                getQviFilePath(offlineAlbum))) {
                            NotifyUtils.notifyAdd(offlineAlbum,
                                    null, TaskError.DEVICE_NOT_EXIST,
                                    getOperationListener());
                            DownloadErrorToaster.notifyError(mContext,
                                    "", Constants.ToastType.DEVICE_NOT_EXIST_ADD);
                            return;
                        }
                        addTaskRequest(request);
                    }
                });
            } catch (Exception e) {
                LogUtils.d("QviServer", e.toString());
            }
        }

        /**
         * 开始下载对应专辑
         *
         * @param album
         *            待下载专辑
         */
        public void startQviDownload(OfflineAlbum album, M3u8Info m3u8Info) {
            // If the album was removed from mDownloadingAlbums while its play info was being
            // queried (pause, error or disconnect), the start is dropped.
            if(!AlbumUtils.containsAlbum(album, mDownloadingAlbums)){
                LogUtils.d("QviServer", (album == null ? "" : album.name) + " has been paused!");
                return;
            }

            DownloadTask info = buildQviTask(album, m3u8Info);
            long leftSpace = 0;
            // Internal storage gets 1024*1024*1024 = 1,073,741,824 bytes and other storage gets
            // 500*1024*1024 = 524,288,000 bytes; both products fit in int before widening to long,
            // and the value is passed to setReservedSpace.
            if(StorageUtils.isInternalDevice(album.getPath(), mContext)){
                leftSpace = 1024*1024*1024;
            }
            else{
                leftSpace = 500*1024*1024;
            }

            LogUtils.d("Downloader", "start->>>path="+album.getPath()+",reservered space is "+leftSpace+" Bytes");
            info.setReservedSpace(leftSpace);

            mNativeDownloader.startTask(info);

            // Resets the speed baseline so the first progress interval is measured from the task
            // start rather than from an older event.
            mLastProgressTime = System.currentTimeMillis();
        }

        /**
         * 暂停下载对应专辑
         *
         * @param album 待暂停下载专辑
         * @param pauseType 暂停的类型。如：手动暂停、自动暂停或者关闭应用
         */
        public void pauseQviDownload(OfflineAlbum album, Constants.PauseMode pauseType){
            if(album == null){
                LogUtils.d(TAG, "pause->>>album is null.");
                return;
            }

            boolean pauseSuccess = false;
            DownloadTask info = buildQviTask(album, null);

            // An album that is not downloading counts as already paused without calling the native
            // downloader. Either way the subclass receives a PauseTaskRequest carrying the pause
            // mode and the result.
            if(!album.isDownloading()){
                pauseSuccess = true;
            }
            else{
                pauseSuccess = mNativeDownloader.pauseTask(info);
            }

            PauseTaskRequest request = new PauseTaskRequest();
            request.setOperationType(Constants.OperationType.OP_PAUSE);
            request.setAlbum(album);
            request.setResult(pauseSuccess);
            request.setPauseMode(pauseType);
            pauseTaskRequest(request);
        }

        /**
         * 删除专辑
         *
         * @param album
         *            待删除专辑
         * @param mode
         *            删除模式
         */
        public void deleteQviAlbum(OfflineAlbum album, Constants.DeleteMode mode) {
            // AUTO and MANUAL delete just the given album. DELETE_ALL ignores the argument and
            // deletes the whole album list. DELETE_EPISODE expands to getEpisodeList(album.qpId),
            // which is empty unless a subclass overrides it. Results arrive in onDeleteCompleted.
            switch (mode) {
            case DELETE_AUTO:
            case DELETE_MANUAL:
                deleteQviSingle(album, mode);
                break;
            case DELETE_ALL:
                deleteQviList(getAlbumList(), DeleteMode.DELETE_ALL);
                break;
            case DELETE_EPISODE:
                List<OfflineAlbum> albums = getEpisodeList(album.qpId);
                deleteQviList(albums, DeleteMode.DELETE_EPISODE);
                break;
            default:
                break;
            }
        }

        /**
         * 获取单个专辑信息
         *
         * @param qpId
         *            专辑id
         * @param playOrder
         *            集数
         */
        public void getQviAlbumInfo(String qpId, int playOrder, DownloaderCallback callback){
            // Answered synchronously from memory. When the album's storage is absent, the callback
            // gets a new OfflineAlbum built from it with DEVICE_NOT_EXIST status, so the stored
            // instance keeps its real status. An unknown album yields null, and nothing happens
            // without a callback.
            if (callback != null) {
                OfflineAlbum offlineAlbum = findAlbumByIdAndOrder(qpId, playOrder);
                if (offlineAlbum != null && !offlineAlbum.isOnDevice(mContext)) {
                    offlineAlbum = new OfflineAlbum(offlineAlbum);
                    offlineAlbum.setStatus(Status.DEVICE_NOT_EXIST.getStatus());
                }
                callback.onGetAlbumInfoDone(offlineAlbum);
            }
        }

        /**
         * Same as getQviAlbumInfo, but the lookup is by tvQid instead of qpId and play order.
         */
        public void getQviAlbumInfoByTvQid(String tvQid,
                DownloaderCallback callback) {
            if (callback != null) {
                OfflineAlbum offlineAlbum = findAlbumByTvQid(tvQid);
                if (offlineAlbum != null && !offlineAlbum.isOnDevice(mContext)) {
                    offlineAlbum = new OfflineAlbum(offlineAlbum);
                    offlineAlbum.setStatus(Status.DEVICE_NOT_EXIST.getStatus());
                }
                callback.onGetAlbumInfoDone(offlineAlbum);
            }
        }

        /**
         * 获取对应drama分集下载任务
         *
         * @param qpId
         *            专辑id
         * @param fromPage
         *            起始页
         * @param toPage
         *            结束页
         */
        public void getQviEpisodeTasks(String qpId, int fromPage, int toPage) {
            // Episodes are served straight from mEpisodeMap; the native downloader is not queried.
            NotifyUtils.notifyGetEpisodeTaskDone(qpId, fromPage, toPage,
                    mEpisodeMap, getOperationListener());
        }

        /**
         * 获取专辑体积
         *
         * @param album
         *            待获取大小专辑
         * @param callback
         *            回调函数
         */
        public void fetchQviAlbumSize(OfflineAlbum album, M3u8Info info,
                final FetchAlbumSizeCallback callback) {
            // A GetVideoInfoTask only asks for media info. Success and failure both go through
            // notifyGetAlbumSize with the pending mQueryAlbums, which is then emptied.
            DownloadTask taskInfo = buildQviTask(album, info);
            taskInfo.setTaskId(TaskId.GetVideoInfoTask);
            try {
                mNativeDownloader.executeTask(taskInfo, new MediaInfoCallback() {
                    @Override
                    public void onGetMediaInfoSuccess(DownloadInfo downloadInfo) {
                        NotifyUtils.notifyGetAlbumSize(downloadInfo, callback, mQueryAlbums);
                        mQueryAlbums.clear();
                    }

                    @Override
                    public void onGetMediaInfoFailed(DownloadInfo downloadInfo) {
                        NotifyUtils.notifyGetAlbumSize(downloadInfo, callback, mQueryAlbums);
                        mQueryAlbums.clear();
                    }
                });
            } catch (Exception e) {
                LogUtils.d("QviServer", e.toString());
            }
        }

        /**
         * Builds the task from the album's current path and file name and returns the native
         * result of moving the task.
         */
        public boolean changePath(OfflineAlbum album) {
            return mNativeDownloader.changeTaskPath(buildQviTask(album, null));
        }

        /**
         * The native lookup is keyed by the video key built from tvQid and mDefinition, so a task
         * added under another definition value is not found.
         */
        public boolean isQviTaskExist(OfflineAlbum album){
            DownloadTask taskInfo = buildQviTask(album, null);

            return mNativeDownloader.isTaskExist(taskInfo);
        }

        /**
         * Wraps one album in a list so single and bulk deletes share deleteQviList.
         */
        private void deleteQviSingle(OfflineAlbum album, DeleteMode mode) {
            List<OfflineAlbum> albums = new ArrayList<OfflineAlbum>();
            albums.add(album);
            deleteQviList(albums, mode);
        }

        private void deleteQviList(List<OfflineAlbum> albums,
                DeleteMode deleteMode) {
            // The mode must be stored before deleteTasks, because the completion callback reads
            // mDeleteType to route the result.
            mDeleteType = deleteMode;
            List<DownloadTask> tasks = new ArrayList<DownloadTask>();
            synchronized (mAlbums) {
                tasks = AlbumUtils.toDownloadTasks(albums, mDefinition);
            }
            mNativeDownloader.deleteTasks(tasks);
        }

        /**
         * The video key tvQid + "_" + mDefinition is what AlbumUtils.parseVideoKey reads back in
         * the callbacks. M3u8 content is set only when info is given (add, start, size); pause,
         * delete and existence checks pass null. A null album returns null, so callers that may
         * pass null must check first.
         */
        private DownloadTask buildQviTask(OfflineAlbum album,
                M3u8Info info) {
            DownloadTask task = new DownloadTask();
            if (album == null) {
                LogUtils.d("QviServer", "album is null.");
                return null;
            }

            task.setVideoKey(album.tvQid + "_" + mDefinition);
            if (info != null) {
                task.setM3u8Content(info.getM3utx());
            }
            task.setFilePath(getQviFilePath(album));

            return task;
        }

        /**
         * Precedence: an explicit file name becomes path + name (with ".temp" appended until
         * complete); otherwise a recorded .qvi name is reduced to its file part and placed under
         * the current path; otherwise the default. Example: path "dir/", qpId "A1", tvQid "T9",
         * definite 2 and mDefinition 1 give "dir/A1-T9-2-1.qvi".
         */
        final String getQviFilePath(OfflineAlbum album) {
            String fileName = album.getPath() + album.qpId + "-"
                    + album.tvQid + "-" + album.getDefinite() + "-"
                    + mDefinition + ".qvi";
            if (!isEmptyString(album.getFileName())) {
                if (album.isCompleted()) {
                    fileName = album.getPath() + album.getFileName();
                }
                else {
                    fileName = album.getPath() + album.getFileName()
                            + ".temp";
                }
            }
            else if (!isEmptyString(album.getQviFileName())) {
                String name = AlbumUtils.getFileNameFromPath(album
                        .getQviFileName());
                fileName = album.getPath() + name;
            }

            LogUtils.d(TAG, "getFileName->>> file name is " + fileName);
            return fileName;
        }
    }

    /**
     * Each operation wraps the albums in a typed TaskRequest and runs a new QsvServerTask, since
     * an AsyncTask instance can run only once.
     */
    public class QsvServer{
        private final String mTag = "QsvServer";

        protected QsvServer(){
        }

        public void addAlbums(List<OfflineAlbum> albums){
            AddTaskRequest request = new AddTaskRequest();
            request.setOperationType(OperationType.OP_ADD);
            request.setAlbums(albums);
            QsvServerTask httpTask = new QsvServerTask();
            httpTask.execute(request);
        }

        public void startAlbums(List<OfflineAlbum> albums){
            StartTaskRequest request = new StartTaskRequest();
            request.setOperationType(OperationType.OP_START);
            request.setAlbums(albums);
            QsvServerTask httpTask = new QsvServerTask();
            httpTask.execute(request);
        }

        /**
         * The manual flag separates user pauses (pause) from automatic ones (autoPauseAlbum passes
         * false).
         */
        public void pauseAlbums(List<OfflineAlbum> albums, boolean manual){
            PauseTaskRequest request = new PauseTaskRequest();
            request.setOperationType(OperationType.OP_PAUSE);
            request.setAlbums(albums);
            request.setManual(manual);
            QsvServerTask httpTask = new QsvServerTask();
            httpTask.execute(request);
        }

        public void deleteAlbums(List<OfflineAlbum> albums, DeleteMode deleteMode){
            DeleteTaskRequest request = new DeleteTaskRequest();
            request.setOperationType(OperationType.OP_DEL);
            request.setAlbums(albums);
            request.setDeleteMode(deleteMode);

            QsvServerTask httpTask = new QsvServerTask();
            httpTask.execute(request);
        }

        /**
         * The query mode travels with the request and decides how handleQueryTask uses the result:
         * MANUAL refreshes the list, AUTO updates progress, SINGLE answers a callback and EPISODE
         * reads mEpisodeMap.
         */
        public void getAllTasks(int status, QueryMode mode, int fromPage, int toPage){
            QueryTaskRequest queryRequest = new QueryTaskRequest();
            queryRequest.setOperationType(Constants.OperationType.OP_GET_TASK);
            queryRequest.setStatus(status);
            queryRequest.setQueryMode(mode);
            queryRequest.setFromPage(fromPage);
            queryRequest.setToPage(toPage);

            QsvServerTask task = new QsvServerTask();
            task.execute(queryRequest);
        }

        /**
         * Queries status 1 in EPISODE mode; handleQueryTask then answers from mEpisodeMap for this
         * qpId and page range.
         */
        public void getEpisodeTasks(String qpId, int fromPage, int toPage){
            QueryTaskRequest queryTaskRequest = new QueryTaskRequest();
            queryTaskRequest.setOperationType(Constants.OperationType.OP_GET_TASK);
            queryTaskRequest.setStatus(1);
            queryTaskRequest.setQueryMode(QueryMode.EPISODE);
            queryTaskRequest.setQpId(qpId);
            queryTaskRequest.setFromPage(fromPage);
            queryTaskRequest.setToPage(toPage);
            QsvServerTask task = new QsvServerTask();
            task.execute(queryTaskRequest);
        }

        /**
         * The callback is stored in the request, so the SINGLE branch of handleQueryTask can
         * answer it after the HTTP round trip on the main thread.
         */
        public void getSingleTask(String qpId, int playOrder,
                DownloaderCallback callback) {
            QueryTaskRequest request = new QueryTaskRequest();
            request.setOperationType(Constants.OperationType.OP_GET_TASK);
            request.setStatus(1);
            request.setQueryMode(QueryMode.SINGLE);
            request.setQpId(qpId);
            request.setPlayOrder(playOrder);
            request.setCallback(callback);
            LogUtils.d("QsvServer", "getSingleTaskInfo>>>>");

            QsvServerTask qsvServerTask = new QsvServerTask();
            qsvServerTask.execute(request);
        }

        /**
         * runRequest runs on the AsyncTask worker thread and performs the blocking HTTP calls;
         * deliverResult runs in onPostExecute on the main thread, where the shared handlers update
         * state.
         */
        public class QsvServerTask extends AsyncTask<TaskRequest, Void, TaskRequest>{
            /**
             * The cast in each case must match the request class the operation was built with:
             * OP_RESUME expects a StartTaskRequest, and OP_DEL_ALL and OP_GET_TASK expect a
             * QueryTaskRequest. An operation with no case returns null.
             */
            protected TaskRequest runRequest(TaskRequest... params) {
                TaskRequest request = params[0];

                Constants.OperationType operationType = request.getOperationType();

                LogUtils.d(mTag, "doInBackground>>>"+operationType);
                TaskRequest deliverObject = null;
                switch(operationType){
                case OP_ADD:
                    AddTaskRequest addRequest = (AddTaskRequest)request;
                    deliverObject = sendAddRequest(addRequest);
                    break;
                case OP_START:
                    StartTaskRequest startRequest = (StartTaskRequest)request;
                    deliverObject = sendStartRequest(startRequest);
                    break;
                case OP_PAUSE:
                    PauseTaskRequest pauseRequest = (PauseTaskRequest)request;
                    deliverObject = sendPauseRequest(pauseRequest);
                    break;
                case OP_RESUME:
                    StartTaskRequest resumeRequest = (StartTaskRequest)request;
                    deliverObject = sendResumeRequest(resumeRequest);
                    break;
                case OP_DEL:
                    DeleteTaskRequest deleteRequest = (DeleteTaskRequest)request;
                    deliverObject = sendDeleteRequest(deleteRequest);
                    break;
                case OP_DEL_ALL:
                case OP_GET_TASK:
                    QueryTaskRequest queryRequest = (QueryTaskRequest)request;
                    deliverObject = queryTaskRequest(queryRequest);
                    break;
                default:
                    break;
                }

                return deliverObject;
            }

            /**
             * Sends the finished request to the same handlers the QVI callbacks use; delete
             * results follow the same delete-mode routing as onDeleteCompleted.
             */
            protected void deliverResult(TaskRequest result) {
                Constants.OperationType operationType = result.getOperationType();
                switch(operationType){
                case OP_ADD:
                    AddTaskRequest addRequest = (AddTaskRequest)result;
                    addTaskRequest(addRequest);
                    break;
                case OP_START:
                    StartTaskRequest startRequest = (StartTaskRequest)result;
                    startTaskRequest(startRequest);
                    break;
                case OP_PAUSE:
                    PauseTaskRequest pauseRequest = (PauseTaskRequest)result;
                    pauseTaskRequest(pauseRequest);
                    break;
                case OP_RESUME:
                    StartTaskRequest resumeRequest = (StartTaskRequest)result;
                    resumeTaskRequest(resumeRequest);
                    break;
                case OP_DEL:
                    DeleteTaskRequest deleteRequest = (DeleteTaskRequest)result;
                    DeleteMode deleteMode = deleteRequest.getDeleteMode();
                    switch(deleteMode){
                    case DELETE_AUTO:
                    case DELETE_MANUAL:
                        deleteTaskRequest(deleteRequest);
                        break;
                    case DELETE_ALL:
                        handleDeleteTask(deleteRequest);
                        break;
                    case DELETE_EPISODE:
                        onDeleteTaskResult(deleteRequest);
                        break;
                    default:
                        break;
                    }
                    break;
                case OP_GET_TASK:
                    QueryTaskRequest queryRequest = (QueryTaskRequest)result;
                    handleQueryTask(queryRequest);
                default:
                    break;
                }
            }

            @Override
            protected TaskRequest doInBackground(TaskRequest... params) {
                return runRequest(params);
            }

            @Override
            protected void onPostExecute(TaskRequest result) {
                deliverResult(result);
            }
        }

        private TaskRequest sendAddRequest(AddTaskRequest request){
            List<OfflineAlbum> albums = request.getAlbums();
            String params = buildTaskParams(albums, OperationType.OP_ADD);
            String url = "http://localhost:%s/download?cmd=addtask";
            String postUrl = String.format(url, getPort());
            String resultStr = HttpClientHelper.postJson(postUrl, params);
            boolean result = isResponseSuccess(resultStr);
            request.setResult(result);
            return request;
        }

        private TaskRequest sendStartRequest(StartTaskRequest request) {
            return sendStartOrResume(request, true);
        }

        /**
         * Start and resume share the starttask endpoint. Only the operation type differs, and it
         * decides whether deliverResult calls startTaskRequest or resumeTaskRequest. The first
         * album becomes the request's single album, or null for a null or empty list.
         */
        private TaskRequest sendStartOrResume(StartTaskRequest request, boolean isStart) {
            List<OfflineAlbum> albums = request.getAlbums();
            String jsonStr = buildTaskParams(albums, OperationType.OP_START);
            String url = "http://localhost:%s/download?cmd=starttask";
            String postUrl = String.format(url, getPort());
            String resultStr = HttpClientHelper.postJson(postUrl, jsonStr);
            request.setOperationType(isStart ? OperationType.OP_START
                    : OperationType.OP_RESUME);
            request.setResult(isResponseSuccess(resultStr));

            if (albums != null && albums.size() > 0) {
                request.setAlbum(albums.get(0));
            }
            else {
                request.setAlbum((OfflineAlbum) null);
            }
            return request;
        }

        /**
         * The response body is not inspected; the request is reported successful once the POST
         * returns.
         */
        private TaskRequest sendPauseRequest(PauseTaskRequest request){
            List<OfflineAlbum> albums = request.getAlbums();
            String jsonStr = buildTaskParams(albums, OperationType.OP_PAUSE);
            String url = "http://localhost:%s/download?cmd=pausetask";
            String postUrl = String.format(url, getPort());
            HttpClientHelper.postJson(postUrl, jsonStr);
            request.setResult(true);

            if(albums != null && albums.size()>0){
                request.setAlbum(albums.get(0));
            }
            else{
                request.setAlbum((OfflineAlbum)null);
            }
            return request;

        }

        private TaskRequest sendResumeRequest(StartTaskRequest request) {
            return sendStartOrResume(request, false);
        }

        private TaskRequest sendDeleteRequest(DeleteTaskRequest request) {
            return sendDeleteTaskRequest(request);
        }

        /**
         * The result comes from isResponseSuccess. The first album is set as the request's single
         * album for the delete handlers, or null when the list is empty.
         */
        private TaskRequest sendDeleteTaskRequest(DeleteTaskRequest request){
            List<OfflineAlbum> albums = request.getAlbums();
            String jsonStr = buildTaskParams(albums, OperationType.OP_DEL);
            String url = "http://localhost:%s/download?cmd=deletetask";
            String postUrl = String.format(url, getPort());
            String resultStr = HttpClientHelper.postJson(postUrl, jsonStr);
            request.setResult(isResponseSuccess(resultStr));

            if(albums != null && albums.size()>0){
                request.setAlbum(albums.get(0));
            }
            else{
                request.setAlbum((OfflineAlbum)null);
            }
            return request;
        }

        /**
         * The status is placed in the query string and the POST body is empty. A null or empty
         * response gives result false with an empty map; otherwise the map is keyed the way the
         * handlers read it, by each album's auth vid.
         */
        private QueryTaskRequest queryTaskRequest(QueryTaskRequest request){
            boolean result = true;
            LogUtils.d(mTag, "getTaskByType>>>");
            int status = request.getStatus();

            String url = "http://localhost:%s/download?cmd=getalltask&status=%s";
            String postUrl = String.format(url, getPort(), status);
            String jsonStr = HttpClientHelper.postJson(postUrl, "");

            Map<String, JSONObject> queryAlbums = new HashMap<String, JSONObject>();
            if (jsonStr == null || jsonStr.isEmpty()){
                result = false;
            }
            else{
                LogUtils.d(mTag, jsonStr);
                queryAlbums = JsonParser.parseTaskMap(jsonStr);
            }

            request.setResult(result);
            request.setResultMap(queryAlbums);
            return request;
        }

        /**
         * Success only when the text parses as JSON and "result" equals 1. A null or malformed
         * response or a missing key raises an exception that is caught and logged, which counts as
         * failure.
         */
        private boolean isResponseSuccess(String jsonStr){
            boolean isSuccess = false;

            LogUtils.d(mTag, jsonStr);
            JSONObject json = null;
            try{
                json = new JSONObject(jsonStr);
                int result = json.getInt("result");

                if(result == 1){
                    isSuccess = true;
                }
            }
            catch(Exception e){
                LogUtils.d(mTag, e.toString());
            }

            return isSuccess;
        }
    }

    /**
     * Delegates to initialize; uid and cookie keep their empty defaults until setUid and setCookie
     * are called.
     */
    public Downloader(Context context, String serverKey, String path) {
        initialize(context, serverKey, path);
    }

    /**
     * uid and cookie are stored before initialize and later go into every AlbumUtils.queryAlbum
     * call.
     */
    public Downloader(Context context, String serverKey, String path, String uid, String cookie) {
        mUid = uid;
        mCookie = cookie;
        initialize(context, serverKey, path);
    }

    /**
     * Both back ends are created whatever sDownloadServer holds, so a later setDownloadServer call
     * finds a ready server. Creating QviServer registers the native state listener.
     */
    private void initialize(Context context, String serverKey, String path){
        mContext = context;
        mSavePath = path;
        mNetWorkManager.init(context);
        mQsvServer = new QsvServer();
        mQviServer = new QviServer();
    }

    /**
     * Resets runtime flags and the downloading list for reuse; mAlbums, the database and both
     * servers are left as they are.
     */
    protected void init(Context context, String serverKey, String path){
        LogUtils.d(TAG, "init------");
        mContext = context;
        mSavePath = path;
        mDownloadingAlbums.clear();
        mDownloadIndex = -1;
        mIsStarted = false;
        mIsWorking = true;
        LogUtils.d(TAG, "album size is " + mAlbums.size());
    }

    /**
     * An empty qpId returns "" while an unknown or incomplete album returns null. For QVI with an
     * m3u8 value, mPort is set to -1 and passed as the first format argument of that pattern; this
     * also changes getPort for later QSV URLs.
     */
    public String hasLocalVideo(String qpId, int playOrder){
        String playPath = null;

        if (StringUtils.isEmpty(qpId)) {
            return "";
        }

        OfflineAlbum album = findAlbumById(qpId, playOrder);
        String devicePath = null;
        if (album != null && album.isCompleted()) {
            switch (sDownloadServer) {
            case QSV:
                devicePath = album.getPath() + album.getFileName();
                LogUtils.d(TAG, "video path=" + devicePath);
                return devicePath;
            case QVI:
                LogUtils.d(TAG, "video path="+album.getM3u8());
                playPath = album.getM3u8();
                if(StringUtils.isEmpty(playPath)){
                    LogUtils.d(TAG, "video path="+album.getPath() + album.getFileName());

                    if(!StringUtils.isEmpty(album.getFileName())){
                        return album.getPath() + album.getFileName();
                    }

                    return null;
                }

                mPort = -1;
                return String.format(playPath, mPort);

            default:
                break;
            }
        }

        return null;
    }

    /**
     * Looks the album up by qpId and play order; getLocalAlbumPath produces the playable path.
     */
    public String getAlbumPath(String qpId, int playOrder)
    {
        LogUtils.d(TAG, "getAlbumPath(),qpId=" + qpId);

        OfflineAlbum album = findAlbumByIdAndOrder(qpId, playOrder);
        return getLocalAlbumPath(album);
    }

    /**
     * Looks the album up by tvQid; getLocalAlbumPath produces the playable path.
     */
    public String getAlbumPath(String tvQid)
    {
        LogUtils.d(TAG, "getAlbumPath(String tvQid),tvQid=" + tvQid);
        OfflineAlbum album = findAlbumByTvQid(tvQid);
        return getLocalAlbumPath(album);
    }

    /**
     * Only completed albums have a path. In QVI mode, without a recorded .qvi name the plain file
     * path or null is used. Otherwise the m3u8 pattern, or AlbumUtils.getDefaultPlayUrl, is
     * formatted with mPort (-1) and the .qvi path. The result is null when that file is missing,
     * and the pattern stays unformatted when the path is empty.
     */
    private String getLocalAlbumPath(OfflineAlbum album){
        if (album != null && album.isCompleted()) {
            switch (sDownloadServer) {
            case QSV:
                String devicePath = album.getPath() + album.getFileName();
                LogUtils.d(TAG, "video path=" + devicePath);
                return devicePath;
            case QVI:
                LogUtils.d(TAG, "video path=" + album.getM3u8());
                if (StringUtils.isEmpty(album.getQviFileName())) {
                    LogUtils.d(TAG, "video path=" + album.getPath() + album.getFileName());
                    if (!StringUtils.isEmpty(album.getFileName())) {
                        return album.getPath() + album.getFileName();
                    }
                    return null;
                }

                String playPath = album.getM3u8();
                if (StringUtils.isEmpty(playPath)) {
                    playPath = AlbumUtils.getDefaultPlayUrl();
                }
                mPort = -1;
                String filePath = AlbumUtils.getQviFilePath(album);
                LogUtils.d(TAG, "getAlbumPath->>>qiv file path is " + filePath);
                if (!StringUtils.isEmpty(filePath)) {
                    File file = new File(filePath);
                    if(!file.exists()){
                        LogUtils.d(TAG, "file "+filePath+" is not exist.");
                        return null;
                    }
                    playPath = String.format(playPath, mPort, filePath);
                }
                else {
                    LogUtils.d(TAG, "getAlbumPath->>>file path is empty!");
                }

                LogUtils.d(TAG, "getAlbumPath(),offline path is " + playPath);
                return playPath;
            default:
                break;
            }
        }

        return null;
    }

    /**
     * Static, so the choice applies to every instance from the next dispatch onwards.
     */
    public static void setDownloadServer(DownloadServer server){
        sDownloadServer = server;
    }

    public void setCookie(String cookie)
    {
        LogUtils.d(TAG, "setCookie->cookie=" + cookie);
        mCookie = cookie;
    }

    public void setUid(String uid)
    {
        LogUtils.d(TAG, "setUid->uid=" + uid);
        mUid = uid;
    }

    public static void setProguardMode(boolean open)
    {
        sProguardMode = open;
    }

    public static boolean getProguardMode()
    {
        return sProguardMode;
    }

    /**
     * Both overloads delegate to methods that pick the back end; QVI answers before returning,
     * while QSV answers after an HTTP round trip.
     */
    public void getAlbumInfo(String qpId, int playOrder, final DownloaderCallback callback) {
        LogUtils.d(TAG, "getAlbumInfo---vrsAlbumId="+qpId+",playOrder"+playOrder);
        getSingleAlbumInfo(qpId, playOrder, callback);
    }

    public void getAlbumInfo(String tvQid, final DownloaderCallback callback) {
        LogUtils.d(TAG, "getAlbumInfo---tvQid="+tvQid);
        getAlbumInfoByTvQid(tvQid, callback);
    }

    public void getTaskAsync(int status){
    }

    /**
     * Builds a temporary OfflineAlbum that is not added to mAlbums and registers it in
     * mQueryAlbums. On success, the QUERY branch of createQueryCallback calls
     * mQviServer.fetchQviAlbumSize whichever back end is selected.
     */
    public void getAlbumSizeAsync(Album album, String tvid, FetchAlbumSizeCallback callback){
        if(album == null){
            LogUtils.d(TAG, "getAlbumLengthAsync--->>>album info is null!");
            return;
        }
        LogUtils.d(TAG, "getAlbumSizeAsync(),tvQid="+album.tvQid+",qpId="+album.qpId);
        OfflineAlbum offlineAlbum = AlbumFactory.createOfflineAlbum(album, "", tvid,
                0, 1, null);

        synchronized (mQueryAlbums) {
            mQueryAlbums.add(offlineAlbum);
        }

        AlbumQueryCallback myCallback = createQueryCallback(callback);
        AlbumUtils.queryAlbum(offlineAlbum, Constants.AlbumOperation.QUERY, mDatabase, "", mUid, mCookie,
                        myCallback, mQueryAlbums);
    }

    public int getSpeed(){
        return mSpeed;
    }

    public void add(Album album, String tvid){
        add(album, tvid, null);
    }

    /**
     * A null album or one whose tvQid is already stored is reported as UNKOWN. A missing storage
     * device is reported and toasted. A non-null path also gets its download folder created before
     * the list overload taking a path is called.
     */
    public void add(Album album, String tvId, String path){

        if(album == null){
            LogUtils.d(TAG, "add-------------------the album is null.");
            NotifyUtils.notifyAdd(null, null, TaskError.UNKOWN, getOperationListener());
            return;
        }

        LogUtils.d(TAG, "add-------------------"+album.name);
        OfflineAlbum localAlbum = findAlbumByTvQid(album.tvQid);
        if(localAlbum != null){
            if(LogUtils.mIsDebug){
                LogUtils.d(TAG, "album(name="+localAlbum.name+",tvqid="+localAlbum.tvQid+") is already exist.");
            }
            NotifyUtils.notifyAdd(null, null, TaskError.UNKOWN, getOperationListener());
            return;
        }

        if(!StorageUtils.isDeviceExist(mContext, path)){
            NotifyUtils.notifyAdd(localAlbum, null, TaskError.DEVICE_NOT_EXIST,
                    getOperationListener());
            DownloadErrorToaster.notifyError(mContext, "", Constants.ToastType.DEVICE_NOT_EXIST_ADD);
            return;
        }

        List<Album> albums = new ArrayList<Album>();
        albums.add(album);

        if(path == null){
            add(albums, tvId);
        }
        else{
            StorageUtils.checkAndCreateDownloaderFolder(path+"/iqiyi");
            add(albums, tvId, path);
        }
    }

    /**
     * Empty in this class, so adding with an explicit path does nothing unless a subclass
     * overrides it.
     */
    public void add(List<Album> albums, String tvIds, String path){}

    public abstract void add(List<Album> albums, String tvid);

    /**
     * QSV sends the whole list in one HTTP call, while QVI adds only the first album.
     */
    protected void dispatchAddAlbums(List<OfflineAlbum> addAlbums, M3u8Info m3u8Info){
        switch (sDownloadServer) {
        case QSV:
            mQsvServer.addAlbums(addAlbums);
            break;
        case QVI:
            mQviServer.addToQvi(addAlbums.get(0), m3u8Info);
            break;
        default:
            break;
        }
    }

    /**
     * Synchronized, and returns early while a network check is running or isNetworkReady is false.
     * The waiting album goes to startAlbum, and startDownload ignores it if another album is
     * downloading. With no waiting album, the downloader marks itself idle. Completion, errors,
     * storage shortage and failed start queries all come back here.
     */
    public synchronized void autoStart(){

        if(mIsChecking || !isNetworkReady()){
            LogUtils.d(TAG, "autoStart->>>network is not connected."+"mIsConnected="+mIsConnected);
            return;
        }

        LogUtils.d(TAG, "autoStart--------------");
        List<OfflineAlbum> waitingAlbums = getAlbumList();
        OfflineAlbum waitingAlbum = AlbumUtils.getWaitingAlbum(waitingAlbums, mContext);
        if(waitingAlbum != null){
            startAlbum(waitingAlbum);
        }
        else{
            onNoWaitingTask();
        }
    }

    /**
     * Only clears the working and started flags; observers are not notified.
     */
    protected void onNoWaitingTask(){
        LogUtils.d(TAG, "no waiting task");
        mIsWorking = false;
        mIsStarted = false;
    }

    public abstract void start(Album album);

    /**
     * An unknown tvQid returns with no notification. An empty auth vid means no back-end task id
     * is recorded, so the pause is answered locally as a successful manual pause without
     * contacting either server.
     */
    public synchronized void pause(Album album) {
        LogUtils.d(TAG, "pause----------------------");
        if (album == null) {
            LogUtils.e(TAG, "paus(),album is null!");
            NotifyUtils.notifyPause(null, null, TaskError.UNKOWN,
                    getOperationListener());
            return;
        }

        LogUtils.d(TAG, "the name of album is " + album.name + " pause at "
                + System.currentTimeMillis());

        OfflineAlbum localAlbum = findAlbumByTvQid(album.tvQid);
        if (localAlbum == null) {
            return;
        }

        if (isEmptyString(localAlbum.getAuthVrsVid())) {
            PauseTaskRequest request = new PauseTaskRequest();
            request.setOperationType(Constants.OperationType.OP_PAUSE);
            request.setAlbum(localAlbum);
            request.setResult(true);
            request.setManual(true);
            request.setPauseMode(PauseMode.MANUAL);

            pauseTaskRequest(request);
        } else {
            List<Album> albums = new ArrayList<Album>();
            albums.add(album);
            pause(albums);
        }
    }

    /**
     * QSV pauses every stored match as a manual pause. QVI re-resolves only the first album by
     * tvQid and pauses it with MANUAL mode.
     */
    public void pause(List<Album> albums) {
        switch (sDownloadServer) {
        case QSV:
            mQsvServer.pauseAlbums(toOfflineAlbums(albums), true);
            break;
        case QVI:
            if (albums != null && albums.size() > 0) {
                OfflineAlbum localAlbum = findAlbumByTvQid(albums.get(0).tvQid);
                mQviServer.pauseQviDownload(localAlbum,
                        Constants.PauseMode.MANUAL);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Null albums are ignored; otherwise the album is wrapped in a list so deleteAlbums handles
     * both back ends.
     */
    private void deleteAlbum(OfflineAlbum offlineAlbum, DeleteMode deleteType) {
        if(offlineAlbum == null){
            return;
        }

        List<OfflineAlbum> albums = new ArrayList<OfflineAlbum>();
        albums.add(offlineAlbum);
        deleteAlbums(albums, deleteType);
    }

    /**
     * Deletes manually only albums already stored; an unknown tvQid is ignored without
     * notification.
     */
    public void delete(Album album){
        if(album == null){
            return;
        }

        OfflineAlbum localAlbum = findAlbumByTvQid(album.tvQid);

        if(localAlbum != null){
            deleteAlbum(localAlbum, DeleteMode.DELETE_MANUAL);
        }
    }

    /**
     * 启动专辑的下载任务
     * @param offlineAlbum 待启动下载的专辑信息
     */
    protected void startAlbum(OfflineAlbum offlineAlbum) {
        if (offlineAlbum != null) {
            LogUtils.d(TAG, offlineAlbum.name + " start downloading.");
            startDownload(offlineAlbum);
        }
    }

    /**
     * Each album goes through startDownload, whose one-at-a-time check decides which albums
     * actually start.
     */
    protected void startAlbums(List<Album> albums) {
        for (OfflineAlbum offlineAlbum : toOfflineAlbums(albums)) {
            startDownload(offlineAlbum);
        }
    }

    /**
     * 设置恢复下载专辑
     * @param offlineAlbum 待恢复下载的专辑
     */
    protected void resumeAlbum(OfflineAlbum offlineAlbum) {
        if (offlineAlbum != null) {
            LogUtils.d(TAG, "resum " + offlineAlbum.name + ",vrsAlbumId=" + offlineAlbum.qpId);
            mDatabase.updateResumeIndex(offlineAlbum, ++mResumeCount);
            mDatabase.updateStatus(offlineAlbum, Status.WAITING.getStatus());
            NotifyUtils.notifyObservers(TaskStatus.WAITING, TaskOperation.START,
                    TaskError.NONE, offlineAlbum, null, getOperationListener());
        }
    }

    /**
     * 处理删除任务的结果
     * @param request 删除请求
     */
    protected abstract void deleteTaskRequest(DeleteTaskRequest request);

    /**
     * Receives DELETE_EPISODE delete results from both back ends; does nothing in this class.
     */
    protected void onDeleteTaskResult(DeleteTaskRequest request){

    }

    /**
     * Returns a new empty list here, so an episode delete removes nothing unless a subclass
     * supplies the episodes.
     */
    public List<OfflineAlbum> getEpisodeList(String qpId) {
        return new ArrayList<OfflineAlbum>();
    }

    /**
     * Deletable albums are chosen under the mAlbums lock. When none qualify, a request with
     * DELETE_ALL scope goes straight to handleDeleteTask, clearing the in-memory list without
     * contacting a back end.
     */
    public void deleteAll(){
        LogUtils.d(TAG, "delete all albums!");
        List<OfflineAlbum> deleteAlbums = new ArrayList<OfflineAlbum>();
        synchronized (mAlbums) {
            List<OfflineAlbum> albums = getAlbumList();
            deleteAlbums = AlbumUtils.getDeletableAlbums(albums, sDownloadServer);
        }
        if(deleteAlbums.size() > 0){
            deleteAlbums(deleteAlbums, DeleteMode.DELETE_ALL);
        }
        else{
            DeleteTaskRequest request = new DeleteTaskRequest();
            request.setDeleteScope(DeleteScope.DELETE_ALL);
            handleDeleteTask(request);
        }
    }

    /**
     * QVI receives only the first album; in DELETE_ALL mode deleteQviAlbum ignores it and deletes
     * the whole list.
     */
    protected void deleteAlbums(List<OfflineAlbum> albums, DeleteMode deleteType) {
        switch (sDownloadServer) {
        case QSV:
            mQsvServer.deleteAlbums(albums, deleteType);
            break;
        case QVI:
            mQviServer.deleteQviAlbum(albums.get(0), deleteType);
            break;
        default:
            break;
        }
    }

    public boolean isDownloading(){
        return hasDownloadingTask();
    }

    /**
     * ERROR doubles as the answer for an album that is not stored.
     */
    public Status getAlbumStatus(String qpId, int playOrder){
        OfflineAlbum album = findAlbumByIdAndOrder(qpId, playOrder);

        return album != null ? album.getStatus() : OfflineAlbum.Status.ERROR;
    }

    public Status getAlbumStatus(String tvQid){
        OfflineAlbum album = findAlbumByTvQid(tvQid);
        return album != null ? album.getStatus() : OfflineAlbum.Status.ERROR;
    }

    public abstract List<OfflineAlbum> getAllTask();

    public abstract void getTaskAsync(int status, int fromPage, int toPage);

    /**
     * QVI answers from the in-memory mAlbums right away; QSV queries the local service and answers
     * in handleQueryTask.
     */
    public void getTasks(int status, QueryMode mode, int fromPage, int toPage) {
        switch (sDownloadServer) {
        case QSV:
            mQsvServer.getAllTasks(status, mode, fromPage, toPage);
            break;
        case QVI:
            NotifyUtils.notifyGetTaskDone(fromPage, toPage, mAlbums, getOperationListener());
            break;
        default:
            break;
        }
    }

    public int getPort(){
        return mPort;
    }

    /**
     * Returns when any stored album is downloading, which keeps one download at a time. Otherwise
     * the album is marked DOWNLOADING, becomes the only entry of mDownloadingAlbums and is
     * announced; the actual start waits for the START query, whose success calls startTask and
     * whose failure calls handleQueryResult.
     */
    protected synchronized void startDownload(OfflineAlbum album) {
        if (album == null) {
            return;
        }

        if (hasDownloadingTask()) {
            return;
        }

        if (!album.isDownloading()) {
            mDatabase.updateStatus(album, Status.DOWNLOADING.getStatus());
            mDownloadingAlbums.clear();
            mDownloadingAlbums.add(album);

            NotifyUtils.notifyStart(album, null, TaskError.NONE,
                    getOperationListener());

            queryAlbumSize(album, AlbumOperation.START, null);
        } else {
            LogUtils.d(TAG, album.name + " with albumId=" + album.qpId
                + " is downloading");
        }
    }

    /**
     * mIsTaskStarted lets updateAlbum call stopAllTasks once, when the service first reports the
     * task loading. QVI starts only the first album, with the m3u8 info from the query.
     */
    private synchronized void startTask(List<OfflineAlbum> albums, M3u8Info m3u8Info) {
        LogUtils.d(TAG, "start task------------------------");
        if (albums == null || albums.size() <= 0) {
            return;
        }

        mIsTaskStarted = true;
        switch (sDownloadServer) {
        case QSV:
            mQsvServer.startAlbums(albums);
            break;
        case QVI:
            mQviServer.startQviDownload(albums.get(0), m3u8Info);
            break;
        default:
            break;
        }
    }

    /**
     * QVI playback paths use -1 as the port value, so it is reset only when QVI is selected.
     */
    protected void resetPortForQvi(){
        if(sDownloadServer == DownloadServer.QVI){
            mPort = -1;
            LogUtils.d(TAG, "local port is "+mPort);
        }
    }

    /**
     * Linear search that returns the first album matching both qpId and play order; an empty qpId
     * returns null before the list is read.
     */
    protected OfflineAlbum findAlbumById(String qpId, int playOrder) {
        LogUtils.d(TAG, "getAlbumById---qpId=" + qpId);
        if (StringUtils.isEmpty(qpId)) {
            return null;
        }

        List<OfflineAlbum> albums = getAlbumList();
        synchronized (mAlbums) {
            if (albums != null) {
                for (OfflineAlbum album : albums) {
                    if (qpId.equals(album.qpId) && playOrder == album.order) {
                        return album;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same match as findAlbumById, delegated to AlbumUtils while holding the mAlbums lock.
     */
    protected OfflineAlbum findAlbumByIdAndOrder(String qpId, int playOrder)
    {
        OfflineAlbum album = null;
        synchronized (mAlbums) {
            album = AlbumUtils.findAlbumByIdAndOrder(qpId, playOrder, getAlbumList());
        }
        return album;
    }

    /**
     * Looks the album up in the list from getAlbumList.
     */
    protected OfflineAlbum findAlbumByTvQid(String tvQid) {
        return AlbumUtils.findAlbumByTvQid(tvQid, getAlbumList());
    }

    /**
     * Searches only the pending-add list, since the native add callbacks report albums still in
     * mAddingAlbums.
     */
    private OfflineAlbum findAlbumByIdentity(AlbumIdentity identity) {
        OfflineAlbum album = null;
        synchronized (mAddingAlbums) {
            album = AlbumUtils.findAlbumByTvQid(identity.getTvQid(),
                    mAddingAlbums);
        }

        return album;
    }

    /**
     * Returns new OfflineAlbum(album) rather than the stored instance; null when nothing matches.
     */
    public OfflineAlbum getAlbumWithIdAndOrder(String qpId, int playOrder) {
        OfflineAlbum album = null;
        synchronized (mAlbums) {
            album = AlbumUtils.findAlbumByIdAndOrder(qpId, playOrder, getAlbumList());
        }
        if (album != null) {
            album = new OfflineAlbum(album);
        }

        return album;
    }

    /**
     * Null or empty input gives null rather than an empty list, and tvQids not stored are skipped,
     * so the result can be shorter than the input or empty.
     */
    private synchronized List<OfflineAlbum> toOfflineAlbums(
            List<Album> albums) {
        List<OfflineAlbum> offlineAlbums = null;
        if (albums != null && albums.size() > 0) {
            offlineAlbums = new ArrayList<OfflineAlbum>();
            for (Album info : albums) {
                OfflineAlbum offlineAlbum = findAlbumByTvQid(info.tvQid);
                if (offlineAlbum != null) {
                    offlineAlbums.add(offlineAlbum);
                }
            }
        }
        return offlineAlbums;
    }

    /**
     * Clears mIsWorking once the removal leaves the list empty.
     */
    protected void removeAlbumByTvQid(String albumId, String tvQid) {
        synchronized (mAlbums) {
            removeAlbumFromList(tvQid, mAlbums);
            if (mAlbums.size() == 0) {
                mIsWorking = false;
            }
        }
    }

    /**
     * Removes only the first match and returns at once, so the index shift caused by remove()
     * never affects the loop.
     */
    protected void removeAlbumFromList(String tvId, List<OfflineAlbum> albums) {
        if (albums == null || StringUtils.isEmpty(tvId)) {
            return;
        }

        int length = albums.size();
        for (int i = 0; i < length; i++) {
            OfflineAlbum album = albums.get(i);
            LogUtils.d(TAG, "deleteAlbumById->>>album tvQid=" + album.tvQid);
            if (tvId.equals(album.tvQid)) {
                albums.remove(i);
                return;
            }
        }
    }

    /**
     * MANUAL merges service results into the list (dropping vanished tasks) and reports the page
     * range. AUTO refreshes the downloading album. SINGLE answers the stored callback. EPISODE
     * answers from mEpisodeMap.
     */
    protected void handleQueryTask(QueryTaskRequest request) {
        boolean result = request.getResult();
        QueryMode queryMode = request.getQueryMode();
        Map<String, JSONObject> taskMap = request.getResultMap();
        LogUtils.d(TAG, "queryType=" + queryMode);
        switch (queryMode) {
        case MANUAL:
            int fromPage = request.getFromPage();
            int toPage = request.getToPage();
            synchronized (mAlbums) {
                updateAlbums(taskMap, result, getAlbumList());
            }
            NotifyUtils.notifyGetTaskDone(fromPage, toPage, getAlbumList(), getOperationListener());
            break;
        case AUTO:
            updateDownloadingProgress(taskMap);
            break;
        case SINGLE:
            notifySingleAlbumInfo(taskMap, request.getQpId(), request.getPlayOrder(), request.getCallback());
            break;
        case EPISODE:
            NotifyUtils.notifyGetEpisodeTaskDone(request.getQpId(), request.getFromPage(),
                    request.getToPage(), mEpisodeMap, getOperationListener());
            break;
        default:
            break;
        }
    }

    /**
     * 用服务返回的任务信息更新专辑列表，服务中已不存在的专辑从列表中移除
     */
    private synchronized void updateAlbums(Map<String, JSONObject> taskMap, boolean result,
            List<OfflineAlbum> albums) {
        // After a removal, i-- keeps the loop on the element that moved into slot i. Example: for
        // [A, B, C] with B missing, B is removed, i drops to 0, the loop steps to 1 and checks C.
        // Albums without an auth vid stay even with no service entry.
        for (int i = 0; i < albums.size(); i++) {
            OfflineAlbum album = albums.get(i);
            LogUtils.d(TAG, "video play time is " + album.playTime);
            JSONObject json = taskMap.get(album.getAuthVrsVid());
            if (json == null && !isEmptyString(album.getAuthVrsVid())) {
                LogUtils.d(TAG, "updateAlbums delete " + album.name + ",tvid=" + album.getAuthVrsTvId()
                        + ",vid=" + album.getAuthVrsVid());
                albums.remove(i);
                i--;
            } else {
                try {
                    updateAlbum(album, json);
                    LogUtils.d(TAG, "downloadLen=" + album.getDonwloadLen() + ",totlaLen="
                            + album.getTotalLen() + ",progress=" + album.getProgress());
                } catch (Exception e) {
                    LogUtils.d(TAG, e.toString() + ": albumName=" + album.name);
                }
            }
        }
    }

    /**
     * The error check runs first for each album; a reported error clears mIsTaskStarted, calls
     * autoStart and ends the pass. Completion is read before and after the update, so
     * onDownloadCompleted fires only on the change to complete. Any exception is caught and
     * logged.
     */
    protected synchronized void updateDownloadingProgress(Map<String, JSONObject> taskMap) {
        try {
            for (OfflineAlbum album : mDownloadingAlbums) {
                if (album != null) {
                    JSONObject json = taskMap.get(album.getAuthVrsVid());
                    if (checkTaskError(taskMap)) {
                        mIsTaskStarted = false;
                        autoStart();
                        return;
                    }
                    boolean wasCompleted = album.isCompleted();
                    updateAlbum(findAlbumByTvQid(album.tvQid), json);
                    TaskStatus status = TaskStatus.UPDATE_PROGRESS;
                    LogUtils.d(TAG, "deltaProgress=" + album.getDeltaProgress() + ",currentDownloadLen="
                            + album.getDonwloadLen());
                    if (album.isCompleted() && !wasCompleted) {
                        LogUtils.d(TAG, album.name + " is completed.");
                        onDownloadCompleted(album);
                        continue;
                    }
                    if (album.getDeltaProgress() > 0) {
                        LogUtils.d(TAG, "notity updating progress of " + album.name + ", progress="
                                + album.getProgress());
                        NotifyUtils.notifyObservers(status, TaskOperation.UPDATE_PROGRESS,
                                TaskError.NONE, album, null, getOperationListener());
                        album.resetDeltaProgress();
                    }
                } else {
                    LogUtils.d(TAG, "the current album is null.");
                }
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.toString());
        }
    }

    /**
     * Numeric fields use opt getters, so a missing key yields 0. "filename" uses getString, so its
     * absence throws JSONException after the lengths are set. The file name reaches the database
     * only when the album has none yet, but the in-memory value is always replaced.
     */
    private synchronized void updateAlbum(OfflineAlbum album, JSONObject json) throws JSONException {
        if (json != null && album != null) {
            LogUtils.d(TAG, album.name + ":" + json);
            if (json.optInt("complete") == 1 && !album.isCompleted()) {
                mDatabase.updateStatus(album, Status.COMPLETE.getStatus());
            } else if (json.optInt("isloading") == 1 && mIsTaskStarted) {
                mIsTaskStarted = false;
                stopAllTasks();
            }
            album.setDownloadLen(json.optLong("downloadlen"));
            album.setTotalLen(json.optLong("totallen"));
            album.setSpeed(json.optInt("speed"));
            album.setDuration(json.optInt("duration"));
            String fileName = json.getString("filename");
            if (isEmptyString(album.getFileName())) {
                mDatabase.updateFileName(album, fileName);
            }
            album.setFileName(fileName);
        }
    }

    /**
     * The callback gets the stored album, refreshed from the service entry when one exists, or
     * null when no album matches; a JSON error is logged and the album is still delivered.
     */
    private synchronized void notifySingleAlbumInfo(Map<String, JSONObject> taskMap, String qpId,
            int playOrder, DownloaderCallback callback) {
        OfflineAlbum album = AlbumUtils.findAlbumByIdAndOrder(qpId, playOrder, getAlbumList());
        if (callback != null) {
            if (album != null) {
                JSONObject json = taskMap.get(album.getAuthVrsVid());
                LogUtils.i(TAG, "notifySingleAlbumInfo---" + json);
                try {
                    updateAlbum(album, json);
                } catch (JSONException e) {
                    LogUtils.d(TAG, e.toString());
                }
            }
            callback.onGetAlbumInfoDone(album);
        }
    }

    /**
     * 检查正在下载的任务是否出错
     * @return true表示任务出错且已设为错误状态
     */
    protected boolean checkTaskError(Map<String, JSONObject> taskMap) {
        for (OfflineAlbum album : mDownloadingAlbums) {
            if (album == null) {
                continue;
            }
            JSONObject json = taskMap.get(album.getAuthVrsVid());
            if (json == null) {
                continue;
            }
            try {
                int errorCode = json.getInt("error_code");
                if (errorCode == 0) {
                    continue;
                }
                LogUtils.d(TAG, album.name + " error code is " + errorCode);
                TaskError taskError;
                // 1：存储空间不足，3：网络断开，其余为错误
                int errorType;
                if (errorCode == 1) {
                    taskError = TaskError.WRITE_FILE;
                    errorType = 2;
                } else if (errorCode == 2) {
                    LogUtils.i(TAG, "internet disconnect.");
                    taskError = null;
                    errorType = 3;
                } else if (errorCode == 3) {
                    LogUtils.d(TAG, album.name + " is out of storage.");
                    taskError = null;
                    errorType = 1;
                } else {
                    errorType = 10;
                    taskError = TaskError.UNKOWN;
                }
                // errorType 2 and 10 mark the album ERROR and return true, so the caller restarts
                // via autoStart. Storage and network cases return false after their own handlers
                // run.
                if (errorType != 1 && errorType != 3) {
                    mDatabase.updateStatus(album, Status.ERROR.getStatus());
                    DownloadErrorToaster.notifyError(mContext, album != null ? album.name : "",
                            Constants.ToastType.UNKOWN);
                    NotifyUtils.notifyObservers(TaskStatus.ERROR, TaskOperation.UPDATE_PROGRESS,
                            taskError, album, null, getOperationListener());
                    return true;
                }
                if (errorType == 1) {
                    onOutOfStorage(album);
                } else {
                    onNetDisconnect(album);
                }
                return false;
            } catch (JSONException e) {
                LogUtils.d(TAG, e.toString());
            }
        }
        return false;
    }

    /**
     * Subclass hooks receiving each back end's results; QSV results arrive on the main thread
     * through onPostExecute, QVI results from the native listener and the pause and add paths.
     */
    protected abstract void addTaskRequest(AddTaskRequest request);
    protected abstract void startTaskRequest(StartTaskRequest request);
    protected abstract void pauseTaskRequest(PauseTaskRequest request);
    protected abstract void resumeTaskRequest(StartTaskRequest request);
    /**
     * Called after a native STARTED event and when the QSV service first reports a started task
     * loading.
     */
    protected abstract void stopAllTasks();

    /**
     * Only DELETE_ALL scope changes state here, clearing the list and marking the downloader idle;
     * partial or failed deletes leave the list to the subclass handlers.
     */
    protected void handleDeleteTask(DeleteTaskRequest request) {
        DeleteScope scope = request.getDeleteScope();
        switch (scope) {
        case DELETE_ALL:
            synchronized (mAlbums) {
                mAlbums.clear();
            }
            mIsStarted = false;
            mIsWorking = false;
            break;
        default:
            break;
        }
    }

    /**
     * QSV answers later from handleQueryTask after an HTTP round trip; QVI calls the callback
     * before this method returns.
     */
    protected void getSingleAlbumInfo(String vrsAlbumId, int playOrder,
            final DownloaderCallback callback)
    {
        final DownloaderCallback myCallback = callback;
        switch (sDownloadServer) {
        case QSV:
            mQsvServer.getSingleTask(vrsAlbumId, playOrder, myCallback);
            break;
        case QVI:
            mQviServer.getQviAlbumInfo(vrsAlbumId, playOrder, myCallback);
            break;
        default:
            break;
        }
    }

    /**
     * QSV reuses the qpId query and passes the tvQid in its place with play order 0.
     */
    protected void getAlbumInfoByTvQid(String tvQid,
            final DownloaderCallback callback) {
        DownloaderCallback myCallback = callback;
        switch (sDownloadServer) {
        case QSV:
            mQsvServer.getSingleTask(tvQid, 0, myCallback);
            break;
        case QVI:
            mQviServer.getQviAlbumInfoByTvQid(tvQid, myCallback);
            break;
        default:
            break;
        }
    }

    /**
     * The status update runs even for a null album. A series that is not a source type gets its
     * episode appended to the toast name, e.g. "Show" with order 3 becomes "Show 第3集". After the
     * toast and notification, autoStart chains the next download.
     */
    protected synchronized void onDownloadCompleted(
            OfflineAlbum album)
    {
        mDatabase.updateStatus(album, Status.COMPLETE.getStatus());
        String albumName = "";
        if (album != null) {
            albumName = album.name;
            boolean isShortVideo = album.isSeries() && !album.isSourceType();
            if(isShortVideo){
                albumName = albumName + " 第" + album.order
                    + "集";
            }

            clearDownloadingList(album);
        }

        DownloadErrorToaster.notifyError(mContext, albumName,
                Constants.ToastType.DOWNLOAD_DONE);

        NotifyUtils.notifyObservers(TaskStatus.COMPLETED,
                TaskOperation.UPDATE_PROGRESS, TaskError.NONE, album, null,
                getOperationListener());

        autoStart();
    }

    /**
     * Produces the JSON body that every QSV POST sends, for the given albums and operation.
     */
    protected abstract String buildTaskParams(List<OfflineAlbum> albums, OperationType operationType);

    /**
     * A null list gives false; every element must be non-null.
     */
    protected boolean hasDownloadingAlbum(List<OfflineAlbum> downloadingAlbums) {
        if (downloadingAlbums != null) {
            for (OfflineAlbum album : downloadingAlbums) {
                if (album.isDownloading()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Gate used by startDownload and isDownloading; reads the stored albums under the mAlbums
     * lock.
     */
    protected boolean hasDownloadingTask(){
        synchronized (mAlbums) {
            List<OfflineAlbum> albums = getAlbumList();
            return AlbumUtils.hasDownloadingAlbum(albums);
        }
    }

    /**
     * Ready only when connected and not paused globally: connected with mIsPauseAll false gives
     * true, any other combination gives false.
     */
    protected boolean isNetworkReady(){
        boolean pauseAll = !mIsConnected || mIsPauseAll;
        LogUtils.d(TAG, "necessaryCondition->>>mIsConnected="+mIsConnected+",mIsPauseAll="+mIsPauseAll);
        return !pauseAll;
    }

    /**
     * Matches by qpId and play order; the given album's qpId must be non-null.
     */
    protected synchronized boolean isAlbumInDownloadingList(
            OfflineAlbum album)
    {
        if (album != null) {
            for (OfflineAlbum tempAlbum : mDownloadingAlbums) {
                if (album.qpId.equals(tempAlbum.qpId)
                    && album.order == tempAlbum.order) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Only sets the flags; no task is started here.
     */
    public void start(){
        mIsStarted = true;
        mIsWorking = true;
    }

    /**
     * Only clears the flags; onNetDisconnect calls it, and no back-end task is paused by it.
     */
    public void pauseDowload(){
        mIsStarted = false;
        mIsWorking = false;
    }

    public void closeDB(){
        LogUtils.d(TAG, "close database.");
        mDatabase.close();
    }

    /**
     * The query result comes back through createQueryCallback, so the operation passed here
     * decides whether success adds, starts or reports a size.
     */
    protected void queryAlbumSize(final OfflineAlbum album,
            final AlbumOperation operation,
            final FetchAlbumSizeCallback callback) {
        AlbumQueryCallback taskCallback = createQueryCallback(callback);
        AlbumUtils.queryAlbum(album, operation, mDatabase, "", mUid,
                mCookie, taskCallback, getAlbumList());
    }

    /**
     * On success, ADD dispatches to the active back end, START calls startTask, and any other
     * operation with a non-empty list fetches the size through QviServer. Failure and error share
     * one handling path.
     */
    protected AlbumQueryCallback createQueryCallback(final FetchAlbumSizeCallback callback) {
        AlbumQueryCallback myCallback = new AlbumQueryCallback() {

            @Override
            public void onQuerySuccess(List<OfflineAlbum> albums,
                    M3u8Info m3u8Info, AlbumOperation operation) {
                if (AlbumOperation.ADD == operation) {
                    dispatchAddAlbums(albums, m3u8Info);
                } else if (AlbumOperation.START == operation) {
                    startTask(albums, m3u8Info);
                } else if (albums != null && albums.size() > 0) {
                    mQviServer.fetchQviAlbumSize(albums.get(0), m3u8Info, callback);
                }
            }

            @Override
            public void onQueryFailed(OfflineAlbum album,
                    AlbumOperation operation, AlbumTaskInfo info) {
                // The downloading list is emptied for every failed operation, including ADD and
                // QUERY, before handleQueryResult does its own cleanup.
                clearDownloadingList(album);
                handleQueryResult(album, operation, callback, info);
            }

            @Override
            public void onQueryError(OfflineAlbum album,
                    AlbumOperation operation, AlbumTaskInfo info) {
                clearDownloadingList(album);
                handleQueryResult(album, operation, callback, info);
            }
        };

        return myCallback;
    }

    /**
     * The argument is not used; the whole list is emptied, which with the single active album
     * means dropping that album.
     */
    protected synchronized void clearDownloadingList(OfflineAlbum album) {
        mDownloadingAlbums.clear();
    }

    /**
     * Removal uses equals on the stored entries; a null argument leaves the list unchanged.
     */
    protected void removeAddingAlbum(
            OfflineAlbum addAlbum)
    {
        synchronized (mAddingAlbums) {
            mAddingAlbums.remove(addAlbum);
            LogUtils.d(TAG, "deleteAddingList(),mAddingAlbumList size is "
                + mAddingAlbums.size());
        }
    }

    /**
     * After per-operation cleanup, an asynchronous network check classifies the failure: states 1
     * and 2 mean the network is up, so the failure is reported as an authorization problem; any
     * other state is reported as a disconnection.
     */
    private void handleQueryResult(final OfflineAlbum album,
            final AlbumOperation operation,
            final FetchAlbumSizeCallback callback, final AlbumTaskInfo info) {
        if (operation == AlbumOperation.ADD) {
            removeAddingAlbum(album);
        } else if (operation == AlbumOperation.QUERY) {
            synchronized (mQueryAlbums) {
                mQueryAlbums.clear();
            }
        } else {
            clearDownloadingList(album);
        }

        mNetWorkManager.checkNetWork(new StateCallback() {
            @Override
            public void getStateResult(int state) {
                switch (state) {
                // 网络已连接
                case 1:
                case 2:
                    LogUtils.d(TAG, "handleCheckException->>>connect internet."
                        + "isDownloading=" + mIsStarted + ",mIsChecking="
                        + mIsChecking);
                    // Refreshing mIsConnected here is what lets isNetworkReady, and so autoStart,
                    // see the checked state.
                    mIsConnected = true;

                    if (AlbumOperation.ADD == operation) {
                        NotifyUtils.notifyAdd(album, null,
                            TaskError.PLAY_AUTH,
                            getOperationListener());
                        DownloadErrorToaster.notifyError(mContext,
                            "", Constants.ToastType.AUTH_FAIL_ADD);
                    } else if (AlbumOperation.START == operation) {
                        NotifyUtils.notifyStart(album, null,
                            TaskError.UNKOWN,
                            getOperationListener());

                        // The toast type from the query info wins; ALBUM_DOWN_START is the
                        // fallback when no info came back. autoStart then moves on to the next
                        // waiting album.
                        ToastType errorType = info != null
                            ? info.getToastType()
                            : Constants.ToastType.ALBUM_DOWN_START;
                        DownloadErrorToaster.notifyError(mContext,
                            "", errorType);

                        autoStart();
                    } else if (AlbumOperation.QUERY == operation) {
                        NotifyUtils.notifyGetAlbumSizeException(album,
                            TaskError.PLAY_AUTH, callback);
                    }
                    break;
                default:
                    // A failed START while offline goes through onNetDisconnect, which pauses the
                    // downloader and does not call autoStart.
                    mIsConnected = false;

                    if (AlbumOperation.ADD == operation) {
                        NotifyUtils.notifyAdd(album, null,
                            TaskError.NET_DISCONNECT,
                            getOperationListener());
                        DownloadErrorToaster.notifyError(mContext,
                            "", Constants.ToastType.NET_DISCONNECT);
                    } else if (AlbumOperation.QUERY == operation) {
                        NotifyUtils.notifyGetAlbumSizeException(album,
                            TaskError.NET_DISCONNECT, callback);
                    } else {
                        onNetDisconnect(album);
                    }

                    LogUtils.d(TAG, "handleCheckException->>>connect internet."
                        + "isDownloading=" + mIsStarted + ",mIsChecking="
                        + mIsChecking);
                }
            }

        });
    }

    protected boolean isOutOfStorage(){
        Downloader downloader = this;
        return StorageUtils.isOutOfStorage(downloader.mSavePath);
    }

    /**
     * The toast depends on mDefinition: 1 gives OUT_OF_STORAGE, other values give
     * CINEMA_OUT_OF_STORAGE. It is shown for a known album only if that album was downloading. The
     * status goes back to WAITING in memory, and autoStart tries the next album.
     */
    public void onOutOfStorage(OfflineAlbum album) {
        clearDownloadingList(album);

        ToastType toastType = null;
        if (mDefinition == 1) {
            toastType = Constants.ToastType.OUT_OF_STORAGE;
        } else {
            toastType = Constants.ToastType.CINEMA_OUT_OF_STORAGE;
        }

        if (album != null) {
            if (album.isDownloading()) {
                DownloadErrorToaster.notifyError(mContext,
                    album != null ? album.name : "", toastType);
            }
            album.setStatus(Status.WAITING.getStatus());
        } else {
            DownloadErrorToaster.notifyError(mContext,
                "", toastType);
        }

        NotifyUtils.notifyObservers(TaskStatus.WAITING,
                TaskOperation.UPDATE_PROGRESS, TaskError.OUT_OF_STORAGE,
                album, null, getOperationListener());

        autoStart();
    }

    /**
     * Unlike onOutOfStorage it does not call autoStart; downloads resume only after a later
     * autoStart call finds the network ready.
     */
    protected void onNetDisconnect(OfflineAlbum album) {
        pauseDowload();

        clearDownloadingList(album);
        if (album != null) {
            album.setStatus(Status.WAITING.getStatus());
        }
        NotifyUtils.notifyObservers(TaskStatus.WAITING,
                TaskOperation.UPDATE_PROGRESS, TaskError.NET_DISCONNECT, album,
                null, getOperationListener());
        DownloadErrorToaster.notifyError(mContext,
                "", Constants.ToastType.NET_DISCONNECT);
    }

    /**
     * 自动暂停专辑
     * @param album
     */
    protected void autoPauseAlbum(OfflineAlbum album) {
        LogUtils.d(TAG, "autoPause----");

        if (album != null) {
            LogUtils.d(TAG, "current album name is " + album.name + ",authVrsTvid="
                + album.getAuthVrsTvId() + ",authVrsVid="
                + album.getAuthVrsVid());
            List<OfflineAlbum> albums = new ArrayList<OfflineAlbum>();
            albums.add(album);
            switch (sDownloadServer) {
            case QSV:
                mQsvServer.pauseAlbums(albums, false);
                break;
            case QVI:
                mQviServer.pauseQviDownload(album, Constants.PauseMode.AUTO_CLOSE);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Returns the live list, not a copy; updateAlbums removes entries through it, and lock holders
     * synchronize on mAlbums.
     */
    protected List<OfflineAlbum> getAlbumList() {
        return mAlbums;
    }

    protected String getAlbumName(OfflineAlbum offlineAlbum)
    {
        return offlineAlbum == null ? "" : offlineAlbum.name;
    }

    /**
     * The unit and the int argument are passed through to StorageUtils for the save path.
     */
    public double getAvailableStorageSize(StorageUnit unit, int temp) {
        return StorageUtils.getAvailableStorageSize(mSavePath, unit, temp);
    }

    protected void clearAlbums(){
        synchronized (mAlbums) {
            mAlbums.clear();
        }
    }

    /**
     * The literal "null" also counts as empty, alongside null and "".
     */
    private boolean isEmptyString(String source) {
        return source == null || "".equals(source) || "null".equals(source);
    }

    /**
     * Returns a new listener on every call. Each response is posted to the main looper, and
     * setChanged comes first because Observable.notifyObservers does nothing unless the changed
     * flag is set.
     */
    public OperationListener getOperationListener(){
        OperationListener listener = new OperationListener(){

            @Override
            public void onOperationDone(final DownloadResponse response) {
                // 在主线程通知观察者
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Downloader downloader = Downloader.this;

                        downloader.setChanged();
                        downloader.notifyObservers(response);
                    }
                });
            }

        };

        return listener;
    }
}
