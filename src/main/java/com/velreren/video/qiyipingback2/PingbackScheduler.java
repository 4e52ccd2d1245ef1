/*
 * Queues reflective calls to PingbackApi on one static executor. invokeLater wraps a method name
 * and its string arguments in a task. The task waits, looks up the public method that takes a
 * String[], builds the array and invokes it on the static pingbackApi, which only the constructor
 * assigns. Any failure inside the task is printed and dropped.
 */
package com.velreren.video.qiyipingback2;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public final class PingbackScheduler {
	private static PingbackExecutor executor;
	static PingbackApi pingbackApi;
	static long delay;
	protected static PingbackExecutor getExecutor(){
		return executor;
	}
	static{
		executor = new PingbackExecutor(TimeUnit.MILLISECONDS);
		delay = 0;
	}
	public PingbackScheduler() {
		pingbackApi = new PingbackApi();
	}

	/*
	 * settings
	 */
	public static void setDelay(long l) {
		delay = l;
	}

	// 取消掉所有的发送pingback任务
	public static void cancelAll() {
		executor.cancelAll();
	}

	public static void invokeLater(final long startTime, final int argCount, final String methodName, final String... args) {
		executor.execute(new Runnable() {
			@SuppressLint("NewApi")
			@Override
			public final void run() {
				try {
					long passedTime = System.currentTimeMillis() - startTime;
					// Sleeps the whole delay whenever fewer than delay ms have passed since
					// startTime.
					if (passedTime < delay)
						Thread.sleep(delay);
					Method m = PingbackApi.class.getMethod(methodName,
							new Class[] { String[].class });
					String[] argsArray = null;
					// argCount fixes the array size: args are truncated or padded with "", so
					// argCount 3 with {"a"} gives {"a","",""}, and 0 passes null.
					if (argCount != 0) {
						argsArray = new String[argCount];
						for (int i = 0; i < argCount; i++)
							if (i < args.length)
								argsArray[i] = args[i];
							else
								argsArray[i] = "";
					}
					m.invoke(pingbackApi, new Object[] { argsArray });
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
