/*
 * Holds a process-wide static snapshot of the device's external images grouped by album, plus a
 * thumbnail path per image id. reload clears everything and queries the image store, newest first,
 * to fill the album lists and sort the album names. It then queries the thumbnail store. Readers
 * get the live collections directly, so a reload changes what earlier callers already hold.
 */
package com.obbetia.skyclientcenter.local.media;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.obbetia.skyclientcenter.base.bean.ImageData;
import com.obbetia.skyclientcenter.local.bean.LocalImageBean;
import com.obbetia.skyclientcenter.local.bean.LocalImageThumbnail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ImageRepository
{

	private static List<String> albumNames = new ArrayList<String>();
	public static HashMap<String, ArrayList<ImageData>> albumImages = new HashMap<String, ArrayList<ImageData>>();

	public static HashMap<Integer, LocalImageThumbnail> thumbnails = new HashMap<Integer, LocalImageThumbnail>();

	public static List<String> getAlbumNames()
	{
		return albumNames;
	}

	public static HashMap<String, ArrayList<ImageData>> getAlbumImages()
	{
		return albumImages;
	}

	/**
	 * Clearing first matters because loadImageAlbums and loadThumbnails add to the static
	 * collections instead of replacing them.
	 */
	public static void reload(Context context)
	{
		albumNames.clear();
		albumImages.clear();
		thumbnails.clear();
		loadImageAlbums(context);
		loadThumbnails(context);
	}

	/**
	 * Returns a fresh map of the same images as LocalImageBean lists, while filling the static
	 * albumNames and albumImages as a side effect; returns null when the query gives no cursor.
	 */
	public static HashMap<String, List<LocalImageBean>> loadImageAlbums(
			Context context)
	{
		HashMap<String, List<LocalImageBean>> albumMap = null;
		String[] projects =
		{ MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.SIZE, MediaStore.Images.Media.DATE_TAKEN };
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projects, null, null,
				MediaStore.Images.Media.DATE_TAKEN + " desc");
		if (cursor == null)
			return null;
		albumMap = new HashMap<String, List<LocalImageBean>>();
		// Each row goes into its album (bucket), in both forms; albums are named in order of first
		// appearance, newest image first.
		while (cursor.moveToNext())
		{
			LocalImageBean bean = new LocalImageBean();
			bean.id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
			bean.data = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			bean.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE));
			bean.bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
			bean.size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
			// DATE_TAKEN holds milliseconds since the epoch.
			bean.takeTime = new java.sql.Date(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN)));
			ImageData image = new ImageData();
			image.id = bean.id;
			image.data = bean.data;
			image.tittle = bean.title;
			image.bucketName = bean.bucketName;
			if (!albumMap.containsKey(bean.bucketName))
			{
				albumNames.add(bean.bucketName);
				albumMap.put(bean.bucketName, new ArrayList<LocalImageBean>());
				albumImages.put(bean.bucketName, new ArrayList<ImageData>());
			}
			albumMap.get(bean.bucketName).add(bean);
			albumImages.get(bean.bucketName).add(image);
		}
		if (cursor != null)
			cursor.close();

		// The sort must come after the loop, since the comparator reads album sizes from
		// albumImages; the preferred album is the name stored under this key in the "SP"
		// preferences.
		String s = context.getSharedPreferences("SP", Context.MODE_PRIVATE)
				.getString("ALBUM_NAME_LASH_OPEN", "");
		Collections.sort(albumNames, new AlbumOrderComparator(s));
		return albumMap;
	}

	public static HashMap<Integer, LocalImageThumbnail> loadThumbnails(
			Context context)
	{
		HashMap<Integer, LocalImageThumbnail> map = null;

		String[] projects =
		{ MediaStore.Images.Thumbnails.IMAGE_ID,
				MediaStore.Images.Thumbnails.DATA,
				MediaStore.Images.Thumbnails.KIND };
		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projects,
				null, null, null);

		LocalImageThumbnail thumbnail;

		if (cursor == null)
			return null;

		while (cursor.moveToNext())
		{
			thumbnail = new LocalImageThumbnail();
			thumbnail.id = cursor.getInt(cursor
					.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
			thumbnail.path = cursor.getString(cursor
					.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
			thumbnail.kind = cursor.getInt(cursor
					.getColumnIndex(MediaStore.Images.Thumbnails.KIND));
			// The store can list several thumbnail kinds for one image; only the first row seen
			// for each image id is kept.
			if (!thumbnails.containsKey(thumbnail.id))
				thumbnails.put(thumbnail.id, thumbnail);
		}

		if (cursor != null)
			cursor.close();

		// Returns the static map itself, so callers see later reloads.
		map = thumbnails;

		return map;
	}

	public static String getThumbnailPath(ImageData data)
	{
		// Ids are narrowed to int to match the map key; the full image path is returned when no
		// thumbnail is known.
		int id = (int) data.id;
		LocalImageThumbnail t = thumbnails.get(id);
		return t == null ? data.data : t.path;
	}

	public static String getThumbnailPathById(long id)
	{
		LocalImageThumbnail t = thumbnails.get((int) id);
		// Unlike getThumbnailPath, this yields null when the id has no thumbnail.
		return t == null ? null : t.path;
	}

}
