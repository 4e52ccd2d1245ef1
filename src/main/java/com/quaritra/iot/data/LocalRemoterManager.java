/*
 * Keeps the in-memory list of saved remotes and which one is selected, backed by RemoterDB rows
 * and the selected id in SharedPreferences. The constructor loads every row and restores the
 * selection, falling back to the first remote. selectRemoter adds or swaps in a remote and saves
 * the choice, and delRemoter removes one and picks a new selection.
 */
package com.quaritra.iot.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quaritra.iot.api.simple.IOTSDK;

import java.util.ArrayList;
import java.util.List;

public class LocalRemoterManager {
    ////////////////////////////////////////////
    //////////////// attrs /////////////////////
    ////////////////////////////////////////////
    private static LocalRemoterManager sInstance;

    public static LocalRemoterManager getInstance() {
        if (sInstance == null) {
            sInstance = new LocalRemoterManager();
        }
        return sInstance;
    }

    private SharedPreferences mSetting;
    private final static String CFG_selected = "CFG_selected";
    /**
     * The same list object is handed out by getAllRemoter, so callers see later adds and removes.
     */
    private List<DeviceRemoter> mRemoterList = new ArrayList<>();

    ////////////////////////////////////////////
    //////////////// methods ///////////////////
    ////////////////////////////////////////////
    public LocalRemoterManager() {
        mSetting = IOTSDK.getContext()
                .getSharedPreferences("RemoterSettings", Context.MODE_PRIVATE);
        initDeviceRemoters();
    }

    private void initDeviceRemoters() {
        String curSelected = mSetting.getString(CFG_selected, "");
        List<RemoterDB.RowRemoter> rmtRowList = RemoterDB.getInstance().getAllRowRemoters();
        for (int i = 0; i < rmtRowList.size(); i++) {
            RemoterDB.RowRemoter rr = rmtRowList.get(i);
            DeviceRemoter rmt = new DeviceRemoter(rr);
            mRemoterList.add(rmt);
            // Restores the selection by matching the saved id. An empty saved value never matches.
            if (!TextUtils.isEmpty(curSelected) && curSelected.equals(rmt.getRemoterId())) {
                mSelectedRmt = rmt;
            }
        }

        // When the saved id is missing or stale, the first loaded remote is selected. With no
        // remotes the selection stays null.
        if (mSelectedRmt == null && mRemoterList.size() != 0) {
            mSelectedRmt = mRemoterList.get(0);
        }
    }

    public List<DeviceRemoter> getAllRemoter() {
        return mRemoterList;
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * so the value set in initDeviceRemoters is kept.
     */
    private DeviceRemoter mSelectedRmt = null;

    public DeviceRemoter getCurRemoter() {
        return mSelectedRmt;
    }

    /**
     * Compares by reference, not by id, so an equal remote in another object reports false.
     */
    public boolean isRemoterSelected(DeviceRemoter rmt) {
        if (rmt == this.mSelectedRmt) {
            return true;
        }
        return false;
    }

    public void updateShowName(DeviceRemoter remoter) {
        RemoterDB.getInstance().updateShowName(remoter.getRemoterId(), remoter.getShowName());
    }

    public void selectRemoter(DeviceRemoter remoter) {
        if (remoter == null) {
            return;
        }

        // contains uses equals. A remote not found that way, but sharing an id with a listed one,
        // takes that one's position, and a new id is appended.
        if (!mRemoterList.contains(remoter)) {
            boolean found = false;
            for (int i = 0; i < mRemoterList.size(); i++) {
                DeviceRemoter _remoter = mRemoterList.get(i);
                if (_remoter.getRemoterId().equals(remoter.getRemoterId())) {
                    mRemoterList.remove(i);
                    mRemoterList.add(i, remoter);
                    found = true;
                    break;
                }
            }

            if (!found) {
                mRemoterList.add(remoter);
            }

            mSelectedRmt = remoter;
            // Only the not-yet-listed path writes a database row. Selecting a listed remote only
            // saves the id.
            RemoterDB.getInstance().insertRow(remoter.newRowRemoter());
            // commit writes the preference synchronously before returning.
            mSetting.edit().putString(CFG_selected, mSelectedRmt.getRemoterId()).commit();
        } else {
            mSelectedRmt = remoter;
            mSetting.edit().putString(CFG_selected, mSelectedRmt.getRemoterId()).commit();
        }
    }

    public void delRemoter(DeviceRemoter rmt) {
        mRemoterList.remove(rmt);
        RemoterDB.getInstance().delRow(rmt.getRemoterId());
        // Selecting the new first remote also saves its id. When the list becomes empty, the saved
        // id is left as is, and a later load finds no match and selects nothing.
        if (rmt == this.mSelectedRmt) {
            if (mRemoterList.size() != 0) {
                this.selectRemoter(mRemoterList.get(0));
            } else {
                mSelectedRmt = null;
            }
        }
    }
}
