package com.quaritra.iot.thread;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.util.Logger;

import java.util.concurrent.Future;

/**
 * Runs process() in a loop on the shared pool from start() until stop(). stopSignal starts true,
 * so nothing loops until start or init clears it.
 */
public abstract class ThreadBase implements Runnable{
	
	private boolean isInitialized;
	protected boolean stopSignal = true;
	protected boolean isRunning = false;

	private Future<?> future;
	
	protected void checkProcess() {
		
	}
	
	protected boolean isInitialized(){
		return isInitialized;
	}
	
	protected boolean isReadyProcess() {
		return true;
	}
	
	@Override
	public void run() {
		try {
			Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
			OperateResult result = init();
			Logger.i(getClass().getSimpleName() + " init " + result);
			// A failed init releases and stops, which resets isRunning so start() can be called
			// again.
			if (result != OperateResult.OK) {
				release();
				this.stop();
				return;
			}

			// stop() only sets the flag, so the current process() call must return before the loop
			// ends. release() then runs on the pool thread. When not ready, the 10 ms sleep avoids
			// a busy spin.
			while (!stopSignal) {
				checkProcess();
				if (isReadyProcess()) {
					process();
				}else {
					Thread.sleep(10);
				}
			}
			result = release();
			Logger.i(getClass().getSimpleName() + " release " + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * If an override returns anything but OK, run() releases and stops without ever calling
	 * process().
	 */
	protected OperateResult init() {
		this.isInitialized = true;
		this.stopSignal = false;
		Logger.i(getClass().getSimpleName() + " init");
		return OperateResult.OK;
	}

	protected OperateResult release() {
		this.isInitialized = false;
		this.stopSignal = true;
		Logger.i(getClass().getSimpleName() + " release");
		return OperateResult.OK;
	}
	
	public OperateResult start() {
		if (!this.isRunning) {
			this.stopSignal = false;
			this.isRunning = true;
			this.future = ThreadPoolExecutorManager.getInstance().submit(this);
			Logger.i(getClass().getSimpleName() + " start");
		}
		return OperateResult.OK;
	}

	public OperateResult stop() {
		if (this.isRunning) {
			this.stopSignal = true;
			this.future = null;
			this.isRunning = false;
			Logger.i(getClass().getSimpleName() + " stop");
		}
		return OperateResult.OK;
	}
	
	protected abstract void process();
}
