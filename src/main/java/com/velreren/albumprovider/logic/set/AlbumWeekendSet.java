/*
 * Serves the offline albums of the weekend-cinema download task in pages. loadDataAsync stores the
 * page, page size and callback in fields, registers this set as an Observer of the WeekendCinema
 * task and asks the task for its list. update then receives DownloadResponse notifications; on
 * GET_TASK_DONE it converts the offline albums, cuts out the stored page and unregisters. Because
 * the request values live in fields, a second call made before the response arrives replaces the
 * page and callback that the response is delivered to.
 */
package com.velreren.albumprovider.logic.set;

import com.velreren.albumprovider.base.IAlbumCallback;
import com.velreren.albumprovider.base.IAlbumSet;
import com.velreren.albumprovider.base.IChannelLabelsCallback;
import com.velreren.albumprovider.model.QAlbum;
import com.velreren.albumprovider.model.QLayoutKind;
import com.velreren.albumprovider.model.Tag;
import com.velreren.albumprovider.private_.DownloadHelper;
import com.velreren.tvapi.tv2.model.Album;
import com.velreren.tvapi.vrs.IVrsCallback;
import com.velreren.tvapi.vrs.result.ApiResultChannelPlayList;
import com.velreren.video.api.ApiException;
import com.velreren.video.downloader.DownloadResponse;
import com.velreren.video.downloader.model.OfflineAlbum;
import com.velreren.video.downloader.task.TaskInfo.TaskOperation;
import com.velreren.video.downloader.task.TaskInfo.TaskStatus;
import com.velreren.video.downloader.type.WeekendCinema;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class AlbumWeekendSet implements IAlbumSet, Observer {

	private int page = 1;
	private int pageSize = 0;
	private int albumCount = 0;
	private IAlbumCallback callback;

	@Override
	public String getTagId() {
		return null;
	}

	@Override
	public String getTagName() {
		return null;
	}

	@Override
	public int getAlbumCount() {
		return albumCount;
	}

	@Override
	public QLayoutKind getLayoutKind() {
		return QLayoutKind.OFFLINE;
	}

	@Override
	public boolean isAggregation() {
		return false;
	}

	@Override
	public void loadDataAsync(int page, int pageSize, IAlbumCallback callback) {
		if (callback == null) {
			throw new NullPointerException("A callback is needed for AlbumProvider");
		}

		this.page = page;
		this.pageSize = pageSize;
		this.callback = callback;
		// With no weekend-cinema task the failure is reported at once and no observer is
		// registered.
		WeekendCinema mWeekendCinemaTask = DownloadHelper.getInstance().getWeekendCinema();
		if (mWeekendCinemaTask == null) {
			ApiException apiException = new ApiException("downloader is null!!!");
			this.callback.onFailure(this.page, apiException);
		} else {
			// Registered before getTaskAsync, so a notification raised by that request reaches
			// this set.
			mWeekendCinemaTask.addObserver(this);
			mWeekendCinemaTask.getTaskAsync(1);
		}
	}
	
	@Override
	public void update(Observable observable, Object obj) {
		DownloadResponse downloadResponse = (DownloadResponse) obj;
		TaskStatus status = downloadResponse.getStatus();
		TaskOperation op = downloadResponse.getOperation();
		// A finished task delivers data, and a GET_TASK operation that has not finished counts as
		// a failure. An ERROR status from any other operation matches neither inner branch, so
		// nothing is reported and the observer stays registered.
		if (status == TaskStatus.GET_TASK_DONE || status == TaskStatus.ERROR || op == TaskOperation.GET_TASK) {
			if (status == TaskStatus.GET_TASK_DONE) {
				// Unregistering first keeps later notifications from delivering the same page
				// again.
				observable.deleteObserver(this);
				List<OfflineAlbum> albumList = downloadResponse.getOfflineAlbums();
				// A null list is treated as empty: albumCount becomes 0 and page 1 (startIndex 0,
				// not greater than 0) succeeds with an empty list.
				if (albumList == null) {
					albumList = new ArrayList<OfflineAlbum>();
				}
				albumCount = albumList.size();
				List<Album> resultList = QAlbum.loadOfflineAlbum(albumList);
				int page = this.page;
				int pageSize = this.pageSize;
				IAlbumCallback callback = this.callback;
				if (callback == null) {
					throw new NullPointerException("A callback is needed for AlbumProvider");
				}
				
				int albumCount = resultList.size();
				// Pages are 1-based. With 25 albums and pageSize 10, page 3 gives indices 20 to
				// 30, clamped to 20–25, which is 5 albums. Page 4 starts at 30, which is greater
				// than 25, so it fails.
				int startIndex = (page - 1) * pageSize;
				int endIndex = page * pageSize;
				if (startIndex > albumCount) {
					ApiException apiException = new ApiException("Data out of range.");
					callback.onFailure(page, apiException);
				} else {
					resultList = resultList.subList(startIndex, endIndex > resultList.size()?resultList.size():endIndex);
					// filter runs after slicing, so page boundaries are computed on the unfiltered
					// list.
					callback.onSuccess(page, QAlbum.filter(resultList));
				}
			}
			else if(op == TaskOperation.GET_TASK)
			{
				observable.deleteObserver(this);
				ApiException apiException = new ApiException("request fail!!!");
				this.callback.onFailure(this.page, apiException);
			}
		}
	}

	 
    @Override
    public void loadDataAsync(int page, int pageSize,
    		IVrsCallback<ApiResultChannelPlayList> callback) {
    	
    }

    @Override
    public List<Tag> getTagList() {
        return null;
    }

    @Override
    public boolean isRunPlayList() {
        return false;
    }

    @Override
    public String getBackground() {
        return null;
    }

    @Override
    public void loadDataAsync(IChannelLabelsCallback callback, Tag subTag) {
    }
    
    @Override
    public IAlbumSet getSearchAlbumSet(Tag subTag) {
        return null;
    }

    @Override
    public int getSearchCount() {
        return albumCount;
    }

}
