/*
 * Air-conditioner infrared code set built from JSON that maps action key codes to state strings
 * and their compressed code entries. It tracks power and a current status of mode, speed, swing
 * and temperature. nextB takes a high-level button and target value, adjusts that status by
 * searching the supported state strings for a match, then calls next. next looks up the code for
 * the key plus the current state, caches inflated code lists per key and state, and rotates
 * through alternates. Statuses are kept one per mode, so switching mode brings back that mode's
 * last settings.
 */
package com.quaritra.iot.data;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.quaritra.iot.data.DeviceRemoter.JsonKeyCode;
import com.quaritra.iot.util.CloneUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 表示空调红外码库</br>
 * 根据开机状态，根据参数切换到下一个状态。
 * 注意提供了码库无法保证操作之间的最佳中间状态</br>*/
public class ACKeyCodeSet implements IACKeyCodeSet, Cloneable {
    /**
     * Maps ACValDef mode values to KeyDefine mode keys; SparseIntArray.get returns 0 for an
     * unmapped mode.
     */
    private static final SparseIntArray MODE_KEY_MAP = new SparseIntArray();
    static {
        MODE_KEY_MAP.put(ACValDef.MODE_AUTO, KeyDefine.MODE_AUTO);
        MODE_KEY_MAP.put(ACValDef.MODE_COOL, KeyDefine.MODE_COOL);
        MODE_KEY_MAP.put(ACValDef.MODE_DRY, KeyDefine.MODE_DRY);
        MODE_KEY_MAP.put(ACValDef.MODE_FAN, KeyDefine.MODE_FAN);
        MODE_KEY_MAP.put(ACValDef.MODE_HEAT, KeyDefine.MODE_HEAT);
    }
    
    /**
     * Maps ACValDef fan values to KeyDefine fan-speed keys; an unmapped speed yields key 0.
     */
    private static final SparseIntArray FAN_KEY_MAP = new SparseIntArray();
    static {
        FAN_KEY_MAP.put(ACValDef.FAN_AUTO, KeyDefine.FAN_SPD_AUTO);
        FAN_KEY_MAP.put(ACValDef.FAN_LOW, KeyDefine.FAN_SPD_LOW);
        FAN_KEY_MAP.put(ACValDef.FAN_MID, KeyDefine.FAN_SPD_MID);
        FAN_KEY_MAP.put(ACValDef.FAN_HI, KeyDefine.FAN_SPD_HIGH);
    }
    
    /**
     * Outer key is an action key code; inner key is a state string of mode, speed, swing and temp
     * digits concatenated (mode 1, speed 2, swing 0, temp 26 gives "12026").
     */
    private HashMap<Integer, Map<String, JsonKeyCode>> mRawKeyData;
    /**
     * Keyed by the action key code followed by the state string; filled lazily by next.
     */
    private Map<String, List<short[]>> mInfraredCache = new HashMap<String, List<short[]>>();
    /**
     * One status per mode 0 to 4; mCurStatus refers to one of these entries, so edits stick to
     * that mode.
     */
    private SparseArray<ACStatus> mACStatus = new SparseArray<ACStatus>();
    private ACStatus mCurStatus;
    /**
     * Starts at 38000 and is overwritten by the frequency of each entry that inflateJsonKeyCode
     * inflates.
     */
    private int mFreq = 38000;
    private int mPower = ACValDef.POWER_OFF;
    /**
     * A single rotation index shared by all keys and states, not one per group.
     */
    private int mToggleIdx = 0;
    
