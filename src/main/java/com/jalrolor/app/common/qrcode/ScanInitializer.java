/*
 * Process-wide singleton that stores the context, sets up ScanBeep with the beep sound, then
 * initializes the ResultHandlerFactory; isInitialized reports whether init has been called.
 */
package com.jalrolor.app.common.qrcode;

import android.content.Context;

import com.jalrolor.library.scan.R;
import com.jalrolor.library.scan.utils.DebugUtils;

public class ScanInitializer {
	private static final ScanInitializer instance = new ScanInitializer();
	private boolean initialized = false;
	private Context context;

	public static ScanInitializer getInstance() {
		return instance;
	}

	public void init(Context context) {
		DebugUtils.logD("ScanInitializer", "init");
		this.context = context;
		// Set before the beep and factory setup, so it already reads true if either of those later
		// throws.
		initialized = true;
		
		ScanBeep.getInstance().init(context, R.raw.beep);
		
		ResultHandlerFactory dc = ResultHandlerFactory.getInstance();
		dc.init(context);
	}

	public boolean isInitialized() {
		return initialized;
	}
}
