/*
 * Shows the number of images, videos and audio files in external storage in three TextViews and
 * keeps them current. The constructor registers one content observer per kind, then starts one
 * thread per kind. Each thread counts with a store query and posts the result to a
 * MediaCountHandler, which updates the views on the thread that built this object. Each change
 * notification starts a new thread for that kind only. unregisterObservers must be called when the
 * views go away.
 */
package com.obbetia.skyclientcenter.local.media;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.TextView;

public class MediaCounter
{
	/**
	 * These values double as Message.what codes and must match the cases in MediaCountHandler.
	 */
	private final int imageType = 0;
	private final int videoType = 1;
	private final int audioType = 2;

	Context context;
	TextView imageCountView;
	TextView videoCountView;
	TextView audioCountView;

	ImageObserver imageObserver;
	VideoObserver videoObserver;
	AudioObserver audioObserver;

	int imageCount = 0;

	/**
	 * The no-argument Handler constructor binds the handler to the creating thread's looper, so
	 * the counter must be built on a thread that has one, normally the UI thread.
	 */
	private Handler handler = new MediaCountHandler(
			this);

	public MediaCounter(Context context, TextView imageCount,
			TextView videoCount, TextView audioCount)
	{
		this.context = context;
		this.imageCountView = imageCount;
		this.videoCountView = videoCount;
		this.audioCountView = audioCount;
		registerObservers();

		startCountThreads();
	}

	private void startCountThreads()
	{
		new CountThread(imageType).start();
		new CountThread(videoType).start();
		new CountThread(audioType).start();
	}

	private void registerObservers()
	{
		// Each observer gets a Handler on this thread, so onChange runs here and does nothing but
		// spawn a worker thread.
		audioObserver = new AudioObserver(new Handler());
		imageObserver = new ImageObserver(new Handler());
		videoObserver = new VideoObserver(new Handler());
		// notifyForDescendants is false, so a change reported only on a single item's URI beneath
		// a collection does not reach these observers.
		context.getContentResolver().registerContentObserver(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, false, audioObserver);
		context.getContentResolver().registerContentObserver(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, imageObserver);
		context.getContentResolver().registerContentObserver(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI, false, videoObserver);
	}

	public void unregisterObservers()
	{
		if (audioObserver != null)
		{
			context.getContentResolver().unregisterContentObserver(audioObserver);
		}

		if (imageObserver != null)
		{
			context.getContentResolver().unregisterContentObserver(imageObserver);
		}
		if (videoObserver != null)
		{
			context.getContentResolver().unregisterContentObserver(videoObserver);
		}
	}

	private class CountThread extends Thread
	{
		private int queryType;

		public CountThread(int type)
		{
			queryType = type;
		}

		@Override
		public void run()
		{
			int count = 0;
			switch (queryType)
			{
			case imageType:
				count = countImages(context);
				break;
			case videoType:
				count = countVideos(context);
				break;
			case audioType:
				count = countAudio(context);
				break;
			}
			// obtainMessage(what) gives a message aimed at handler; sendToTarget queues it on the
			// handler's thread.
			Message message = handler.obtainMessage(queryType);
			message.arg1 = count;
			message.sendToTarget();
		}
	}

	private class AudioObserver extends ContentObserver
	{

		public AudioObserver(Handler handler)
		{
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange)
		{

			new CountThread(audioType).start();

		}

	}

	private class ImageObserver extends ContentObserver
	{
		public ImageObserver(Handler handler)
		{
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange)
		{
			new CountThread(imageType).start();
		}
	}

	private class VideoObserver extends ContentObserver
	{

		public VideoObserver(Handler handler)
		{
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange)
		{

			new CountThread(videoType).start();
		}

	}

	public int countImages(Context context)
	{
		String[] projection =
		{ MediaStore.Images.Media._ID };

		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null,
					null, null);
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		int count = 0;
		try
		{
			if (cursor != null)
			{

				// Any failure in the query or the count leaves the count at 0.
				count = cursor.getCount();
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
		// This write happens on the worker thread; the handler sets imageCount again on its own
		// thread when the message arrives.
		imageCount = count;
		return count;
	}

	public int countVideos(Context context)
	{
		String[] projection =
		{ MediaStore.Images.Media._ID };

		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null,
					null, null);
			if (cursor != null)
			{
				int count = cursor.getCount();
				// Returning inside try still runs finally, so the cursor is closed.
				return count;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return 0;
	}

	/**
	 * Counts audio files that are at least one second long.
	 */
	public int countAudio(Context context)
	{
		String[] projection;
		int count = 0;

		projection = new String[]
		{ MediaStore.Audio.AudioColumns.DURATION };

		Cursor cursor = null;
		try
		{
			cursor = context.getContentResolver().query(
					MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null,
					MediaStore.Audio.Media.DATE_ADDED + " desc");

			// A null cursor throws here and is caught, giving 0; rows come in date-added order,
			// but only their durations, in milliseconds, matter.
			while (cursor.moveToNext())
			{
				if (cursor.getLong(0) >= 1000)
				{
					count++;
				}
			}

		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		return count;
	}

	public int getImageCount()
	{
		return imageCount;
	}
}
