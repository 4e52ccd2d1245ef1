/*
 * Keeps DeviceInfo records as rows of the slave table, one SlaveDB object per row, keyed by its id
 * field. An object is filled from a cursor row (getAll does this for every row) or from a
 * DeviceInfo. insert assigns the row id, and update, load and delete then act on that id. Passing
 * new device data to set writes it back only when the status value, master ID or master IP
 * changed. DatabaseHelper creates the table through SlaveDatabaseInit.
 */
package com.quaritra.iot.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.priderio.core.DeviceInfo;
import com.b.e.registry.IpUtil;

import java.util.ArrayList;

/**
 * One row of the "slave" table, holding the DeviceInfo fields. Each instance opens its own
 * helper.
 */
public class SlaveDB extends DeviceInfo {
	public static final String TableName = "slave";

	private DatabaseHelper dbHelper;
	private SQLiteDatabase dbr;
	private SQLiteDatabase dbw;
	private String TAG="SlaveDB";

	public SlaveDB(Context context) {
		dbHelper = new DatabaseHelper(context);
		dbw = dbHelper.getWritableDatabase();
		dbr = dbHelper.getReadableDatabase();
	}

	/**
	 * getAll uses this for each row, so the cursor must already be positioned on that row.
	 */
	public SlaveDB(Context context, Cursor cursor) {
		dbHelper = new DatabaseHelper(context);
		dbw = dbHelper.getWritableDatabase();
		dbr = dbHelper.getReadableDatabase();

		setClassValues(this, cursor);
	}

	/**
	 * Copies deviceInfo in through set. Because id is still -1, the update that set may trigger
	 * writes nothing.
	 */
	public SlaveDB(Context context, DeviceInfo deviceInfo) {
		this(context);

		set(deviceInfo);
	}

	/**
	 * -1 marks a record not yet inserted. update skips it, and insert replaces it with the new row
	 * id.
	 */
	private long id = -1;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public void set(DeviceInfo deviceInfo) {
		// isupdate ends true only when the status bytes, master ID and master IP all equal the
		// current values. The row is written only when it ends false.
		boolean isupdate = false;
		
		    
	   
			Log.d(TAG, "Slave---"+deviceInfo.getState());
			isupdate= IpUtil.arraysEqual(deviceInfo.getStatusValue(), getStatusValue());
	
		
		if (isupdate) {
			isupdate = getMasterID().equals(deviceInfo.getMasterID());
		}
		if (isupdate) {
			isupdate = getMasterIP().equals(deviceInfo.getMasterIP());
		}
		// The new values are copied in before update, so the write stores them.
		super.set(deviceInfo);
		if (!isupdate) {
			// 更新
			Log.d(TAG, "isupdate:"+id);
			update();
		}
	}

	/**
	 * Called from DatabaseHelper.onCreate. Any SQL error is only logged, so a failed create leaves
	 * no table and no exception reaches the caller.
	 */
	public static void SlaveDatabaseInit(SQLiteDatabase db) {
		try {
			final String SLAVE_TABLE_CREATE = "create table "
					+ TableName
					+ "("
					+ "id integer primary key autoincrement, "
					+ "slave_func integer,"
					+ "slave_name text,"
					+ "slave_status integer,"
					+ "slave_status_value BLOB,"
					+ "slave_state integer,"
					+ "slave_type integer,"
					+ "slave_version integer,"
					+ "slave_id text,"
					+ "master_id text," + "master_ip text" + ")";

			db.execSQL(SLAVE_TABLE_CREATE);
		} catch (Exception e) {
			Log.d("vz", e.toString());
		}
	}

	private ContentValues getContentValues() {
		ContentValues cv = new ContentValues();

		cv.put("slave_func", getFunction());
		cv.put("slave_name", getName());
		cv.put("slave_status", getStatus());
		cv.put("slave_status_value", getStatusValue());
		cv.put("slave_state", getState());
		cv.put("slave_type", getType());
		cv.put("slave_version", getVersion());
		cv.put("slave_id", getSlaveID());
		cv.put("master_id", getMasterID());
		cv.put("master_ip", getMasterIP());

		return cv;
	}

