/*
 * Temperature feature whose status list depends on the mode. onModeChange selects the KeyModeValue
 * for that mode, and its codes, sorted by numeric remarks, become the statuses. When no mode
 * matches, keyCodeValues is null and the feature is not toggleable.
 */
package com.quaritra.iot.data.air;

import com.quaritra.iot.util.Logger;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class FeatureAirTemperature extends FeatureAir implements ModeListener {

    @Expose
    List<KeyModeValue> values;

    transient List<KeyCodeValue> keyCodeValues;
    /**
     * Not transient, so Gson writes it out with the object.
     */
    String[] statuses;

    public static void main(String[] args) {
        Boolean isNull = null;
        if (isNull) {
            Logger.i("mark");
        }
    }

    @Override
    KeyCodeValue getKeyCodeValue(Integer currentStatus) {
        // The index is kept across mode changes, so it is clamped: index 14 after switching to a
        // mode with 13 codes uses the 13th.
        if (currentStatus > keyCodeValues.size() - 1) {
            currentStatus = keyCodeValues.size() - 1;
        }
        return keyCodeValues.get(currentStatus);
    }


    @Override
    public Object[] getSatuses() {
        return statuses;
    }

    private void updataKeyCodeValues(int mode) {
        boolean updata = false;
        for (KeyModeValue keyModeValue : values) {
            if (Integer.valueOf(keyModeValue.mode) == mode) {
                keyCodeValues = keyModeValue.values;
                if (keyModeValue.statuses == null) {
                    // Sorting reorders the mode's own list, and the labels are cached on it, so
                    // each mode is sorted once: remarks "26", "16", "30" give statuses ["16",
                    // "26", "30"].
                    Collections.sort(keyCodeValues, new KeycodeCompare());
                    statuses = new String[keyCodeValues.size()];
                    int index = 0;
                    for (KeyCodeValue keyCodeValue : keyCodeValues) {
                        statuses[index] = keyCodeValue.remarks;
                        index++;
                    }
                    keyModeValue.statuses = statuses;
                }
                statuses = keyModeValue.statuses;
                updata = true;
                break;
            }
        }
        if (!updata) {
            keyCodeValues = null;
        }
    }

    @Override
    public boolean isToggleAble() {
        return keyCodeValues != null;
    }

    private class KeycodeCompare implements Comparator<KeyCodeValue> {
        @Override
        public int compare(KeyCodeValue key1, KeyCodeValue key2) {
            return Integer.valueOf(key1.remarks) - Integer.valueOf(key2.remarks);
        }
    }

    @Override
    public void onModeChange(int mode) {
        updataKeyCodeValues(mode);
    }

    @Override
    void init() {
        this.displayName = "温度";
        super.init();
        // Modes with no codes are removed, so selecting such a mode finds no match and leaves the
        // feature untoggleable.
        List<KeyModeValue> emptyModes = new ArrayList<>();
        for (KeyModeValue kmv : values) {
            if (kmv.values.size() == 0) {
                emptyModes.add(kmv);
            }
        }
        values.removeAll(emptyModes);
    }

    @Override
    public String getDisplayName(Locale locale) {
        return null;
    }

}
