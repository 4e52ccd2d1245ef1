package com.obbetia.irredkey.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.obbetia.irredkey.app.MyApplication;

/**
 * The IR mode chosen in the settings screen: 0 automatic, 1 learning, 2 non-learning. Kept in the
 * private SPIrMode file.
 */
public class IrModeSettings {
	private static IrModeSettings instance;
	private final SharedPreferences preferences;

	private IrModeSettings(Context context) {
		preferences = context.getSharedPreferences("SPIrMode", Context.MODE_PRIVATE);
	}

	public static IrModeSettings getInstance() {
		if (instance == null)
			instance = new IrModeSettings(MyApplication.getAppContext());
		return instance;
	}

	public int getIrMode() {
		return preferences.getInt("ir_mode", 0);
	}

	public void setIrMode(int mode) {
		preferences.edit().putInt("ir_mode", mode).commit();
	}

	public void saveIrMode(int mode) {
		setIrMode(mode);
	}
}
