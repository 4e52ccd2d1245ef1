/*
 * Process-wide cache of SlaveDB rows kept in step with the slave table. init loads every row. add,
 * update and delete change the table and the list together, so list positions match the cached
 * rows. init must run before addAll, because new records need the stored context.
 */
package com.quaritra.iot.database;

import android.content.Context;
import android.util.Log;

import com.priderio.core.DeviceInfo;

import java.util.ArrayList;

public class SlaveManager {
	private Context context;
	private static SlaveManager instance = null;

	private ArrayList<Object> slaveDBList = new ArrayList<Object>();

	public static synchronized SlaveManager getInstance() {
		if (instance == null) {
			instance = new SlaveManager();
		}

		return instance;
	}
	
	public void init(Context context){
		this.context = context;
		slaveDBList=SlaveDB.getAll(context);
	}

	public ArrayList<Object> getSlaves(){
		return slaveDBList;
	}
	
	/**
	 * index is a position in the list from getSlaves, not a row id.
	 */
	public void update(int index){
		SlaveDB slaveDB;
		slaveDB=(SlaveDB)slaveDBList.get(index);
		slaveDB.update();
	}
	
	/**
	 * Each element must be a DeviceInfo. Each one is stored as a new row and then appended to the
	 * cache.
	 */
	public void addAll(ArrayList<Object> list){
		SlaveDB slaveDB;
		for(Object obj:list){
			DeviceInfo deviceInfo = (DeviceInfo)obj;
			slaveDB=new SlaveDB(context,deviceInfo);
			
			slaveDB.insert();
			
			slaveDBList.add(slaveDB);
		}
	}
	
	/**
	 * Deletes each cached row one by one, then empties the list. Rows that are not in the cache
	 * stay in the table.
	 */
	public void deleteAll(){
		for(Object obj:slaveDBList){
			((SlaveDB)obj).delete();
		}
		slaveDBList.clear();
	}
	
	public void delete(int index) {
		Log.d("vz", "index:"+index);
		SlaveDB slaveDB;
		slaveDB=(SlaveDB)slaveDBList.get(index);
		slaveDB.delete();

		// remove(int) removes by position, matching the row just deleted.
		slaveDBList.remove(index);
	}
}
