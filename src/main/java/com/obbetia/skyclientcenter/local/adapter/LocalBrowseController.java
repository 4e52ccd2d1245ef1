/*
 * Builds and caches the local-media browse page for a fragment. Only the video page (index 1) is
 * built; the other indices show a toast and yield null. The first request for the video page
 * inflates its layout and starts a VideoListTask that fills it using the shared bitmap cache. It
 * also watches the external video store, so each change starts a fresh task on the same layout.
 * release must be called when the page goes away, to unregister the watcher, stop the latest task
 * and empty the cache.
 */
package com.obbetia.skyclientcenter.local.adapter;

import android.content.Context;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.obbetia.irredkey.statistics.DeviceInfo;
import com.obbetia.skyclientcenter.local.video.VideoListTask;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.concurrent.Executors;

public class LocalBrowseController {
	private View contentView;
	private Context context;
	private ContentObserver imageObserver,videoObserver,mediaObserver;
	private VideoListTask loadTask;
	/**
	 * Soft references let the system reclaim cached bitmaps under memory pressure; the map is
	 * handed to every VideoListTask this controller creates.
	 */
	private HashMap<String ,SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>(30);

	private Fragment fragment;
	public LocalBrowseController(Fragment fragment) {
		this.fragment= fragment;
		// context is the fragment's activity at construction time, so the controller must be built
		// while the fragment is attached.
		this.context = fragment.getActivity();
	}
	/**
	 * 获取指定位置的view
	 * 
	 * @param index
	 *            0：图片浏览 1：视频浏览2:音乐浏览
	 * @return View
	 */
	public View getView(int index) {
		View view = null;
		switch (index) {
		case 0:
			ToastUtils.showGlobalShort("PictureBrowseAsyncTask not imp");
			break;
		case 1:
			// contentView works as a build-once flag: a later call with index 1 skips inflation,
			// the task and the observer registration, and returns the same view.
			if (contentView == null) {
				contentView = LayoutInflater.from(context).inflate(
						R.layout.local_list_activity, null);
				loadTask = new VideoListTask(fragment, (LinearLayout) contentView, bitmapCache);
				// executeOnExecutor exists only from API 11; each start gets its own new cached
				// thread pool.
				if (DeviceInfo.getInstance().sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
					loadTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
				} else {
					loadTask.execute(new Void[0]);
				}
				mediaObserver = new MediaChangeObserver(new Handler());
				context.getContentResolver().registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, mediaObserver);
			}
			view = contentView;
			break;
		case 2:
			ToastUtils.showGlobalShort("MusicBrowseAsyncTask not imp");
			break;
		}
		return view;
	}
	/**
	 * 
	 * 释放一些资源
	 */
	public void release() {
		if (mediaObserver != null) {
			context.getContentResolver().unregisterContentObserver(mediaObserver);
		}
		if (imageObserver != null) {
			context.getContentResolver().unregisterContentObserver(imageObserver);
		}
		if (videoObserver != null) {
			context.getContentResolver().unregisterContentObserver(videoObserver);
		}
		if (loadTask != null) {
			loadTask.cancelLoading();
		}
		bitmapCache.clear();
	}
	/**
	 * 监听视频改变的Observer
	 * 
	 */
	private class MediaChangeObserver extends ContentObserver{

		public MediaChangeObserver(Handler handler) {
			super(handler);
		}
		@Override
		public void onChange(boolean selfChange) {
			// Replaces loadTask, so release cancels only the most recent task; any exception while
			// starting it is caught and ignored.
			loadTask = new VideoListTask(fragment,(LinearLayout)contentView,bitmapCache);
			try {
				if (DeviceInfo.getInstance().sdkInt >= Build.VERSION_CODES.HONEYCOMB) {
					loadTask.executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
				} else {
					loadTask.execute(new Void[0]);
				}
			} catch (Exception e) {
			}
		}
	}
}
