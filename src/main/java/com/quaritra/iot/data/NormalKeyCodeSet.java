/*
 * Holds one remote's key codes parsed from JSON into a map from key index to
 * DeviceRemoter.JsonKeyCode. A key is expanded into raw infrared arrays only when next() first
 * asks for it, and the result is cached in mInfrared. updateKey replaces a key's raw entry and
 * drops its cache, so the next call expands it again. toJson and toJsonBin serialize the raw map,
 * never the cache. clone gives the copy its own raw map and an empty cache.
 */
package com.quaritra.iot.data;

import android.util.SparseArray;

import com.quaritra.iot.util.CloneUtils;
import com.quaritra.iot.util.Util;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 红外数据以json形式传入, 本类作初始处理, 读取时再按需展开.
 */
public class NormalKeyCodeSet implements Cloneable {


    /**
     * 按键索引 -> 展开后的红外数据缓存
     */
    private SparseArray<List<short[]>> mInfrared = new SparseArray<List<short[]>>();
    /**
     * One index is shared by all keys, and next() advances it before reading. With two arrays, the
     * first call returns element 1 and the second returns element 0.
     */
    private int mToggleIdx = 0;

    /**
     * Stays 38000 until a key is expanded, then holds the freq of the most recently expanded key;
     * keys served from the cache do not change it.
     */
    private int mFreq = 38000;

    private HashMap<Integer, DeviceRemoter.JsonKeyCode> mRawKeyData;


    public NormalKeyCodeSet(
            String keyJsonDatas) {
        mRawKeyData = new Gson().fromJson(keyJsonDatas,
                new TypeToken<HashMap<Integer, DeviceRemoter.JsonKeyCode>>() {
                }.getType());
    }

    public int getFreq() {
        return mFreq;
    }

    public boolean isKeySurport(int key_index) {
        return mRawKeyData.containsKey(key_index);
    }

    public String toJson() {
        return new Gson().toJson(mRawKeyData);
    }

    public byte[] toJsonBin() {
        String jsonString = this.toJson();
        return Util.encode2(jsonString.getBytes(), "123CDEF2312CDEFABC817381DEAB7CE1");
    }

    public short[] next(int key_index) {
        List<short[]> infraredValue = mInfrared.get(key_index);
        if (infraredValue == null) {
            infraredValue = this.inflateJsonKeyCode(key_index);
            if (infraredValue == null) {
                return null;
            }
            mInfrared.put(key_index, infraredValue);
        }

        if (infraredValue.size() == 0) {
            return null;
        }

        // The modulo keeps the shared index inside this key's array count, even when another key
        // left it higher; a key with one array always returns that array.
        mToggleIdx = (mToggleIdx + 1) % infraredValue.size();

        return infraredValue.get(mToggleIdx);
    }

    public Set<Integer> getSurportKeys() {
        return mRawKeyData.keySet();
    }

    @Override
    protected NormalKeyCodeSet clone() {
        NormalKeyCodeSet keycode = null;
        try {
            keycode = (NormalKeyCodeSet) super.clone();
            // The shallow copy would share this SparseArray with the original, so the copy gets
            // its own empty cache. next() fills it on demand.
            keycode.mInfrared = new SparseArray<List<short[]>>();
            // The field is typed HashMap, so the CloneUtils path runs whenever the map is
            // non-null.
            if (mRawKeyData instanceof HashMap) {
                keycode.mRawKeyData = CloneUtils.<HashMap<Integer, DeviceRemoter.JsonKeyCode>>clone(mRawKeyData);
            } else {
                Gson gson = new Gson();
                keycode.mRawKeyData = gson.fromJson(
                        gson.toJson(mRawKeyData),
                        new TypeToken<HashMap<Integer, DeviceRemoter.JsonKeyCode>>() {
                        }.getType());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        return keycode;
    }

    public void updateKey(int key, int[] ints) {
        List<Integer> codes = new ArrayList<>();
        // Pairs are counted by integer division, so an odd trailing value is dropped: ints {520,
        // 1040, 260} gives codes [38000, 1, 0, 20, 40].
        int length = ints.length / 2;
        codes.add(38000);
        codes.add(length);
        codes.add(0);
        for (int i = 0; i + 1 < ints.length; i += 2) {
            int preImp = ints[i] / 26;
            codes.add(preImp);
            int online = ints[i + 1] / 26;
            codes.add(online);
        }
        DeviceRemoter.JsonKeyCode keyCode = new DeviceRemoter.JsonKeyCode();
        keyCode.repeat = 0;
        keyCode.codes = new ArrayList<>();
        keyCode.codes.add(codes);
        mRawKeyData.put(key, keyCode);
        // Removing the cached expansion forces next() to rebuild it from the new raw entry.
        mInfrared.remove(key);
    }

    private List<short[]> inflateJsonKeyCode(int key_index) {
        DeviceRemoter.JsonKeyCode jsonValue = mRawKeyData.get(key_index);
        if (jsonValue == null) {
            return null;
        }
        List<short[]> data = jsonValue.inflate();
        mFreq = jsonValue.freq;
        return data;
    }

}