    public ACKeyCodeSet(String jsonData) {
        Gson gson = new Gson();
        Type type = new TypeToken<Map<Integer, HashMap<String, JsonKeyCode>>>() {  
        }.getType();
        // The TypeToken makes Gson build Integer outer keys and HashMap inner maps from the JSON
        // text.
        mRawKeyData = gson.fromJson(jsonData, type);
        
        // Creates statuses for modes 0 to 4 and starts with mode 4 as current.
        mACStatus.put(4, new ACStatus(4));
        mACStatus.put(0, new ACStatus(0));
        mACStatus.put(1, new ACStatus(1));
        mACStatus.put(2, new ACStatus(2));
        mACStatus.put(3, new ACStatus(3));
        
        mCurStatus = mACStatus.get(4);
    }
    
    /**
     * Returns the live key set of the raw data, so callers see every action key the JSON defined.
     */
    @Override
    public Set<Integer> getSurportKeys() {
        return mRawKeyData.keySet();
    }
    
    public boolean isPowerOn() {
        return mPower == ACValDef.POWER_ON;
    }
    
    /**得到应该发送的红外短码值*/
    @Override
    public short[] nextB(int keyCode, int value) {
        // Each button updates power or mCurStatus first and then asks next for the matching code,
        // so the returned code reflects the adjusted status; unknown buttons return null.
        short[] result = null;
        int tmpMode, tmpStep;
        ACStatus to;
        
        switch (keyCode) {
            case ACValDef.B_KEY_POWER:
                // For power on, a supported power-on state is copied into that mode's status
                // before the lookup; if no code is found the method throws with mPower still off
                // but mCurStatus already changed.
                if (mPower == ACValDef.POWER_OFF) {     // 关 --> 开
                    to = getPowerOnStatus();
                    
                    mCurStatus = mACStatus.get(to.mode);;
                    mCurStatus.speed = to.speed;
                    mCurStatus.swing = to.swing;
                    mCurStatus.temp = to.temp;
                    result = next(KeyDefine.AC_POWER_ON);
                    if (result == null) {
                        throw new RuntimeException("没找到开机码值...");
                    }
                    mPower = ACValDef.POWER_ON;
                    
                } else if (mPower == ACValDef.POWER_ON) {     // 开 --> 关
                    // Power off flips mPower only when a code exists; otherwise power stays on and
                    // null is returned.
                    result = next(KeyDefine.AC_POWER_OFF);
                    if (result != null) {
                        mPower = ACValDef.POWER_OFF;
                    }
                }
                break;
                
            case ACValDef.B_KEY_TEMP:
                // The previous temperature is kept to choose the direction and to roll back if no
                // code fits.
                tmpStep = mCurStatus.temp;
                mCurStatus.temp = value;
                
                // Clamps the request into TEMP_MIN..TEMP_MAX before any lookup.
                if (mCurStatus.temp > ACValDef.TEMP_MAX) {
                    mCurStatus.temp = ACValDef.TEMP_MAX;
                }
                if (mCurStatus.temp < ACValDef.TEMP_MIN) {
                    mCurStatus.temp = ACValDef.TEMP_MIN;
                }
                
                // Direction comes from the clamped target against the old value; equal counts as
                // down. Example: from 24 to 26 uses TEMP_UP.
                if (mCurStatus.temp > tmpStep) {
                    result = next(KeyDefine.TEMP_UP);
                } else {
                    result = next(KeyDefine.TEMP_DOWN);
                }
                
                if (result == null) {       // 不支持递增或递减命令，尝试从温度推荐模式中查找对应码值
                    int key = KeyDefine.TEMP_UP;          // 遵循递增优先的方式
                    // Searches the current mode and the unclamped requested temperature under
                    // action key 2013, then under 2014; the key sent becomes TEMP_DOWN whenever
                    // the 2013 lookup finds nothing.
                    to = getPrefModeTempStatus(new int[] {mCurStatus.mode}, 
                                new int[] {value}, 2013);
                    if (to == null) {
                        to = getPrefModeTempStatus(new int[] {mCurStatus.mode}, 
                                new int[] {value}, 2014);
                        key = KeyDefine.TEMP_DOWN;
                    }
                    
                    if (to != null) {
                        mCurStatus.update(to);
                    }
                    result = next(key);
                }
                
                // As a last resort the old temperature is restored and any TEMP_DOWN then TEMP_UP
                // code for that state is sent, so the result may not reach the requested
                // temperature.
                if (result == null) {
                    mCurStatus.temp = tmpStep;
                    
                    result = next(KeyDefine.TEMP_DOWN);
                    if (result == null) {
                        result = next(KeyDefine.TEMP_UP);
                    }
                }
                break;
                
            case ACValDef.B_KEY_MODE:
                // The value indexes the per-mode statuses directly; only 0 to 4 exist and anything
                // else throws. Selecting a mode restores its stored speed, swing and temperature.
                to = mACStatus.get(value);
                if (to == null) {
                    throw new RuntimeException("非法模式...");
                }
                mCurStatus = to;
                tmpMode = MODE_KEY_MAP.get(mCurStatus.mode);
                
                result = next(tmpMode);
                // If the mode's stored state has no code, the first supported state for that mode
                // key is copied in and the lookup retried.
                if (result == null) {
                    to = getFirstSurportACStatus(tmpMode);
                    if (to != null) {
                        mCurStatus.speed = to.speed;
                        mCurStatus.mode = to.mode;
                        mCurStatus.temp = to.temp;
                        mCurStatus.swing = to.swing;
                        
                        result = next(tmpMode);
                    }
                }
                break;
                
            case ACValDef.B_KEY_SPEED:    // 风速
                // The status changes and a code is sent only when a state matching current mode,
                // temperature and requested speed exists; otherwise the result is null and the
                // status is untouched.
                to = getFanSpeedStatus(mCurStatus.mode, mCurStatus.temp, value);
                if (to != null) {
                    mCurStatus.update(to);
                    result = next(FAN_KEY_MAP.get(value));
                }
                break;
                
            case ACValDef.B_KEY_SWING:    // 扇叶
                // Same pattern as speed: the status changes only when an exact mode, swing and
                // temperature match exists.
                to = getSwingStatus(mCurStatus.mode, mCurStatus.temp, value);
                if (to != null) {
                    mCurStatus.update(to);
                    result = next(KeyDefine.SWING);
                }
                break;
                
            default:
                break;
            }
        return result;
    }
    
