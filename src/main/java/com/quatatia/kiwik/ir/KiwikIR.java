/*
 * Wraps a ButtonData parsed by loadOrigin, which must run first because the other public methods
 * read mBtnData. Plain buttons are found by id and name, and the first stored code is used. AC
 * requests first store six state values in fields. sentTempIRDataNew then reads them and builds
 * the frame through IRTools.getIndex and IRTools.getSendData. getCodes and the six-argument send
 * each overwrite all six fields before use.
 */
package com.quatatia.kiwik.ir;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class KiwikIR
{
	public static final int REMOTE_TYPE_TV = 1;
	public static final int REMOTE_TYPE_STB_AREA = 2;
	public static final int REMOTE_TYPE_STB_BRAND = 3;
	public static final int REMOTE_TYPE_AC = 4;
	public static final int REMOTE_TYPE_TVBOX = 5;
	public static final int REMOTE_TYPE_IPTV = 6;
	public static final int REMOTE_TYPE_DVD = 7;
	public static final int REMOTE_TYPE_FAN = 8;
	public static final int REMOTE_TYPE_PROJECTOR = 9;
	public static final int REMOTE_TYPE_SOUND = 10;
	public static final int REMOTE_TYPE_CAMERA = 11;
	public static final int REMOTE_TYPE_SATELLITE = 12;

	public static final int AC_BTN_ID_MODE = 53;
	public static final int AC_BTN_ID_SPEED = 54;
	public static final int AC_BTN_ID_SWEEP = 55;
	public static final int AC_BTN_ID_LIGHT = 56;
	public static final int AC_BTN_ID_POWER = 57;
	public static final int AC_BTN_ID_TEMP = 58;

	/**
	 * Null until loadOrigin runs; public methods called before then throw NullPointerException.
	 */
	private ButtonData mBtnData = null;
	// 模式
	private int mMode;
	// 温度
	private int mTemp;
	// 风量
	private int mSpeed;
	// 扫风
	private int mSweep;
	// 开关
	private int mSwitchStatus;
	// 按键
	private int mKey;

	public KiwikIR(String filePath)
	{

	}

	/**
	 * 加载源数据
	 * 
	 * @param orgData
	 *            源数据
	 */
	public void loadOrigin(byte[] orgData)
	{
		mBtnData = new ButtonData(null);
		mBtnData.LoadData(orgData);

	}

	/**
	 * 获得遥控器类型
	 * 
	 * @return
	 */
	public int getType()
	{
		return mBtnData.getmType();
	}
	
	/**
	 * 当前配置是否有显示
	 * @return
	 */
	public boolean hasDisplay()
	{
		
		// AC remotes whose key sequency is 14 report no display; in that order IRTools.getIndex
		// maps keys to fixed slots instead of a full state.
		return this.mBtnData.getmType() == REMOTE_TYPE_AC && this.mBtnData.getM_key_squency() != 14;
	}
	
	/**
	 * 获得品牌名称
	 * 
	 * @return
	 */
	public String getBrand()
	{
		return mBtnData.getmBrand();
	}

	/**
	 * 获得品牌中文名称
	 * 
	 * @return
	 */
	public String getBrandChn()
	{
		return mBtnData.getmBrandChn();
	}

	/**
	 * 获得型号
	 * 
	 * @return
	 */
	public String getModel()
	{
		return mBtnData.getmModel();
	}

	/**
	 * 获得所有按键的交互码
	 * 
	 * @return
	 */
	public ArrayList<Map<String, Object>> getAllButtons()
	{

		ArrayList<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
		// Each map holds only id and name, the pair that send(int, String) uses to look the button
		// up.
		for (ButtonDataBase bdb : this.mBtnData.getmBdbList())
		{
			Map<String, Object> data = new HashMap<String, Object>();
			data.put("id", bdb.getId());
			data.put("name", bdb.getName());
			listData.add(data);
		}

		return listData;
	}

	/**
	 * 获得发送的交互码
	 * 
	 * @param id
	 *            按键id
	 * @param name
	 *            按键name
	 * @return 是否获取到交互码
	 */
	public boolean send(int id, String name)
	{
		mBtnData.getmFreq();
		byte[] code = getData(id, name);

		// Only whether a code was found is returned; the bytes are discarded.
		if (code == null)
			return false;
		return true;
	}

	/**
	 * Works like the six-argument send but returns the frame bytes, or null when key is above 5 or
	 * the data is not in the new format.
	 */
	public byte[] getCodes(int switchStatus, int mode, int temp, int speed, int sweep,
			 int key)
	{
		// 获取载波频率
		mBtnData.getmFreq();
		// sentTempIRDataNew reads these fields, so all six must be set before the call.
		mSwitchStatus = switchStatus;
		mMode = mode;
		mTemp = temp;
		mSpeed = speed;
		mSweep = sweep;
		mKey = key;
		return sentTempIRData();
		
	}
	/**
	 * 空调遥控器
	 * 
	 * @param switchStatus
	 *            开关状态
	 * @param mode
	 *            模式
	 * @param temp
	 *            温度
	 * @param speed
	 *            风速
	 * @param sweep
	 *            扫风
	 * @param key
	 *            按键项
	 * @return 是否获取到发送数据
	 */
	public boolean send(int switchStatus, int mode, int temp, int speed, int sweep,
			 int key)
	{

		// 获取载波频率
		mBtnData.getmFreq();
		mSwitchStatus = switchStatus;
		mMode = mode;
		mTemp = temp;
		mSpeed = speed;
		mSweep = sweep;
		mKey = key;
		byte[] code1 = sentTempIRData();

		if (code1 == null)
			return false;
		return true;

	}

	private byte[] getData(int id, String name)
	{
		// 根据id跟name查找按键，取其交互码
		byte[] res = null;
		try
		{
			if (mBtnData == null)
				Log.d("vz", "bd==null");
			// The null checks only log; a missing button or list then throws inside the try, and
			// the method returns null.
			ButtonDataBase bdb = mBtnData.getButtonData(id, name);
			if (bdb == null)
				Log.d("vz", "bdb==null");
			ArrayList<ButtonDataBase.SubButtonValue> sbv = bdb
					.getSubBvList();
			if (sbv == null)
				Log.d("vz", "sbv==null");
			// Only the first sub-value's data is used.
			res = sbv.get(0).data;

		}
		catch (Exception ex)
		{
			Log.d("vz", "getData:" + ex.toString());
		}
		return res;

	}

	

	private byte[] sentTempIRData()
	{		
		
		byte[] res = null;
		// Keys above 5 and data not flagged new both give null.
		if (this.mKey <= 5)
		{
			// 新红外格式
			if (this.mBtnData.isNewData())
			{
				res = sentTempIRDataNew();
				Log.d("vz", "ir new");
				return res;
			}

		}
		return null;

	}

	private byte[] sentTempIRDataNew()
	{
		
		// Mode shifts by one modulo 5 before indexing: 0 becomes 1 and 4 becomes 0.
		int _mode = (mMode + 1) % 5;
		// getM_key_squency selects the index scheme (15000, 3000 or 14) inside getIndex.
		int index = IRTools.getIndex(mBtnData.getM_key_squency(), mSwitchStatus,
				_mode, mTemp, mSpeed, mSweep, mKey);		
		
		 return IRTools.getSendData(mBtnData, index);

	}
	
}
