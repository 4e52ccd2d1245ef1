/*
 * Opens the app's SQLite database, named "database" at version 1 unless a caller passes another
 * name or version. On first creation it builds the slave table through SlaveDB.SlaveDatabaseInit.
 */
package com.quaritra.iot.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {
	
	private static final int VERSION = 1;

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	public DatabaseHelper(Context context) {
		// Every shorter constructor ends in the four-argument one with a null CursorFactory, so
		// SQLite uses its default cursors.
		this(context, "database", VERSION);
	}

	public DatabaseHelper(Context context, String name) {
		this(context, name, VERSION);
	}

	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		Log.d("vz", "db.ver:"+db.getVersion());
		SlaveDB.SlaveDatabaseInit(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("update a Database");
		Log.d("vz","onUpgrade");
		// Visits each version step from oldVersion+1 up to newVersion; no step has a case yet, so
		// an upgrade leaves the schema unchanged.
		for(int i=(oldVersion+1);i<=newVersion;i++){
			switch (i) {
			
			default:
				break;
			}
		}
		
	}

	/**
	 * The empty override keeps SQLiteOpenHelper from throwing when the stored version is higher,
	 * and leaves the schema as it is.
	 */
	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
