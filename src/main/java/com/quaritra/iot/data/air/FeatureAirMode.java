/*
 * Mode feature whose statuses are built from its value entries, sorted by numeric functionType,
 * with each status mapped back to a mode number. Whenever the selected index changes, it tells its
 * listener the new mode before returning that index's key code.
 */
package com.quaritra.iot.data.air;

import com.google.gson.annotations.Expose;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FeatureAirMode extends FeatureAir {

    @Expose
    String[] statuses;
    @Expose
    Map<Integer, Integer> status2mode;
    @Expose
    List<KeyCodeValue> value;
    public static final transient String[] modes = new String[]{"auto", "dehumidify", "air", "heat", "cool"};
    transient ModeListener listener;
    transient Integer last;

    public static void main(String[] args) {

    }

    /**
     * Pushes the current mode at once, so the listener has its data before the first toggle; init
     * must already have built status2mode.
     */
    public void setListener(ModeListener modeListener) {
        this.listener = modeListener;
        listener.onModeChange(status2mode.get(currentStatus));
    }

    private class ModeCompare implements Comparator<KeyCodeValue> {
        @Override
        public int compare(KeyCodeValue key1, KeyCodeValue key2) {
            int val1 = Integer.valueOf(key1.functionType);
            int val2 = Integer.valueOf(key2.functionType);
            return val1 - val2;
        }
    }

    @Override
    void init() {
        this.displayName = "模式";
        super.init();
        this.listener = listener;
        // Recording the starting index means the first key code fetched at that same index sends
        // no extra notice.
        last = this.currentStatus;
        if (statuses == null) {
            statuses = new String[value.size()];
            status2mode = new HashMap<Integer, Integer>(value.size());
            Collections.sort(value, new ModeCompare());
            int index = 0;
            for (KeyCodeValue keyCodeValue : value) {
                // functionType indexes modes: entries "4" and "0" sort to statuses ["auto",
                // "cool"] with status2mode {0=0, 1=4}.
                int mode = Integer.valueOf(keyCodeValue.functionType);
                statuses[index] = modes[mode];
                status2mode.put(index, mode);
                index++;
            }
        }
    }

    @Override
    public Object[] getSatuses() {
        return statuses;
    }

    @Override
    KeyCodeValue getKeyCodeValue(Integer currentStatus) {
        if (last != currentStatus) {
            last = currentStatus;
            listener.onModeChange(status2mode.get(currentStatus));
        }
        return value.get(currentStatus);
    }

    @Override
    public String getDisplayName(Locale locale) {
        return null;
    }
}
