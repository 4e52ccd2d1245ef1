/*
 * Reads and writes the IR mode as an int in LogPreferences under one key, with 0 when nothing is
 * stored; saveIrMode does the same as setIrMode.
 */
package com.obbetia.irredkey.prefs;

/** The IR mode setting: 0 automatic, 1 learning (Kiwik), 2 not learning (SkyNoLean). */
public class IrModeSettings {
    private static final String KEY = "obbetia.ir_mode";
    private static final IrModeSettings INSTANCE = new IrModeSettings();

    public static IrModeSettings getInstance() {
        return INSTANCE;
    }

    public int getIrMode() {
        return LogPreferences.getInstance().getInt(KEY, 0);
    }

    public void setIrMode(int mode) {
        LogPreferences.getInstance().putInt(KEY, mode);
    }

    public void saveIrMode(int mode) {
        setIrMode(mode);
    }
}