    /**根据模式、温度、扇页匹配*/
    private ACStatus getSwingStatus(int mode, int temp, int swing) {
        // Reduces each supported string to chars 0, 2 and 3 onward (mode, swing, temp). For
        // example "10126" becomes "1126", which is then looked up with mode+swing+temp. This
        // relies on mode, speed and swing each being one character.
        ACStatus result = null;
        Set<String> surport = getSurportStatus(KeyDefine.SWING);
        
        if (surport.size() != 0) {
            Map<String, String> hex = new HashMap<String, String>();
            for (Iterator<String> iterator = surport.iterator(); iterator.hasNext();) {
                String hexString = iterator.next();
                hex.put(hexString.substring(0, 1) + hexString.substring(2, 3) 
                        + hexString.substring(3), hexString);
            }
            String getHex = hex.get("" + mode + swing + temp);
            result = (getHex == null) ? null : new ACStatus(getHex);
        }
        return result;
    }
    
    /**根据模式、风速、温度匹配*/
    private ACStatus getFanSpeedStatus(int mode, int temp, int speed) {
        // Reduces each string to chars 0, 1 and 3 onward (mode, speed, temp), for example "12026"
        // to "1226". The set comes from the key FAN_KEY_MAP gives for that speed.
        ACStatus result = null;
        Set<String> surport = getSurportStatus(FAN_KEY_MAP.get(speed));
        
        if (surport.size() != 0) {
            Map<String, String> hex = new HashMap<String, String>();
            for (Iterator<String> iterator = surport.iterator(); iterator.hasNext();) {
                String hexString = iterator.next();
                hex.put(hexString.substring(0, 1) + hexString.substring(1, 2) 
                        + hexString.substring(3), hexString);
            }
            String getHex = hex.get("" + mode + speed + temp);
            result = (getHex == null) ? null : new ACStatus(getHex);
        }
        return result;
    }
    
