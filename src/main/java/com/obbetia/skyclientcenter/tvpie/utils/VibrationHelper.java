/*
 * Lazily creates a single helper that vibrates the device for 100 ms per call. It holds the
 * application context rather than the caller's, so the static instance does not retain an
 * activity.
 */
package com.obbetia.skyclientcenter.tvpie.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrationHelper {

	private Context context;

	private static VibrationHelper instance;

	private Vibrator vibrator;

	private VibrationHelper(Context context) {

		super();

		this.context = context;

		vibrator = (Vibrator) this.context
				.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * 获取单例对象
	 */
	public static VibrationHelper getInstance(Context context) {

		if (instance == null) {

			instance = new VibrationHelper(context.getApplicationContext());
		}

		return instance;
	}

	/**
	 * 开始震动
	 */
	public void vibrate() {

		vibrator.vibrate(100);
	}

}