	/**
	 * Reads each column by name, so the column order in the table does not matter.
	 */
	private void setClassValues(SlaveDB slaveDB, Cursor cursor) {

		slaveDB.id = cursor.getLong(cursor.getColumnIndex("id"));

		slaveDB.setFunction(cursor.getInt(cursor
				.getColumnIndex("slave_func")));
		slaveDB.setName(cursor.getString(cursor.getColumnIndex("slave_name")));
		slaveDB.setStatus(cursor.getInt(cursor
				.getColumnIndex("slave_status")));
		slaveDB.setStatusValue(cursor.getBlob(cursor
				.getColumnIndex("slave_status_value")));
		slaveDB.setState(cursor.getInt(cursor
				.getColumnIndex("slave_state")));
		slaveDB.setType(cursor.getInt(cursor.getColumnIndex("slave_type")));
		slaveDB.setVersion(cursor.getInt(cursor
				.getColumnIndex("slave_version")));
		slaveDB.setSlaveID(cursor.getString(cursor
				.getColumnIndex("slave_id")));
		slaveDB.setMasterID(cursor.getString(cursor
				.getColumnIndex("master_id")));
		slaveDB.setMasterIP(cursor.getString(cursor
				.getColumnIndex("master_ip")));

	}

	/**
	 * Opens a separate helper just for this read and closes it afterwards; each SlaveDB it returns
	 * still opens its own helper. An empty table gives an empty list.
	 */
	public static ArrayList<Object> getAll(Context context) {
		DatabaseHelper d;
		SQLiteDatabase selectDatabase;

		d = new DatabaseHelper(context);
		selectDatabase = d.getReadableDatabase();

		Cursor c = selectDatabase.rawQuery("SELECT * FROM " + TableName, null);
		ArrayList<Object> slaveList = new ArrayList<Object>();
		while (c.moveToNext()) {
			SlaveDB slaveDB = new SlaveDB(context, c);

			slaveList.add(slaveDB);
		}
		c.close();
		d.close();

		return slaveList;
	}

	/**
	 * Refills the fields from the row with this id. With no such row it returns false and leaves
	 * the fields untouched.
	 */
	public boolean load() {
		boolean bRet = false;
		
		
		Cursor cursor = dbr.rawQuery("SELECT * FROM " + TableName + " WHERE "
				+ "id" + " = ?",
				new String[] { ""+id });

		if (cursor.getCount() == 0) {
			cursor.close();
		} else {
			bRet = true;
			cursor.moveToNext();
			setClassValues(this, cursor);
			cursor.close();
		}

		return bRet;
	}

	/**
	 * Writes all fields only when id is not -1 and a row with that id exists; otherwise it does
	 * nothing.
	 */
	public void update() {
		Cursor cursor = dbr.rawQuery("SELECT * FROM " + TableName + " WHERE "
				+ "id" + " = ?",
				new String[] {""+ id });

		if (cursor.getCount() == 0||id == -1) {
			cursor.close();
		} else {
			ContentValues cv = getContentValues();
			dbw.update(TableName, cv, "id=?", new String[] { ""+ id });
			cursor.close();
			Log.d(TAG, "update:"+id);
		}
	}

	/**
	 * Inserts only when no row has this id yet, then keeps the id SQLite assigns.
	 * SQLiteDatabase.insert returns -1 on error, which puts the object back in the not-inserted
	 * state.
	 */
	public void insert() {
		Cursor cursor = dbr.rawQuery("SELECT * FROM " + TableName + " WHERE "
				+ "id" + " = ?",
				new String[] { ""+ id });

		if (cursor.getCount() != 0) {
			cursor.close();
			Log.d(TAG, "insert failed:"+cursor.getCount()+";"+id);
		} else {
			ContentValues cv = getContentValues();
			id = dbw.insert(TableName, null, cv);
			cursor.close();
			Log.d(TAG, "insert:"+id);
		}
	}

	public void delete() {
		// nRet counts the rows removed: 0 when id is -1 or the row is already gone.
		int nRet = dbw.delete(TableName, "id=?", new String[] { "" + id });
		Log.d("vz", "delete:"+id+","+nRet);
	}
}
