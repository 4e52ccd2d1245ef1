/*
 * Converts a JSON table of air-conditioner infrared codes (mRawKeyData) into the codes for power,
 * mode, temperature, fan-speed and swing requests. Each raw entry is keyed by a status string made
 * of a mode digit, a speed digit, a swing digit and then the temperature, such as "02126". nextB
 * edits the current ACStatus, and next rebuilds that string to inflate, cache and return the
 * matching codes. One ACStatus is kept for each mode, so switching back to a mode restores its
 * last settings.
 */
package com.quaritra.iot.data;

import android.util.SparseArray;

import com.quaritra.iot.util.CloneUtils;
import com.quaritra.iot.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 空调遥控按键
 *
 */
public class ACKeyCodeSet2 implements Cloneable, IACKeyCodeSet {
    private Map<String, List<short[]>> mInfraredCache = new HashMap<>();	// 传入json数组字段为空, 则mInfraredCache将一直为空, 即不可用

    /** 空调状态缓存 */
    private SparseArray<ACStatus> mACStatus;
    /**
     * Points at the mACStatus entry for the current mode, so edits made through it persist for
     * that mode.
     */
    private ACStatus mCurStatus;
    private Set<Integer> mKeys;
    /**
     * One index is shared by all keys and advances on every next call, so when a state has several
     * codes, successive presses alternate between them.
     */
    private int mToggleIdx = 0;

    /** 数据库原始数据 */
    private HashMap<String, DeviceRemoter.JsonKeyCode> mRawKeyData;
    /**
     * In Hz. It is overwritten by the freq of each entry that inflateJsonKeyCode expands, so it
     * follows the last inflation and not cache hits.
     */
    private int mFreq = 38000;

    private int mPower = ACValDef.POWER_OFF;

    /**
     * Every per-mode slot starts at 26 degrees with swing on and fan auto, and the current mode is
     * auto. mInfraredCache fills lazily in next.
     */
    public ACKeyCodeSet2(String jsonKeyStr) {
        Gson gson = new Gson();
        mRawKeyData = gson.fromJson(jsonKeyStr, new TypeToken<HashMap<String, DeviceRemoter.JsonKeyCode>>(){}.getType());

        mACStatus = new SparseArray<>();
        mACStatus.put(ACValDef.MODE_AUTO, new ACStatus(ACValDef.MODE_AUTO));
        mACStatus.put(ACValDef.MODE_COOL, new ACStatus(ACValDef.MODE_COOL));
        mACStatus.put(ACValDef.MODE_DRY, new ACStatus(ACValDef.MODE_DRY));
        mACStatus.put(ACValDef.MODE_FAN, new ACStatus(ACValDef.MODE_FAN));
        mACStatus.put(ACValDef.MODE_HEAT, new ACStatus(ACValDef.MODE_HEAT));
        mCurStatus = mACStatus.get(ACValDef.MODE_AUTO);

        // 支持的按键码
        mKeys = new HashSet<>();
        mKeys.add(KeyDefine.AC_MODE);
        mKeys.add(KeyDefine.AC_POWER);
        mKeys.add(KeyDefine.SWING);
        mKeys.add(KeyDefine.FAN_SPEED);
        mKeys.add(KeyDefine.AC_POWER_ON);
        mKeys.add(KeyDefine.AC_POWER_OFF);
        mKeys.add(KeyDefine.MODE_AUTO);
        mKeys.add(KeyDefine.MODE_DRY);
        mKeys.add(KeyDefine.MODE_COOL);
        mKeys.add(KeyDefine.MODE_HEAT);
        mKeys.add(KeyDefine.MODE_FAN);
        mKeys.add(KeyDefine.FAN_SPD_AUTO);
        mKeys.add(KeyDefine.FAN_SPD_LOW);
        mKeys.add(KeyDefine.FAN_SPD_MID);
        mKeys.add(KeyDefine.FAN_SPD_HIGH);
        mKeys.add(KeyDefine.SWING_OFF);
        mKeys.add(KeyDefine.SWING_ON);
    }

    @Override
    public Set<Integer> getSurportKeys() {
        return mKeys;
    }

    @Override
    public boolean isKeySurport(int keyCode) {
        return mKeys.contains(keyCode);
    }

