/*
 * Keeps the offline download queue as a lazily created single instance, loading saved albums from
 * an AlbumDatabase on a background thread and reacting to network and storage-media events.
 * Callers add, start, pause, delete or move albums, and the server's asynchronous replies come
 * back as request objects through addTaskRequest, pauseTaskRequest, resumeTaskRequest,
 * startTaskRequest, deleteTaskRequest and onDeleteTaskResult. Those handlers update the database,
 * notify the operation listeners and call autoStart to pick the next task. Three collections
 * describe the albums and are guarded together by locking mAlbums: offlineAlbums holds every task,
 * mAlbums holds one entry per standalone album or series, and mEpisodeMap groups a series'
 * episodes by qpId. Whether the QSV loader server or the QVI server is used depends on
 * sDownloadServer.
 */
package com.velreren.video.downloader.type;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.iqiyi.player.nativemediaplayer.NativeMediaPlayer;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.video.api.StringUtils;
import com.velreren.video.downloader.AlbumDatabase;
import com.velreren.video.downloader.Constants;
import com.velreren.video.downloader.Constants.AlbumOperation;
import com.velreren.video.downloader.Constants.DeleteMode;
import com.velreren.video.downloader.Constants.OperationType;
import com.velreren.video.downloader.Constants.PauseMode;
import com.velreren.video.downloader.Constants.QueryMode;
import com.velreren.video.downloader.Constants.SelectType;
import com.velreren.video.downloader.Downloader;
import com.velreren.video.downloader.callback.AlbumQueryCallback;
import com.velreren.video.downloader.callback.FetchAlbumSizeCallback;
import com.velreren.video.downloader.model.Frame;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.model.OfflineAlbum.Status;
import com.velreren.video.downloader.task.TaskInfo.TaskError;
import com.velreren.video.downloader.task.TaskInfo.TaskOperation;
import com.velreren.video.downloader.task.TaskInfo.TaskStatus;
import com.velreren.video.downloader.task.TaskInfo.TaskType;
import com.velreren.video.downloader.task.request.AddTaskRequest;
import com.velreren.video.downloader.task.request.DeleteTaskRequest;
import com.velreren.video.downloader.task.request.PauseTaskRequest;
import com.velreren.video.downloader.task.request.StartTaskRequest;
import com.velreren.video.downloader.utils.AlbumFactory;
import com.velreren.video.downloader.utils.AlbumUtils;
import com.velreren.video.downloader.utils.DownloadErrorToaster;
import com.velreren.video.downloader.utils.NotifyUtils;
import com.velreren.video.downloader.utils.OfflineTaskJsonBuilder;
import com.velreren.video.downloader.utils.StorageUtils;
import com.velreren.video.downloader.utils.TaskRequestFactory;
import com.velreren.video.qiyipingback.QiyiPingBack;
import com.velreren.video.utils.INetWorkManager;
import com.velreren.video.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineDownloader extends Downloader
{
    private static final String TAG = "OfflineDownloader";
    private static OfflineDownloader sInstance = null;
    private static boolean sInitialized = false;
    /**
     * Flat list of every offline task, episodes included. It is replaced outright by the database
     * query during the initial load and is read and changed under the mAlbums lock, alongside
     * mAlbums (display entries) and mEpisodeMap (episodes per qpId).
     */
    List<OfflineAlbum> offlineAlbums = new ArrayList<OfflineAlbum>(); 
    
    /**
     * tempPath is accepted but not used in this constructor. The instance starts in pause-all
     * mode, with mIsPauseAll true, until start() clears it.
     */
    private OfflineDownloader(Context context, String passportID, String cookie, String rootPath, String tempPath)
    {
        super(context, passportID, rootPath, passportID, cookie);
        mIsPauseAll = true;
        LogUtils.d(TAG, "create offline object...");
       
        // startQSVLoaderServer may raise mPort above OFFLINE_PORT when binding fails, so each
        // construction or init resets it first.
        mPort = Constants.OFFLINE_PORT;
        clearAlbums();
        // The listener is created before loadAlbumsAsync because the background load registers
        // this field with the network manager.
        mNetStateChangedListener = new INetWorkManager.OnNetStateChangedListener()
        {
            @Override
            public void onStateChanged(int oldState, int newState)
            {
                // States 1 and 2 both count as connected. Any other state only clears
                // mIsConnected; nothing is paused here.
                switch (newState)
                {
                    case 1:
                    case 2:
                        LogUtils.d(TAG, "connect internet."
                                + "isDownloading=" + mIsStarted
                                + ",mIsChecking=" + mIsChecking);
                        mIsConnected = true;
                        // On reconnect, downloading resumes only if storage is available and
                        // nothing is downloading or being checked, via resumeIfIdle.
                        if (isOutOfStorage())
                        {
                            onOutOfStorage(null);
                        }
                        else
                        {
                        	resumeIfIdle();
                        }
                        break;
                    default:
                        mIsConnected = false;
                        break;
                }
            }
        };
        // The constructor returns before the database and album lists are loaded; that happens on
        // a new thread.
        loadAlbumsAsync(true, 1, 60);
    }
    
    /**
     * Only the first call constructs and uses rootPath and tempPath. Later calls return the same
     * instance. After closeDB clears sInitialized, the next call re-runs init on the existing
     * object with the new context, passport and cookie.
     */
    public static OfflineDownloader getInstance(Context context, String passportID, String cookie, String rootPath, String tempPath)
    {
        if (null == sInstance)
        {
            sInstance = new OfflineDownloader(context, passportID,cookie, rootPath, tempPath);
            sInitialized = false;
        }
        else if (!sInitialized)
        {
            sInstance.init(context, passportID, cookie);
            sInitialized = true;
        }
       
        // This block runs on first construction only, since init() already does this on a
        // re-init. It starts the QSV loader server or resets the port for the QVI server,
        // depending on sDownloadServer.
        if (!sInitialized)
        {
            sInitialized = true;
            if (Constants.DownloadServer.QSV == sDownloadServer)
            {
                sInstance.startQSVLoaderServer(cookie, 1);
            }
            else
            {
                sInstance.resetPortForQvi();
            }
        }
        return sInstance;
    }

    @Override
    protected void init(Context context, String passportID, String cookie)
    {
        // Clears the lists before reloading from the database. The async load also registers the
        // network listener and media receiver again, which closeDB had removed.
        super.init(context, passportID, cookie);
        clearAlbums();
        loadAlbumsAsync(true, 1, 60);
        mPort = Constants.OFFLINE_PORT;
        if (Constants.DownloadServer.QSV == sDownloadServer)
        {
            startQSVLoaderServer(cookie, 1);
        }
        else
        {
            resetPortForQvi();
        }
    }
    
    /**
     * Returns true when the server is not QSV, without trying anything. Otherwise the native start
     * is attempted at most four times: ct is tested after each attempt as 0, 1, 2, 3. Only result
     * 2 (bind failure) retries, each time on the next port. For example, results 2, 2, 0 leave
     * mPort at OFFLINE_PORT + 2 and return true.
     */
    public boolean startQSVLoaderServer(String cookie, int logLevel)
    {
        boolean isSucessful = true;
        if (Constants.DownloadServer.QSV == sDownloadServer)
        {
            long startResult = -1;
            boolean stopLoop = false;
            int ct = 0;
            do 
            {
                startResult = NativeMediaPlayer.StartQSVLoaderServer(mPort, cookie, logLevel);
                LogUtils.d(TAG, "start server result=" + startResult);
                if (1 == startResult)
                {
                    // if have some erros when init db file, stop loop
                    stopLoop = true;
                    isSucessful =false;
                    LogUtils.e(TAG, "some errors occur when initializing db file.");
                }
                else if (2 == startResult)
                {
                    // if port error, then try port ++, if still error, stop loop
                    mPort++;
                    // mPort is already incremented here, so the logged port is the one the next
                    // attempt will use.
                    LogUtils.e(TAG, "fail to bind port:" + mPort + ",try " + (ct + 1) + " times");
                    isSucessful = false;
                }
                else if (0 != startResult)
                {
                    // unkown error.
                    LogUtils.e(TAG, "unkown error, error code=" + startResult);
                    stopLoop = true;
                    isSucessful =false;
                }
                else
                {
                    // server started
                    stopLoop = true;
                    isSucessful = true;
                }
            } while (!stopLoop && (ct++ < 3));
        }
        return isSucessful;
    }
    
    public static boolean StopQSVLoaderServer()
    {
    	return NativeMediaPlayer.StopQSVLoaderServer();
    }

    @Override
    public void getTaskAsync(int start, int pageIndex, int pageSize)
    {
        loadAlbumsAsync(false, pageIndex, pageSize);
    }

   
    @Override
    public void add(List<Album> albums, String quipuId)
    {
       add(albums, quipuId, null);
    }

    @Override
    public void add(List<Album> albums, String quipuId, String path)
    {
        // A null or empty list is ignored with only a log entry.
        if (null == albums || 0 >= albums.size())
        {
            LogUtils.d(TAG, "add-------------------"
                    + "albums is null or the size is 0.");
            return;
        }
        LogUtils.d(TAG, "add-------------------"
                + "size=" + albums.size()
                + ",albumName=" + albums.get(0).name
                + ",path=" + path);
        // The files go into an "iqiyi" folder under the given path, or under mSavePath when the
        // path is null. For example, "/mnt/usb" becomes "/mnt/usb/iqiyi".
        String downloadPath = (null == path ? mSavePath : path) + "/iqiyi";
        List<OfflineAlbum> albumList = new ArrayList<OfflineAlbum>();
        // Only the first element's type is checked. If it is an OfflineAlbum, every element is
        // cast, so the list must not mix plain Album and OfflineAlbum objects.
        if (albums.get(0) instanceof OfflineAlbum)
        {
            for (Album album : albums)
            {
                albumList.add((OfflineAlbum) album);
            }
            AlbumFactory.initAlbums(albumList, downloadPath, quipuId, mResumeCount + 1, 1, mDatabase.getMaxOrder());
        }
        else
        {
            albumList = AlbumFactory.createAlbums(albums, downloadPath,
                    quipuId, mResumeCount + 1, 1, mDatabase.getMaxOrder());
        }
        
        for (OfflineAlbum albumInfo : albumList)
        {
            LogUtils.d(TAG, "add->>>" + albumInfo.name + ",tvQid="
                    + albumInfo.tvQid);
            // Albums whose tvQid is already queued are skipped silently. Only new ones are
            // queried, and the result arrives later through addTaskRequest.
            OfflineAlbum temp = findAlbumByTvQid(albumInfo.tvQid);
            if (null == temp)
            {
                FetchAlbumSizeCallback fetchCallback = null;
                AlbumQueryCallback addCallback = createQueryCallback(fetchCallback);
                // mAddingAlbums is also handed to the asynchronous query, so it is changed only
                // under its own lock.
                synchronized (mAddingAlbums)
                {
                    mAddingAlbums.add(albumInfo);
                }
                AlbumUtils.queryAlbumAsync(albumInfo, AlbumOperation.ADD,
                        mDatabase, "", mUid, mCookie, addCallback, mAddingAlbums);
            }
        }
    }

   
    
    public void deleteEpisodes(String qpId)
    {
        LogUtils.d(TAG, "delete->>>>>>vrsAlbumId is " + qpId);
        
        // Deletes every episode grouped under the series id. An empty id or an unknown series does
        // nothing.
        if (!StringUtils.isEmpty(qpId))
        {           
            List<OfflineAlbum> list = mEpisodeMap.get(qpId);
            if (list != null)
            {
                deleteAlbums(list, DeleteMode.DELETE_EPISODE);
            }
        }
    }
    
    
    public TaskStatus getEpisodesStatus(String qpId)
    {
        return AlbumUtils.getEpisodesStatus(qpId, 
                mEpisodeMap.get(qpId), null);
    }
    
    /**
     * Same as the one-argument overload, but passes the context to AlbumUtils instead of null.
     */
    public TaskStatus getEpisodesStatus(String qpId, Context context)
    {
        return AlbumUtils.getEpisodesStatus(qpId, 
                mEpisodeMap.get(qpId), context);
    }
    
    public int getEpisodesProgress(String qpId)
    {
        return AlbumUtils.getEpisodesProgress(qpId, mEpisodeMap.get(qpId));
    }
    
    @Override
    public List<OfflineAlbum> getEpisodeList(String qpId)
    {
        // Returns null when no series is grouped under qpId; standalone albums are not in this
        // map.
        return mEpisodeMap.get(qpId);
    }
    public OfflineAlbum getAlbumInfo(String albumId, int pos)
    {
        return findAlbumByIdAndOrder(albumId, pos);
    }
    
    public OfflineAlbum getAlbumInfo(String tvQid)
    {
        return findAlbumByTvQid(tvQid);
    }
    
    @Override
    public void start()
    {
        // Clearing mIsPauseAll only when storage is available keeps pause-all mode on after an
        // out-of-storage report.
        if (isOutOfStorage())
        {
            onOutOfStorage(null);
        }
        else
        {
            mIsPauseAll = false;
            resumeIfIdle();
        }
    }

    /**
     * Sets pause-all mode before pausing, then pauses every album in mDownloadingAlbums with
     * PauseMode.ALL. pauseTaskRequest later marks each of those albums WAITING rather than PAUSE.
     */
    public synchronized void stop()
    {
        LogUtils.d(TAG, "stop all task!");
        mIsPauseAll = true;
        pauseDowload();
        pauseAll();
    }

    /**
     * Returns false only for a null album, an empty path or a server rejection. An album that is
     * not found or is currently downloading is left unmoved and the method returns true.
     */
    public boolean changePath(final Album album, String newPath)
    {
        LogUtils.d(TAG, "changePath(),albumInfo=" + album
                + ",newPath=" + newPath);
        boolean isSuccess = true;
        if (null == album || StringUtils.isEmpty(newPath))
        {
            isSuccess = false;
            LogUtils.d(TAG, "changePath(),albumInfo or newPath is null!");
            return isSuccess;
        }
        
        OfflineAlbum offlineAlbum = null;
        synchronized (mAlbums)
        {
            offlineAlbum = AlbumUtils.findAlbumByTvQid(
                album.tvQid, getAlbumList());
        }
        if (null == offlineAlbum
            || offlineAlbum.isDownloading())
        {
            return isSuccess;
        }
        String oldPath = offlineAlbum.getPath();
        // The new path is set before asking the server so that the server sees it. If the server
        // refuses, the old path is restored below.
        offlineAlbum.setPath(newPath + "/iqiyi");
        isSuccess = mQviServer.changePath(offlineAlbum);
        if (isSuccess)
        {
            long downfileLen = 0;
            try
            {
                // The downloaded length is re-read from the file at the new location. If reading
                // it throws, the length is recorded as 0.
                downfileLen = new File(
                        AlbumUtils.getDownloadFilePath(offlineAlbum)).length();
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            offlineAlbum.setDownloadLen(downfileLen);
            offlineAlbum.resetDeltaProgress();        
            
            // The moved album is saved as WAITING, and the queue is kicked only if no other task
            // is downloading.
            mDatabase.updatePathAndStatus(offlineAlbum,
                OfflineAlbum.Status.WAITING.getStatus());
            NotifyUtils.notifyChangeAlbumPath(getOperationListener());
            if (!hasDownloadingTask())
            {
                autoStart();
            }
        }
        else
        {
            LogUtils.d(TAG, "changePath(),fail to change path,reset old path:"
                    + oldPath);
            offlineAlbum.setPath(oldPath);
        }
        
        return isSuccess;
    }

    public void updateAlbumsStatusAsync()
    {
        LogUtils.d(TAG, "updateAlbumsStatusAsync...");
        // Holds the list lock while AlbumUtils walks every display entry, so the lists cannot
        // change during the walk.
        synchronized (mAlbums)
        {
            AlbumUtils.updateAlbumsStatusAsync(mAlbums, getOperationListener());
        }
    }
    
    public void updateEpisodesStatusAsync(String qpId)
    {
        LogUtils.d(TAG, "updateEpisodesStatusAsync...qpId=" + qpId);
        if (!StringUtils.isEmpty(qpId))
        {
            List<OfflineAlbum> episodes = mEpisodeMap.get(qpId);
            if (episodes != null)
            {
                AlbumUtils.updateAlbumsStatusAsync(episodes, getOperationListener());
            }
        }
    }

    @Override
    protected List<OfflineAlbum> getAlbumList()
    {
        return offlineAlbums;
    }

    /**
     * If the album is an episode, it is removed from its series list. An emptied series loses its
     * map entry and its display entry. Otherwise the series' display entry in mAlbums is replaced
     * by the last episode left. For example, deleting e2 from [e3, e2, e1] leaves [e3, e1], and e1
     * takes the series slot.
     */
    @Override
    protected void removeAlbumByTvQid(final String qpId, String tvQid)
    {
        synchronized (mAlbums)
        {
        	int len = mAlbums.size();
            List<OfflineAlbum> episodesList = mEpisodeMap.get(qpId);
            if (null != episodesList)
            {
                removeAlbumFromList(tvQid, episodesList);
                if (episodesList.size() == 0)
                {                   
                    mEpisodeMap.remove(qpId);
                    removeTaskByQpId(qpId);
                }
                else
                {
                	// len is read before the loop, but the loop stops right after the swap, and
                	// the swap keeps the size unchanged anyway.
                	for(int i = 0; i < len; i++) {
                		OfflineAlbum album = mAlbums.get(i);
                		if(qpId.equals(album.qpId)) {
                			mAlbums.remove(i);
                			mAlbums.add(i, episodesList.get(episodesList.size() - 1));
                			break;
                		}
                	}
                }
            }
            else
            {
                removeAlbumFromList(tvQid, mAlbums);
            }
            // The flat list is always updated. When it becomes empty, mIsWorking is cleared so the
            // downloader counts as idle.
            removeAlbumFromList(tvQid, offlineAlbums);
            if (offlineAlbums.size() == 0)
            {
                mIsWorking = false;
            }
        }
        
    }

    @Override
    protected OfflineAlbum findAlbumByIdAndOrder(String qpId, int order)
    {
        return AlbumUtils.findAlbumByIdAndOrder(qpId, order, offlineAlbums);    
    }

    @Override
    protected void handleDeleteTask(DeleteTaskRequest request)
    {
        // The base class handles the request first. DELETE_ALL then empties the flat list, the
        // episode map and the database, and sends one notification with the all-deleted flag set.
        // Partial and no-scope deletes go through onDeleteTaskResult.
        super.handleDeleteTask(request);
        switch (request.getDeleteScope())
        {
            case DELETE_ALL:
                offlineAlbums.clear();
                mEpisodeMap.clear();
                mDatabase.deleteAll(1);
                LogUtils.d(TAG, "notity clearing task with the result=" + true);
                // notify all listeners when deleting all tasks.
                NotifyUtils.notifyDelete(null, null,
                    TaskError.NONE, true,
                    getOperationListener());
                break;
            case DELETE_PART:
            case DELETE_NONE:
                onDeleteTaskResult(request);
                break;
            default:
                break;
        }
    }

    @Override
    protected void clearAlbums()
    {
        // All three collections are cleared under the same lock used by the loader and the media
        // receiver.
        synchronized (mAlbums)
        {
            mAlbums.clear();
            mEpisodeMap.clear();
            offlineAlbums.clear();
        }
    }

    @Override
    public List<OfflineAlbum> getAllTask()
    {
    	// Returns a copy of the display list, one entry per standalone album or series, so callers
    	// can iterate it while the queue changes. If mAlbums is null, the result is empty.
    	List<OfflineAlbum> result = new ArrayList<OfflineAlbum>();
        if(mAlbums != null ){
            result = new ArrayList<OfflineAlbum>(mAlbums);
        }
        return result;
    }

    /**
     * Only the DELETE_ALL scope removes the single album. Any other scope, or a null album, is
     * reported as an UNKOWN error. In both cases the notification carries the album with the
     * all-deleted flag false.
     */
    @Override
    protected void deleteTaskRequest(DeleteTaskRequest request)
    {
        OfflineAlbum album = request.getAlbum();
        boolean isSuccessful = false;
        if (null != album)
        {
            switch (request.getDeleteScope())
            {
                case DELETE_ALL:
                    isSuccessful = true;
                    mDatabase.deleteAlbum(album);
                    removeAlbumByTvQid(album.qpId, album.tvQid);
                    // If the queue is running, a new task is started only when the deleted album
                    // was the one downloading, which fills the freed slot. If the queue is
                    // stopped, deleting restarts it.
                    if (!isOutOfStorage())
                    {
                    	if(mIsStarted && album.isDownloading())
                    	{
	                        autoStart();
                    	}
                    	else if(!mIsStarted)
                    	{
                    		autoStart();
                    	}
                    }
                    break;
                default:
                	break;
            }
        }
        
        LogUtils.d(TAG, "notity deleting task with the result=" + isSuccessful
                + " and albumName=" + getAlbumName(album));
        
        NotifyUtils.notifyDelete(album, null,
            isSuccessful ? TaskError.NONE : TaskError.UNKOWN,
            false,
            getOperationListener());
    }

    @Override
    protected void onDeleteTaskResult(DeleteTaskRequest request)
    {
    	// The first album in the request stands for the whole request, both for DELETE_ALL and in
    	// the notification sent at the end.
    	List<OfflineAlbum> vectorList = request.getAlbums();
    	OfflineAlbum tmpalbum = null;
    	if (vectorList != null && vectorList.size () > 0)
		{
    		tmpalbum = vectorList.get(0);
		}
    	
        boolean isSuccessful = false;
        switch (request.getDeleteScope())
        {
            // DELETE_ALL here deletes the whole series the first album belongs to, from the
            // database and from all three collections.
            case DELETE_ALL:
                isSuccessful = true;
                mDatabase.deleteSeries(tmpalbum);
                removeSeriesByQpId(tmpalbum.qpId);
                break;
            // DELETE_PART removes each listed album and sets isSuccessful, then reaches the
            // autoStart check and the notification below.
            case DELETE_PART:
                for (OfflineAlbum removeAlbum : vectorList)
                {
                    mDatabase.deleteAlbum(removeAlbum);
                    removeAlbumByTvQid(removeAlbum.qpId, removeAlbum.tvQid);
                }
                isSuccessful = true;
                /* fallthrough */
            default:
            	break;
        } 
        if (isSuccessful) // delete succeeded
        {
            if(!isOutOfStorage())
            {
            	// The same restart rule as single deletes applies: a running queue restarts only
            	// if one of the deleted albums was downloading, and a stopped queue always
            	// restarts.
            	if(mIsStarted && hasDownloadingAlbum(vectorList))
            	{
	            	autoStart();
            	}
            	else if(!mIsStarted)
            	{
            		autoStart();
            	}
            }
        }
        LogUtils.d(TAG, "notity deleting task with the result=" + isSuccessful
                + " and albumName=" + getAlbumName(tmpalbum));
        NotifyUtils.notifyDelete(tmpalbum, null,
            isSuccessful ? TaskError.NONE : TaskError.UNKOWN,
            false,
            getOperationListener());
    }

    @Override
    protected void resumeTaskRequest(StartTaskRequest request)
    {
    	final OfflineAlbum albumInfo = request.getAlbum();
    	if (null != albumInfo)
    	{
    		// On success the album gets the next resume counter value. For example, a counter of 5
    		// saves priority 6, so each resume is ranked by order of resumption. The album is also
    		// saved as WAITING before autoStart picks a task.
    		boolean isSuccessful = request.isSuccessful();
    		if (isSuccessful)
    		{
    			mDatabase.updatePriority(albumInfo, ++mResumeCount);
    			mDatabase.updateStatus(albumInfo, Status.WAITING.getStatus());
    			if(!isOutOfStorage())
    			{
    				autoStart();
    			}
    		}
    		LogUtils.d(TAG, "notity resuming task with the result=" + isSuccessful
    				+ " and albumName=" + albumInfo.name);
    		NotifyUtils.notifyWait(albumInfo, null,
   				isSuccessful ? TaskError.NONE : TaskError.UNKOWN,
   				getOperationListener());
    	}
    }

    @Override
    synchronized protected void pauseTaskRequest(PauseTaskRequest request)
    {
    	final OfflineAlbum albumInfo = request.getAlbum();
    	if (null != albumInfo)
    	{
    		boolean isSuccessful = request.isSuccessful();
    		PauseMode type = request.getPauseMode();
    		LogUtils.d(TAG, "handlePause->>>pause type is " + type);
    		if (isSuccessful)
    		{
    			// The downloading check must come before clearDownloadingList, which removes the
    			// album and would change the answer.
    			boolean isDownloading = isAlbumInDownloadingList(albumInfo);
    			clearDownloadingList(albumInfo);
    			switch(type)
    			{
    				// A manual pause saves PAUSE. If the album was downloading, observers get a
    				// PAUSED event, the next task starts if storage and network allow, and the
    				// method returns without the notifyPause below.
    				case MANUAL:
    					mDatabase.updateStatus(albumInfo, Status.PAUSE.getStatus());
    					if(isDownloading)
    					{
    						NotifyUtils.notifyObservers(TaskStatus.PAUSED,
    				                TaskOperation.PAUSE,
    				                TaskError.NONE,
    				                albumInfo, null, getOperationListener());
    						if(!isOutOfStorage()
    								&& mIsConnected)
    						{
    							autoStart();
    						}
    						return;
    					}
    					break;
    				// AUTO_CLOSE sets WAITING only on the object in memory. The database status is
    				// left as it was.
    				case AUTO_CLOSE:
    					albumInfo.setStatus(Status.WAITING.getStatus());
    					break;
    				// AUTO_MANUAL is the pause sent by start(Album) to make room for a chosen
    				// waiting album. The paused album goes back to WAITING and autoStart picks by
    				// priority.
    				case AUTO_MANUAL:
    					mDatabase.updateStatus(albumInfo, Status.WAITING.getStatus());
    					NotifyUtils.notifyWait(albumInfo, null,
    			                TaskError.NONE, getOperationListener());
    					if(mIsConnected)
    					{
    						autoStart();
    					}
    					return;
    				// ALL sends a wait notification, then falls through to default and still
    				// reaches the notifyPause below.
    				case ALL:
        				mDatabase.updateStatus(albumInfo, Status.WAITING.getStatus());
        					NotifyUtils.notifyWait(albumInfo, null,
        			                TaskError.NONE, getOperationListener());
    				default:
    					break;
    			}
    		}
    		else if(type != PauseMode.MANUAL)
    		{
    			mIsStarted = true;
    			mIsWorking = true;
    		}
    		LogUtils.d(TAG, "notity pasuing task with the result=" + isSuccessful
    				+ " and albumName=" + albumInfo.name);
    		NotifyUtils.notifyPause(albumInfo,
    			null,
    			isSuccessful ? TaskError.NONE : TaskError.UNKOWN,
    			getOperationListener());
    	}
    }

    @Override
    protected void startTaskRequest(StartTaskRequest request)
    {
        // Only marks the downloader as working, and only if the album is still queued and the
        // server reported success. Failures send no notification here.
        OfflineAlbum albumInfo = request.getAlbum();
        if (null != albumInfo)
        {
            boolean isSuccessful = request.isSuccessful();
            if (null != findAlbumByTvQid(albumInfo.tvQid)
                && isSuccessful)
            {
            	mIsWorking = true;
            }
        }
    }

    @Override
    protected void addTaskRequest(AddTaskRequest request)
    {
    	// Each album in the reply that is not already queued is reported to QiyiPingBack, saved to
    	// the database with its definition and extra info, bumps the resume counter, and is filed
    	// into the collections.
    	List<OfflineAlbum> vectorList = request.getAlbums();
        if (null != vectorList)
        {
            boolean isSuccessful = request.isSuccessful();
            if (isSuccessful)
            {
            	boolean startQueue = false;
            	synchronized (mAlbums)
            	{
            		for (OfflineAlbum albumInfo : vectorList)
        			{
            			if (null != findAlbumByTvQid(albumInfo.tvQid))
            			{
            				continue;
            			}
            			// devIndex is 0 when the album's path is on internal storage and 1
            			// otherwise.
            			int devIndex = StorageUtils.isInternalDevice(albumInfo.getPath(), mContext)?0:1;
            			QiyiPingBack.get().addOfflineTask(albumInfo.chnId + "", albumInfo.getDefinite(), albumInfo.tvQid, "1",
            			        devIndex, "");
            			mDatabase.insertAlbum(albumInfo);
            			++mResumeCount;
            			mDatabase.updateDefinition(albumInfo, albumInfo.getDefinite());
            			mDatabase.insertExtraInfo(albumInfo);
            			// The first episode of a series creates the series entry: a display entry
            			// in mAlbums and a one-element episode list. Later episodes are put at the
            			// front of that list without a new display entry.
            			if(albumInfo.isSeries())
            			{
            				if(mEpisodeMap.containsKey(albumInfo.qpId))
            				{
            					offlineAlbums.add(albumInfo);
            					mEpisodeMap.get(albumInfo.qpId).add(0, albumInfo);
            				}
            				else
            				{
            					offlineAlbums.add(albumInfo);
            					mAlbums.add(0, albumInfo);
            					List<OfflineAlbum> episodeList = new ArrayList<OfflineAlbum>();
            					episodeList.add(albumInfo);
            					mEpisodeMap.put(albumInfo.qpId, episodeList);
            				}
            			}
            			else
            			{
            				offlineAlbums.add(albumInfo);
            				mAlbums.add(0, albumInfo);
            			}
            			
            			LogUtils.d(TAG, "handleadd--------------mIsDownloading="
                                + mIsStarted);
            			if (!isOutOfStorage())
            			{
            				// When nothing is downloading, the add is reported and the queue
            				// started once after the loop, and the notifyAdd at the end of the
            				// method is skipped.
            				if (!hasDownloadingTask())
            				{
            					startQueue = true;
            				}
            			}
            			else
            			{
            				LogUtils.d(TAG, "handleAdd------out of storage!");
            				DownloadErrorToaster.notifyError(mContext, "",
                                    Constants.ToastType.OUT_OF_STORAGE);
            			}
        			}
            		// startQueue is true if any new album was filed while nothing was downloading.
            		// If every album was a duplicate, control falls through to the single
            		// notifyAdd below.
            		if (startQueue)
            		{
            			mIsStarted = true;
            			NotifyUtils.notifyAdd(request.getAlbum(),null,
            					isSuccessful ? TaskError.NONE
                                    : TaskError.UNKOWN,
                                getOperationListener());
            			autoStart();
            			return;
            		}
            	}
            }
            if(null != request.getAlbum())
            {
                LogUtils.d(TAG, "handleAdd->>>" + request.getAlbum().name + " size is "
                        + request.getAlbum().getTotalLen());
            }
            TaskError taskError = isSuccessful ? TaskError.NONE
                    : TaskError.UNKOWN;
            NotifyUtils.notifyAdd(request.getAlbum(),null,
                taskError,
                getOperationListener());
        }
    }

    @Override
    protected void onNetDisconnect(final OfflineAlbum album)
    {
        super.onNetDisconnect(album);
    }

    @Override
    synchronized public void start(Album album)
    {
        if (null == album)
        {
            LogUtils.e(TAG, "start(),album is null!");
            NotifyUtils.notifyStart(null, null,
                TaskError.UNKOWN,
                getOperationListener());
        }
        else if (isOutOfStorage())
        {
            // When storage or network is unavailable, the request becomes a toggle: a downloading
            // album is paused and any other queued album is resumed.
            pauseDowload();
            DownloadErrorToaster.notifyError(mContext, "", Constants.ToastType.OUT_OF_STORAGE);
            toggleAlbum(album);
        }
        else if (!isNetworkReady())
        {
            onNetDisconnect(null);
            toggleAlbum(album);
        }
        else
        {
            LogUtils.d(TAG, "mIsDownloading is " + mIsStarted
                    + ", " + album.name + " start at "
                    + System.currentTimeMillis());
            OfflineAlbum albumInfo = findAlbumByTvQid(album.tvQid);
            if (null == albumInfo)
            {
                LogUtils.d(TAG, "start->>>no such task whith tvQid="
                        + album.tvQid);
                NotifyUtils.notifyStart(null, null,
                    TaskError.UNKOWN,
                    getOperationListener());
                return;
            }
            else if (!StorageUtils.isDeviceExist(mContext, albumInfo.getPath()))
            {
                NotifyUtils.notifyStart(albumInfo, null,
                    TaskError.DEVICE_NOT_EXIST,
                    getOperationListener());
                DownloadErrorToaster.notifyError(mContext, "",
                        Constants.ToastType.DEVICE_NOT_EXIST_START);
                return;
            }
            else if (albumInfo.isWaiting() && hasDownloadingTask())
            {
                LogUtils.d(TAG, "start a waiting task " + albumInfo.name);
                if (!StorageUtils.isOutOfStorage(albumInfo.getPath(), mContext))
                {
                    // The chosen album is saved with one below the current highest priority (for
                    // example, 9 gives 8). The highest-priority album is then paused with
                    // AUTO_MANUAL, and pauseTaskRequest requeues it and calls autoStart.
                    int defintion = AlbumUtils.getMaxPriority(getAlbumList());                            
                    defintion = defintion - 1;
                    mDatabase.updatePriority(albumInfo, defintion);
                    OfflineAlbum maxDefintionAlbumInfo = AlbumUtils.getMaxPriorityAlbum(getAlbumList());
                    mQviServer.pauseQviDownload(maxDefintionAlbumInfo, PauseMode.AUTO_MANUAL);
                }
                else
                {
                    DownloadErrorToaster.notifyError(mContext, "",
                            Constants.ToastType.OUT_OF_STORAGE);
                }
                return;
            }
            else if (hasDownloadingTask())
            {
                LogUtils.d(TAG, "there is a album which is downloading");
                toggleAlbum(album);
            }
            else
            {
                mIsStarted = true;
                mIsWorking = true;
                List<Album> alList = new ArrayList<Album>();
                alList.add(album);
                startAlbums(alList);
            }
        }
    }

    @Override
    public void closeDB()
    {
        // The network listener is removed first so that a reconnect cannot restart downloads
        // during shutdown. Each downloading album is then auto-paused before the database closes.
        mNetWorkManager.unRegisterStateChangedListener(mNetStateChangedListener);
        super.pauseDowload();
        List<OfflineAlbum> downloadingAlbums = mDownloadingAlbums;
        for (OfflineAlbum albumInfo : downloadingAlbums)
        {
            autoPauseAlbum(albumInfo);
        }
        super.closeDB();
        // Clearing sInitialized makes the next getInstance call run init again on this instance.
        sInitialized = false;
        unregisterMediaReceiver();
        if (Constants.DownloadServer.QSV == sDownloadServer)
        {
            StopQSVLoaderServer();
        }
    }

    public void getEpisodeAlbumsAsync(String pid, int pageIndex, int pageSize)
    {
        // The episode query goes to the QVI or QSV server matching sDownloadServer; any other
        // value does nothing.
        switch (sDownloadServer)
        {
            case QVI:
                mQviServer.getQviEpisodeTasks(pid, pageIndex, pageSize);
                break;
            case QSV:
                mQsvServer.getEpisodeTasks(pid, pageIndex, pageSize);
                break;
        }
    }
    
    @Override
    protected void stopAllTasks()
    {
        // Only clears the checking flag; running downloads are not paused here.
        mIsChecking = false;
    }

    @Override
    protected String buildTaskParams(List<OfflineAlbum> list,
        OperationType operationType)
    {
    	// Every task built by this downloader is tagged as TaskType.OFFLINE_4K.
    	return OfflineTaskJsonBuilder.buildTaskJson(list, operationType, TaskType.OFFLINE_4K);
    }

    @Override
    protected boolean isOutOfStorage()
    {
        // This override always reports enough storage, so for this class the out-of-storage
        // branches are decided by other checks, such as StorageUtils in start(Album).
        return false;
    }

    /**
     * A tvQid that is not queued does nothing. A downloading album is paused and any other album
     * is resumed.
     */
    private void toggleAlbum(Album album)
    {
        OfflineAlbum albumInfo = findAlbumByTvQid(album.tvQid);
        if (null != albumInfo)
        {         
        	if (albumInfo.isDownloading())
            {
                pause(albumInfo);
            }
            else
            {
                resumeAlbum(albumInfo);  
            }
        }
    }
    
    /**
     * Removes only the first display entry with this qpId, since a series has a single entry in
     * mAlbums. Callers hold the mAlbums lock.
     */
    private void removeTaskByQpId(String qpId)
    {
		int len = mAlbums.size();
		for(int i = 0; i < len; i++) {
			if(mAlbums.get(i).qpId.equals(qpId)){
				mAlbums.remove(i);
				break;
			}
		}
    }
    
    private void removeSeriesByQpId(String qpId)
    {
        synchronized (mAlbums)
        {
            
            mEpisodeMap.remove(qpId);
            removeTaskByQpId(qpId);
            removeAlbumsByQpId(qpId, offlineAlbums);
        }
    }   
    
    private void removeAlbumsByQpId(String qpId, List<OfflineAlbum> list)
    {
        // After a removal, i is stepped back so the element that shifted into slot i is checked
        // too. For example, [A(q1), B(q1), C(q2)] minus q1 leaves [C].
        for(int i = 0; i < list.size(); i++) {
            if(list.get(i).qpId.equals(qpId)){
                list.remove(i);
                i--;
            }
        }
    }
    
    private void pauseAll()
    {
        LogUtils.d(TAG, "pasueAll->>> downloading list size is "
                + mDownloadingAlbums.size());
        // Each downloading album is paused with mode ALL, which pauseTaskRequest handles by saving
        // WAITING and sending a wait notification.
        List<OfflineAlbum> downloadingAlbums = mDownloadingAlbums;
        for (OfflineAlbum albumInfo : downloadingAlbums)
        {
            mQviServer.pauseQviDownload(albumInfo, PauseMode.ALL);
        }
    }
    
    private void loadAlbumsAsync(final boolean init, final int pageIndex,
        final int pageSize)
    {
        // The whole load runs on a new thread while holding the mAlbums lock, so other users of
        // the lists wait until it finishes.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                synchronized (mAlbums)
                {
                    if (init)
                    {
                        mDatabase = new AlbumDatabase(
                            mContext, mSavePath, true);                            
                        // The query result replaces the offlineAlbums reference instead of filling
                        // the old list, so this must run under the same lock as the other readers.
                        offlineAlbums = mDatabase.queryAlbums(
                            SelectType.SELECT_ALL, 1, mSavePath);                                              
                        HashMap<String, Frame> frameMap = TaskRequestFactory.getFrameMap(mContext);
            	        // Saved albums get their frame data refreshed and are grouped into display
            	        // entries and series lists. With nothing saved, the stored frames are
            	        // reset.
            	        if(offlineAlbums.size() > 0)
            	        {
            	            AlbumUtils.refreshAlbums(offlineAlbums, frameMap, mContext);          	           
            	            AlbumUtils.groupAlbums(offlineAlbums, mAlbums, mEpisodeMap);
            	        }
            	        else
            	        {
            	            TaskRequestFactory.resetFrames(mContext);
            	        }
                        LogUtils.d(TAG, "loadAlbumAsync init album size is "
                                + mAlbums.size());
                        // The resume counter continues from the highest value in the database, so
                        // new resumes rank above older saved ones.
                        mResumeCount = mDatabase.getMaxResumeCount(1);
                        mNetWorkManager.registerStateChangedListener(mNetStateChangedListener);
                        registerMediaReceiver();
                    }                   
                    else
                    {
                        LogUtils
                                .d(TAG,
                                        "loadAlbumAsync album size is "
                                                + mAlbums.size());
                        if (null != offlineAlbums)
                        {
                            for (OfflineAlbum albumInfo : offlineAlbums)
                            {
                                LogUtils
                                        .d(TAG,
                                            "loadAlbumAsync->>>albumInfo="
                                                    + AlbumFactory
                                                            .toDebugString(albumInfo));
                            }
                        }
                        // A non-initial load asks for the requested page through getTasks in
                        // MANUAL query mode.
                        getTasks(1, QueryMode.MANUAL, pageIndex,
                            pageSize);
                    }
                }
            }
        }).start();
    }
    
    
   
    final void resumeIfIdle()
    {
        // Starts the queue only when nothing is downloading and no check is in progress. The flags
        // are set before autoStart.
        if(!hasDownloadingTask()
                && !mIsChecking)
        {
            mIsStarted = true;
            mIsWorking = true;
            autoStart();
        }
    }

    /**
     * Thread whose looper runs mediaReceiver, so mount events are handled off the main thread. It
     * is created on register and quit on unregister.
     */
    private HandlerThread mMediaHandlerThread = null;

    /**
     * On any mount or unmount, every album's frame data is refreshed and listeners receive the
     * full list. A mount also restarts an idle queue.
     */
    BroadcastReceiver mediaReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            synchronized (mAlbums)
            {
                LogUtils.d(TAG, "usb action:" + intent.getAction());
                HashMap<String, Frame> frameMap = TaskRequestFactory.getFrameMap(mContext);
                AlbumUtils.refreshAlbums(offlineAlbums, frameMap, mContext);
                if (Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()))
                {
                	resumeIfIdle();          	
                }             
                NotifyUtils.notifyAlbumUpdate(getAlbumList(), getOperationListener());
            }
        }
    };
    
    final void registerMediaReceiver()
    {
    	try
    	{
	        IntentFilter sdFilter = new IntentFilter();
	        sdFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
	        sdFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
	        HandlerThread handlerThread = new HandlerThread(TAG);
	        handlerThread.start();
	        mMediaHandlerThread = handlerThread;
	        // Media mount broadcasts carry a file: URI, and an IntentFilter with actions but no
	        // data scheme does not match intents that have data, so the scheme is required.
	        sdFilter.addDataScheme("file");
	        mContext.registerReceiver(mediaReceiver, sdFilter, null, new Handler(
	            handlerThread.getLooper()));
    	}
    	catch(Exception ex) {ex.printStackTrace();}
    }
    
    private void unregisterMediaReceiver()
    {
    	try{
    		// Unregistering a receiver that was never registered throws, which is caught here so
    		// that the handler thread is still quit.
    		mContext.unregisterReceiver(mediaReceiver);
    	}
    	catch(Exception ex) {ex.printStackTrace();}
    	if (null != mMediaHandlerThread)
    	{
    		mMediaHandlerThread.quit();
    		mMediaHandlerThread = null;
    	}
    }
}
