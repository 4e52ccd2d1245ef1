/*
 * Maps one set of key ids to another through a SparseIntArray filled once in the static block.
 * getNewKeyId returns the mapped id, or -1 when a key was never put. The KEY_ constants are the
 * lookup keys and all have distinct values, so no put overwrites another. Several keys map to 0,
 * and two keys share 2032.
 */
package com.quaritra.iot;

import android.util.SparseIntArray;

/**
 * 按键寄存器地址与客户按键ID之间的映射
 */

public class KeyIdBridge {

	/**
	 * Digit keys use their digit as the lookup key. For example, getNewKeyId(KEY_7), that is 7,
	 * gives 20, and getNewKeyId(12) gives -1 because 12 is never put.
	 */
	public static final int KEY_0 = 0;
	public static final int KEY_1 = 1;
	public static final int KEY_2 = 2;
	public static final int KEY_3 = 3;
	public static final int KEY_4 = 4;
	public static final int KEY_5 = 5;
	public static final int KEY_6 = 6;
	public static final int KEY_7 = 7;
	public static final int KEY_8 = 8;
	public static final int KEY_9 = 9;
	public static final int KEY_kaiguan = 10;
	public static final int KEY_moshi = 41;
	public static final int KEY_saofeng = 68;
	public static final int KEY_fengsu = 42;
	public static final int KEY_wendu = 67;
	public static final int KEY_dingshi = 69;
	public static final int KEY_up = 27;
	public static final int KEY_down = 28;
	public static final int KEY_left = 29;
	public static final int KEY_right = 30;
	public static final int KEY_ok = 25;
	public static final int KEY_back = 16;
	public static final int KEY_home = 26;
	public static final int KEY_menu = 31;

	public static final int KEY_xinhao = 11;
	public static final int KEY_pindaojia = 17;
	public static final int KEY_pindaojian = 18;
	public static final int KEY_yinliangjia = 19;
	public static final int KEY_yinliangjian = 20;
	public static final int KEY_mute = 14;
	public static final int KEY_paly = 35;
	public static final int KEY_kuaijin = 33;
	public static final int KEY_kuaitui = 34;
	public static final int KEY_shangye = 37;
	public static final int KEY_xiaye = 38;
	public static final int KEY_yaotou = 45;
	public static final int KEY_fenglei = 46;
	public static final int KEY_shengdao = 53;
	public static final int KEY_yuyan = 52;
	public static final int KEY_zhishi = 54;
	public static final int KEY_zimu = 70;

	public static final int KEY_shijiansheding = 82;
	public static final int KEY_wendusheding = 83;
	public static final int KEY_chonglangjiare = 84;
	public static final int KEY_qibo = 85;
	public static final int KEY_anmo = 86;
	public static final int KEY_navigate = 90;
	public static final int KEY_null = 700;

	/**
	 * Public and not final, so entries put or replaced by other code also change what getNewKeyId
	 * returns.
	 */
	public static SparseIntArray KEY_ID_BRIDGE = new SparseIntArray();

	public static int getNewKeyId(int oldkey) {
		// 0 is a stored value distinct from -1: a key mapped to 0 is found, so callers that test
		// only for -1 treat it as defined.
		return KEY_ID_BRIDGE.get(oldkey, -1); //-1 不存在固有值  未定义的新值
	}

	static {
		KEY_ID_BRIDGE.put(KEY_0, 13);
		KEY_ID_BRIDGE.put(KEY_1, 14);
		KEY_ID_BRIDGE.put(KEY_2, 15);
		KEY_ID_BRIDGE.put(KEY_3, 16);
		KEY_ID_BRIDGE.put(KEY_4, 17);
		KEY_ID_BRIDGE.put(KEY_5, 18);
		KEY_ID_BRIDGE.put(KEY_6, 19);
		KEY_ID_BRIDGE.put(KEY_7, 20);
		KEY_ID_BRIDGE.put(KEY_8, 21);
		KEY_ID_BRIDGE.put(KEY_9, 22);
		// 3001 to 3005 are the ids VoiceHandler.sendACKey branches on. For example, KEY_moshi,
		// which is 41, gives 3002.
		KEY_ID_BRIDGE.put(KEY_kaiguan, 3001);
		KEY_ID_BRIDGE.put(KEY_fengsu, 3005); //风速
		KEY_ID_BRIDGE.put(KEY_moshi, 3002); //模式
		KEY_ID_BRIDGE.put(KEY_saofeng, 3004); //扫风
		KEY_ID_BRIDGE.put(KEY_wendu, 3003); //温度
		KEY_ID_BRIDGE.put(KEY_dingshi, 2032); //定时
		KEY_ID_BRIDGE.put(KEY_up, 43);
		KEY_ID_BRIDGE.put(KEY_down, 46);
		KEY_ID_BRIDGE.put(KEY_left, 42);
		KEY_ID_BRIDGE.put(KEY_right, 44);
		KEY_ID_BRIDGE.put(KEY_ok, 45);
		KEY_ID_BRIDGE.put(KEY_back, 55);
		KEY_ID_BRIDGE.put(KEY_home, 76);
		KEY_ID_BRIDGE.put(KEY_menu, 23);

		KEY_ID_BRIDGE.put(KEY_xinhao, 25);
		KEY_ID_BRIDGE.put(KEY_pindaojia, 3);
		KEY_ID_BRIDGE.put(KEY_pindaojian, 2);
		KEY_ID_BRIDGE.put(KEY_yinliangjia, 5);
		KEY_ID_BRIDGE.put(KEY_yinliangjian, 4);
		KEY_ID_BRIDGE.put(KEY_mute, 6);
		KEY_ID_BRIDGE.put(KEY_paly, 8);
		KEY_ID_BRIDGE.put(KEY_kuaijin, 29);
		KEY_ID_BRIDGE.put(KEY_kuaitui, 28);
		KEY_ID_BRIDGE.put(KEY_shangye, 47);
		KEY_ID_BRIDGE.put(KEY_xiaye, 48);
		KEY_ID_BRIDGE.put(KEY_yaotou, 2012);
		// KEY_fenglei and the other keys mapped to 0 return 0, not -1, from getNewKeyId.
		KEY_ID_BRIDGE.put(KEY_fenglei, 0);
		KEY_ID_BRIDGE.put(KEY_shengdao, 72);
		KEY_ID_BRIDGE.put(KEY_zhishi, 86);
		KEY_ID_BRIDGE.put(KEY_yuyan, 0);
		KEY_ID_BRIDGE.put(KEY_zimu, 34);

		// Shares 2032 with KEY_dingshi, so both 69 and 82 give the same new id.
		KEY_ID_BRIDGE.put(KEY_shijiansheding, 2032);
		KEY_ID_BRIDGE.put(KEY_wendusheding, 0);
		KEY_ID_BRIDGE.put(KEY_chonglangjiare, 0);
		KEY_ID_BRIDGE.put(KEY_qibo, 0);
		KEY_ID_BRIDGE.put(KEY_anmo, 0);
		KEY_ID_BRIDGE.put(KEY_navigate, 0);
		KEY_ID_BRIDGE.put(KEY_null, 0);
	}
}