    /**
     * newValue is the target mode, temperature, speed or swing; it is ignored for power. A changed
     * mode stays selected even when no code is found. A temperature change is rolled back on
     * failure, and speed and swing change only on a match.
     */
    @Override
    public short[] nextB(int bKeyCode, int newValue) {
        short[] res = null;
        ACStatus newStatus;
        switch (bKeyCode) {
            case ACValDef.B_KEY_POWER:// 电源
                // newValue 无效
                if (mPower == ACValDef.POWER_OFF) {
                    newStatus = getPowerOnStatus();
                    mCurStatus = mACStatus.get(newStatus.mode);
                    mCurStatus.speed = newStatus.speed;
                    mCurStatus.swing = newStatus.swing;
                    mCurStatus.temp = newStatus.temp;
                    res = next(KeyDefine.AC_POWER_ON); // 开机
                    if (res == null)
                        throw new RuntimeException("没找到开机码值...");
                    mPower = ACValDef.POWER_ON;
                } else if (mPower == ACValDef.POWER_ON) {
                    // next maps AC_POWER_OFF to the key "0". Power flips to off only if that entry
                    // exists, while a missing power-on code throws.
                    res = next(KeyDefine.AC_POWER_OFF); // 关机
                    if (res != null) {
                        mPower = ACValDef.POWER_OFF;
                    }
                }
                break;
            case ACValDef.B_KEY_MODE:// 模式
                newStatus = mACStatus.get(newValue);
                if (newStatus == null)
                    throw new RuntimeException("非法模式...");
                mCurStatus = newStatus;
                res = next(-1);
                // The slot's remembered settings have no code, so it takes the first stored state
                // of this mode in hash-set order, or auto defaults if there is none.
                if (res == null) {// 没找到mode, 用(cur.mode)找其他匹配的
                    newStatus = getFirstModeStatus(newValue);
                    if (newStatus != null) {
                        mCurStatus.speed = newStatus.speed;
                        mCurStatus.mode = newStatus.mode;
                        mCurStatus.temp = newStatus.temp;
                        mCurStatus.swing = newStatus.swing;
                        res = next(-1);
                    }
                }
                break;
            case ACValDef.B_KEY_TEMP:// 温度
                {
                    int oldTemp = mCurStatus.temp;
                    // Clamped to 16–30, e.g. 35 becomes 30.
                    mCurStatus.temp = newValue;
                    if (mCurStatus.temp > ACValDef.TEMP_MAX)
                        mCurStatus.temp = ACValDef.TEMP_MAX;
                    if (mCurStatus.temp < ACValDef.TEMP_MIN)
                        mCurStatus.temp = ACValDef.TEMP_MIN;
                    // The key code only matters in next for AC_POWER_OFF, so both branches fetch
                    // the code for the new full status.
                    if (mCurStatus.temp > oldTemp)
                        res = next(KeyDefine.TEMP_UP);
                    else
                        res = next(KeyDefine.TEMP_DOWN);
                    // When the new temperature has no code, the old value is restored and the code
                    // for the unchanged state is returned.
                    if (res == null) {
                        mCurStatus.temp = oldTemp; // 失败则数据回退
                        res = next(KeyDefine.TEMP_DOWN);
                        if (res == null) {
                            res = next(KeyDefine.TEMP_UP);
                        }
                    }
                }
                break;
            case ACValDef.B_KEY_SPEED: // 风速
                // Needs a stored state with the same mode and temperature and the requested speed.
                // That state's swing replaces the current one; with no match, nothing changes and
                // null is returned.
                newStatus = getFanSpeedStatus(mCurStatus.mode, mCurStatus.temp, newValue);
                if (newStatus != null) {
                    mCurStatus.update(newStatus);
                    res = next(-1);
                }
                break;
            case ACValDef.B_KEY_SWING: // 扫风
                newStatus = getSwingStatus(mCurStatus.mode, mCurStatus.temp, newValue);
                if (newStatus != null) {
                    mCurStatus.update(newStatus);
                    res = next(-1);
                }
                break;
            default:
                break;
        }
        return res;
    }

