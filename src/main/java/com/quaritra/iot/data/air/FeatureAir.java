/*
 * Base for toggleable air features, where currentStatus is an index into getSatuses(). Each toggle
 * method moves that index, then setValue asks the subclass for the matching KeyCodeValue. It
 * converts that entry's infraredValues string with DataConvert.Spirt2Raw into buffer, which is
 * returned and later given by getData.
 */
package com.quaritra.iot.data.air;

import com.quaritra.iot.api.base.FeatureStatableInf;
import com.quaritra.iot.util.DataConvert;
import com.google.gson.annotations.Expose;

public abstract class FeatureAir implements FeatureStatableInf {

    @Expose
    String displayName;

    @Expose
    int keyIndx;
    @Expose
    Integer currentStatus;

    transient short[] buffer;

    transient Object currentStatusValue;

    @Override
    public boolean isToggleAble() {
        return true;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public Object getData() {
        return buffer;
    }

    abstract KeyCodeValue getKeyCodeValue(Integer currentStatus);

    /**
     * A feature with no saved status starts at index 0.
     */
    void init() {

        if (currentStatus == null) {
            currentStatus = 0;
        }
    }

    @Override
    public int getIndex() {
        return keyIndx;
    }


    @Override
    public Object toggleOpposite() {
        if (!isToggleAble()) {
            return null;
        }
        // Steps backward, wrapping from 0 to the last status: with three statuses, 0 becomes 2.
        if (currentStatus > 0) {
            currentStatus--;
        } else {
            currentStatus = getSatuses().length - 1;
        }
        return setValue(currentStatus);
    }

    private Object setValue(Integer currentStatus) {
        // This is read after the index has moved, so it caches the new status label.
        this.currentStatusValue = getCurrentStatus();
        KeyCodeValue keyCodeValue = getKeyCodeValue(currentStatus);
        this.buffer = DataConvert.Spirt2Raw(keyCodeValue.infraredValues);
        return buffer;
    }

    @Override
    public Object toggleValue(Object value) {
        if (!isToggleAble()) {
            return null;
        }
        Object[] Satuses = getSatuses();
        int index = 0;
        for (Object obj : Satuses) {
            // Matches by toString, so SwitchValue.ON and the string "ON" both select index 1; with
            // no match it returns null and keeps the index.
            if (obj.toString().equals(value.toString())) {
                currentStatus = index;
                return setValue(currentStatus);
            }
            index++;
        }
        return null;
    }

    @Override
    public Object toggleIndex(Integer index) {
        if (!isToggleAble() || index >= getSatuses().length) {
            return null;
        }
        currentStatus = index;
        return setValue(currentStatus);
    }

    @Override
    public Object toggle() {
        if (!isToggleAble()) {
            return null;
        }
        // Steps forward and wraps: with two statuses, index 1 becomes 0.
        if (currentStatus + 1 < getSatuses().length) {
            currentStatus++;
        } else {
            currentStatus = 0;
        }
        return setValue(currentStatus);
    }

    @Override
    public Integer getCurrentStatusIndex() {
        return currentStatus;
    }

    @Override
    public Object getCurrentStatus() {
        if (!isToggleAble()) {
            return currentStatusValue;
        }
        // Without statuses or an index, this falls back to the label cached by the last setValue.
        if (getSatuses() == null || getCurrentStatusIndex() == null) {
            return currentStatusValue;
        }
        if (getSatuses().length < 1) {
            throw new RuntimeException("status size ==0");
        }
        int index = getCurrentStatusIndex();
        // An index past the end is clamped: index 5 with three statuses returns the third one.
        if (index > getSatuses().length - 1) {
            index = getSatuses().length - 1;
        }
        return getSatuses()[index];
    }
}
