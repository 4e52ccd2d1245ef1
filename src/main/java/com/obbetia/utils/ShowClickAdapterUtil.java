/*
 * Keeps a per-user click counter and show flag in RemoteClickDao: a row starts at count 0 if
 * absent, counts are added to it, and once setShow writes flag 1, isShow returns false for that
 * user.
 */
package com.obbetia.utils;

import android.content.Context;

import com.obbetia.irredkey.db.RemoteClickDao;

public class ShowClickAdapterUtil {

	public final static int ADAPTER_CLICK_COUNT = 5;

	public static void putFristRecord(Context context, String userID){
		if(BeanUtils.isEmpty(RemoteClickDao.getInstance(context).queryUserId(userID))){
			RemoteClickDao.getInstance(context).insertClick(userID, 0);
		}
	}

	/**
	 * 累加记录的点击次数
	 * @param count  增加的点击或按键次数
	 * @return  返回记录之后的次数
	 */
	public static int setClickCount(Context context, String userID, int count){
		int currentCount = 0;
		RemoteClickDao.ClickRecord record = RemoteClickDao.getInstance(context).queryClick(userID);
		// With no stored row nothing is written and 0 is returned; e.g. a stored 3 plus a count of
		// 2 saves and returns 5.
		if(!BeanUtils.isEmpty(record)){
			currentCount = record.clickCount + count;
			RemoteClickDao.getInstance(context).updateClickCount(currentCount,userID);
		}
		return currentCount;
	}

	public static boolean isShow(Context context, String userID){
		RemoteClickDao.ClickRecord record = RemoteClickDao.getInstance(context).queryClick(userID);
		if(BeanUtils.isEmpty(record) || record.showFlag != 1){
			return true;
		}

		return false;
	}

	public static void setShow(Context context, String userID){
		RemoteClickDao.getInstance(context).updateShowFlag(1, userID);
	}
}