    /**
     * 一批次有多个code
     */
    @Override
    public short[] next(int keyCode) {
        // Mode cool 0, speed 2, swing on 1 and 26 degrees give "02126".
        String key;
        if (keyCode == KeyDefine.AC_POWER_OFF) {
            key = "0";
        } else {
            key = "" + getMode() + getSpeed() + getSwing() + getTemp();
        }
        Logger.i("next.keyId: " + keyCode + ", statusKey: " + key);
        List<short[]> keyCodeList = mInfraredCache.get(key);
        // Keys missing from the raw table are not cached, so they are looked up again on each
        // call. An empty inflated list is cached and yields null.
        if (keyCodeList == null) {
            keyCodeList = inflateJsonKeyCode(key);
            if (keyCodeList == null)
                return null;
            mInfraredCache.put(key, keyCodeList);
        }

        short[] res;
        if (keyCodeList.size() == 0)
            return null;
        // The index advances before the read: with two codes and index 0 this returns index 1,
        // then 0. A single code always gives 0.
        mToggleIdx = (mToggleIdx + 1) % keyCodeList.size();
        res = keyCodeList.get(mToggleIdx);

        return res;
    }

    @Override
    public int getPower() {
        return mPower;
    }

    @Override
    public int getMode() {
        return mCurStatus.mode;
    }

    @Override
    public int getSwing() {
        return mCurStatus.swing;
    }

    @Override
    public int getSpeed() {
        return mCurStatus.speed;
    }

    @Override
    public int getTemp() {
        return mCurStatus.temp;
    }

    @Override
    public int getFreq() {
        return mFreq;
    }

    /**
     * Only the raw table is serialized, not the statuses, power state or caches.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(mRawKeyData);
    }

    /**
     * 查询 扫风码值
     * @param mode
     * @param temp
     * @param swing
     * @return 可能为null
     */
    private ACStatus getSwingStatus(int mode, int temp, int swing) {
        ACStatus res = null;
        Set<String> modeStatusSet = getSurportModeStatus(mode);
        if (modeStatusSet.size() == 0)
            return res;

        // Keys each state of this mode by mode, swing and temperature, e.g. "02126" becomes
        // "0126". States that differ only in speed collide, and the last one iterated wins.
        Map<String, String> cache = new HashMap<>();
        for (String objKey : modeStatusSet) {
            cache.put(objKey.substring(0,1)
                    + objKey.substring(2, 3)
                    + objKey.substring(3), objKey);
        }

        String key = "" + mode + swing + temp;
        res = cache.get(key) != null ? new ACStatus(cache.get(key)) : null;
        return res;
    }

    /**
     * 查询 风速码值
     * @param mode
     * @param temp
     * @param fanSpeed
     * @return 可能为null
     */
    private ACStatus getFanSpeedStatus(int mode, int temp, int fanSpeed) {
        ACStatus res = null;
        Set<String> modeStatusSet = getSurportModeStatus(mode);
        if (modeStatusSet.size() == 0)
            return res;

        // Drops the swing digit instead, so "02126" becomes "0226".
        Map<String, String> cache = new HashMap<>();
        for (String objKey : modeStatusSet) {
            cache.put(objKey.substring(0,1)
                    + objKey.substring(1, 2)
                    + objKey.substring(3), objKey);
        }

        String key = "" + mode + fanSpeed + temp;
        res = cache.get(key) != null ? new ACStatus(cache.get(key)) : null;
        return res;
    }

    /**
     * 查询 第一个找到的匹配状态
     * @param mode
     * @return 不为null
     */
    private ACStatus getFirstModeStatus(int mode) {
        Set<String> modeStatusSet = getSurportModeStatus(mode);

        // Returns auto defaults when no key starts with this mode; otherwise the first key in
        // hash-set order.
        ACStatus res = new ACStatus(ACValDef.MODE_AUTO);
        for (String key : modeStatusSet) {
            res = new ACStatus(key);
            break;
        }
        return res;
    }

    /**
     * 查询 支持的模式
     * @param mode
     * @return 不为null
     */
    private Set<String> getSurportModeStatus(int mode) {
        Set<String> objkeyList = mRawKeyData.keySet();
        Set<String> res = new HashSet<>();
        for (String key : objkeyList) {
            // A length over four needs a two-character temperature, which also excludes the
            // power-off key "0".
            if (key.startsWith(String.valueOf(mode)) && key.length() > 4) {
                res.add(key);
            }
        }
        return res;
    }