    /**根据推荐模式,查找对应固定温度的码值*/
    private ACStatus getPrefModeTempStatus(
            int[] suggestMode, int[] suggestTemp, int actionKey) {
        // Drops speed and swing, so "12026" becomes "126". Modes are tried in the outer loop, so
        // an earlier mode at any listed temperature beats a later mode. When several strings
        // reduce to the same key, the one iterated last wins.
        ACStatus result = null;
        Set<String> surport = getSurportStatus(actionKey);
        
        if (surport.size() != 0) {
            Map<String, String> hex = new HashMap<String, String>();
            for (Iterator<String> iterator = surport.iterator(); iterator.hasNext();) {
                String next = iterator.next();
                hex.put(next.substring(0, 1) + next.substring(3), next);
            }
            
            String getHex = null;
            for (int i = 0; i < suggestMode.length; i++) {
                for (int j = 0; j < suggestTemp.length; j++) {
                    getHex = hex.get("" + suggestMode[i] + suggestTemp[j]);
                    if (getHex != null) {
                        break;
                    }
                }
                if (getHex != null) {
                    break;
                }
            }
            result = (getHex == null) ? null : new ACStatus(getHex);
        }
        return result;
    }
    
    /**
     * Prefers mode 0, then mode 4, each at temperatures fanning out from 26 (26, 25, 27 and so on
     * to 30). Otherwise it takes the first supported power-on state.
     */
    private ACStatus getPowerOnStatus() {
        int[] modes = new int[] {0, 4};
        int[] temps = new int[] {26, 25, 27, 24, 28, 23, 29, 22, 30};
        
        ACStatus to = getPrefModeTempStatus(modes, temps, KeyDefine.AC_POWER_ON);
        if (to == null) {       // 取第一个支持的码值来开机
            to = getFirstSurportACStatus(KeyDefine.AC_POWER_ON);
        }
        
        return to;
    }
    
    /**取第一个支持的码值*/
    private ACStatus getFirstSurportACStatus(int actionKey) {
        // First means first in the key set's iteration order, which for a hash-based map is not
        // the JSON order.
        ACStatus to;
        Set<String> ons = getSurportStatus(actionKey);
        if (ons.size() == 0) {
            to = null;
        } else {
            to = new ACStatus(4);
            for (Iterator<String> iterator = ons.iterator(); iterator.hasNext();) {
                String next = iterator.next();
                to = new ACStatus(next);
                break;
            }
        }
        return to;
    }
    
