/*
 * Opens the old database read-only and copies its collect and history rows into fresh lists. Each
 * getter opens its own connection through open and closes it in a finally block, so the getters
 * can be called in any order or more than once. A null result means the file is absent. An empty
 * or short list means there were no rows, or a read failed partway.
 */
package com.obbetia.skyclientcenter.base.provider;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obbetia.skyclientcenter.history.HistoryData;
import com.obbetia.webSDK.webservice.resource.EpgChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The database of app versions before 8 ("SkyDatabase.db": live channel favourites and viewing
 * history), read once when SkyMobile.db is upgraded. Without that file both lists are null.
 */
public class SkyDatabase {
	public static final String NAME = "SkyDatabase.db";
	private final File file;

	public SkyDatabase(Context context) {
		file = context.getDatabasePath(NAME);
	}

	/**
	 * Reads each collect row's six columns by position into an EpgChannel. A failure is printed,
	 * and the rows read before it are still returned.
	 */
	public List<EpgChannel> getOldCollectData() {
		SQLiteDatabase db = open();
		if (db == null) {
			return null;
		}
		List<EpgChannel> list = new ArrayList<EpgChannel>();
		try {
			Cursor c = db.rawQuery("SELECT ch_id, ch_name, ch_img, ch_url, pg_name, start_time FROM collect", null);
			while (c.moveToNext()) {
				EpgChannel ch = new EpgChannel();
				ch.ch_id = c.getString(0);
				ch.ch_name = c.getString(1);
				ch.ch_img = c.getString(2);
				ch.ch_url = c.getString(3);
				ch.pg_name = c.getString(4);
				ch.start_time = c.getString(5);
				list.add(ch);
			}
			c.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			// Closing here releases the database whether the loop finished or threw.
			db.close();
		}
		return list;
	}

	public List<HistoryData> getOldHistoryData() {
		SQLiteDatabase db = open();
		if (db == null) {
			return null;
		}
		List<HistoryData> list = new ArrayList<HistoryData>();
		try {
			Cursor c = db.rawQuery("SELECT url, title, date, currentTime, source FROM history", null);
			while (c.moveToNext()) {
				HistoryData h = new HistoryData();
				h.setUrl(c.getString(0));
				h.setTitle(c.getString(1));
				h.setDate(c.getString(2));
				// currentTime is the one column read as an int. The other four are copied as
				// strings.
				h.setCurrentTime(c.getInt(3));
				h.setSource(c.getString(4));
				list.add(h);
			}
			c.close();
		} catch (RuntimeException e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		return list;
	}

	private SQLiteDatabase open() {
		// OPEN_READONLY does not create a missing database, so this check returns null instead of
		// letting openDatabase fail on a file that was never written.
		if (!file.exists()) {
			return null;
		}
		return SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
}