    /**
     * 首选状态 (制冷或自动模式, 温度优先26度)
     * @return
     */
    private ACStatus getPowerOnStatus() {
        // Every cool temperature is tried before auto, e.g. a table with only cool 24 and auto 26
        // yields cool 24.
        int[] prefModeOrder = new int[] { ACValDef.MODE_COOL, ACValDef.MODE_AUTO };
        int[] prefTempOrder = new int[] { 26, 25, 27, 24, 28, 23, 29, 22, 30 };
        ACStatus res = getPrefModeTempStatus(prefModeOrder, prefTempOrder);
		if (res == null) {
			res = getFirstSurportACStatus();
		}
        return res;
    }

    /**
     * 查询 第一个支持的空调码值
     * @return 可能为null
     */
    private ACStatus getFirstSurportACStatus() {
        Set<String> objKeyList = mRawKeyData.keySet();
        ACStatus res;
        if (objKeyList.size() == 0) {
            res = null;
        } else {
            res = new ACStatus(ACValDef.MODE_AUTO);
            // 只看第一个键
            for (String objKey : objKeyList) {
                // Only the first key in iteration order is examined. If it is shorter than four
                // characters, such as "0", auto defaults are used. The result is null only for an
                // empty table.
                if (objKey.length() > 3) {
                    res = new ACStatus(objKey);
                }
                break;
            }
        }

        return res;
    }

    /**
     * 查询 (模式,温度)匹配状态
     * @param modeOrder 期望的模式
     * @param tempOrder 期望的温度
     * @return
     */
    private ACStatus getPrefModeTempStatus(int[] modeOrder, int[] tempOrder) {
        ACStatus res = null;
        Set<String> objKeyList = mRawKeyData.keySet();
        if (objKeyList.size() == 0)
            return res;

        Map<String, String> cache = new HashMap<>();
        for (String objKey : objKeyList) {
            if (objKey.length() >= 4) {
				// Keys by mode and temperature, e.g. "02126" becomes "026", so the labelled loop
				// finds a mode of 0 with 26 under "026"; mode order outranks temperature order.
				cache.put(objKey.substring(0, 1) + objKey.substring(3), objKey);
			}
        }

        String objKey = null;
        out: for (int i = 0; i < modeOrder.length; ++i) {
            for (int j = 0; j < tempOrder.length; ++j) {
				objKey = cache.get("" + modeOrder[i] + tempOrder[j]);
                if (objKey != null) {
                    break out;
                }
            }
        }

        res = objKey != null ? new ACStatus(objKey) : null;
        return res;
    }

    private List<short[]> inflateJsonKeyCode(String key) {
		List<short[]> keyCodeList = null;
		DeviceRemoter.JsonKeyCode keyCode = mRawKeyData.get(key);
		if (keyCode == null) {
			return keyCodeList;
		}
		keyCodeList = keyCode.inflate();
		mFreq = keyCode.freq;
		return keyCodeList;
    }

	@Override
	public ACKeyCodeSet2 clone() {
		try {
			// Object.clone copies fields shallowly. mKeys stays the same object as in the
			// original; mInfraredCache, mACStatus, mCurStatus and mRawKeyData are replaced below.
			ACKeyCodeSet2 copy = (ACKeyCodeSet2) super.clone();
			// The copy starts with an empty cache, and its per-mode statuses are new objects, so
			// state changes don't reach the original.
			copy.mInfraredCache = new HashMap<>();
			copy.mACStatus = new SparseArray<>();
			for (int i = 0; i < mACStatus.size(); ++i) {
				ACStatus src = mACStatus.valueAt(i);
				ACStatus dst = new ACStatus(src.mode);
				dst.speed = src.speed;
				dst.swing = src.swing;
				dst.temp = src.temp;
				copy.mACStatus.put(mACStatus.keyAt(i), dst);
			}
			// SparseArray.indexOfValue compares by reference, which locates the original's current
			// slot; the copy's status at that index becomes current.
			copy.mCurStatus = copy.mACStatus.valueAt(mACStatus.indexOfValue(mCurStatus));
			if (this.mRawKeyData instanceof HashMap) {
				copy.mRawKeyData = CloneUtils.clone(this.mRawKeyData);
			} else {
				Gson gson = new Gson();
				copy.mRawKeyData = gson.fromJson(gson.toJson(this.mRawKeyData), new TypeToken<HashMap<String, DeviceRemoter.JsonKeyCode>>(){}.getType());
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}

		return null;
	}
}