    /**
     * Returns the inner map's live key set, or a fresh empty set when the action key is absent;
     * callers only read it.
     */
    private Set<String> getSurportStatus(int keyCode) {
        Map<String, JsonKeyCode> rights = mRawKeyData.get(keyCode);
        return rights == null ? new HashSet<String>() : rights.keySet();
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
    
    /**
     * Reflects the last entry actually inflated; cache hits in next do not change it.
     */
    @Override
	public int getFreq() {
		return mFreq;
	}
    
    @Override
    public boolean isKeySurport(int keyCode) {
        return mRawKeyData.containsKey(keyCode);
    }
    
    /**
     * Serializes only the raw key data; power and per-mode statuses are not included.
     */
    @Override
    public String toJson() {
        return new Gson().toJson(mRawKeyData);
    }
    
    /**
     * 根据keyCode，取得符合当前状态的码值，无效则返回NULL</br>
     * 同组有多个码值时依次轮换取值
     * */
    @Override
    public short[] next(int keyCode) {
        // Power off ignores the current status and uses the first supported power-off state, so it
        // works whatever mode is active.
        int mod, spe, swi, tem;     // 模式,风速,扇页, 温度
        
        // 关机操作使用码库中第一个支持的状态
        if (keyCode == KeyDefine.AC_POWER_OFF) {
            ACStatus on = getFirstSurportACStatus(keyCode);
            if (on == null) {
                return null;
            }
            mod = on.mode;
            spe = on.speed;
            swi = on.swing;
            tem = on.temp;
        } else {
            mod = getMode();
            spe = getSpeed();
            swi = getSwing();
            tem = getTemp();
        }
        
        // Builds the state string from the four values, then prefixes the key code for the cache
        // key. Example: key K with "12026" caches under K's digits followed by "12026".
        StringBuilder sb = new StringBuilder("");
        
        sb.append(mod);
        sb.append(spe);
        sb.append(swi);
        sb.append(tem);
        
        String surport = sb.toString();
        sb.insert(0, keyCode);
        String key = sb.toString();
        
        // A null from inflation is not cached, so a missing entry is looked up again on every
        // call. An empty list is cached and yields null.
        List<short[]> data = mInfraredCache.get(key);
        if (data == null) {
            data = inflateJsonKeyCode(keyCode, surport);
            if (data == null) {
                return null;
            }
            mInfraredCache.put(key, data);
        }
        
        if (data.size() == 0) {
            return null;
        } else {    // 取本组下一个匹配的值
            // The index is advanced before use and shared across keys. With 3 alternates and index
            // 0, calls return entries 1, 2, 0 and so on, and other keys' calls shift the sequence.
            mToggleIdx = (mToggleIdx + 1) % data.size();
            return data.get(mToggleIdx);
        }
    }

    /**解压缩获得码值列表*/
    private List<short[]> inflateJsonKeyCode(int key, String surport) {
        // Also sets mFreq from the entry it inflates, which getFreq then reports.
        List<short[]> data = null;
        Map<String, JsonKeyCode> orignMapData = mRawKeyData.get(key);
        if (orignMapData != null) {
            JsonKeyCode ketData = orignMapData.get(surport);
            if (ketData != null) {
                data = ketData.inflate();
                mFreq = ketData.freq;
            }
        }
        return data;
    }

    /**
     * Produces an independent copy: per-mode statuses and raw data are duplicated, and the clone
     * starts with an empty code cache. It returns null if super.clone throws.
     */
    @Override
    public ACKeyCodeSet clone()  {
        ACKeyCodeSet set = null;
        try {
            // super.clone copies fields shallowly. The cache, status objects and mRawKeyData are replaced below.
            set = (ACKeyCodeSet) super.clone();
            set.mInfraredCache = new HashMap<String, List<short[]>>();
            set.mInfraredCache.clear();
            set.mACStatus = new SparseArray<ACStatus>();
            // Each status is copied, and mCurStatus is pointed at the copy of the same entry. If
            // the current status is not among the entries, the clone keeps sharing the original's
            // object.
            for (int i = 0; i < mACStatus.size(); i++) {
                ACStatus src = mACStatus.valueAt(i);
                ACStatus copy = new ACStatus(src.mode);
                copy.mode = src.mode;
                copy.speed = src.speed;
                copy.swing = src.swing;
                copy.temp = src.temp;
                set.mACStatus.put(mACStatus.keyAt(i), copy);
                if (src == mCurStatus) {
                    set.mCurStatus = copy;
                }
            }
            /*成员变量类型的处理*/
            if (mRawKeyData instanceof HashMap) {
                // HashMap data is copied with CloneUtils; any other Map type is round-tripped
                // through Gson JSON into a HashMap.
                set.mRawKeyData = CloneUtils.clone(mRawKeyData);    
            } else {
                Gson gson = new Gson();
                set.mRawKeyData = gson.fromJson(gson.toJson(mRawKeyData), 
                    new TypeToken<HashMap<Integer, Map<String, JsonKeyCode>>>() {  }.getType());
                
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        
        return set;
    }
}
