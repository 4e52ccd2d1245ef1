/*
 * Base for a background loop that runs on the shared pool. A subclass supplies process() and may
 * override init, release, checkProcess and isReadyProcess. start() submits the loop, while stop()
 * only raises stopSignal, so process() finishes its current pass before release() runs. A counter
 * of starts and the previous Future let a restart wait for the old loop to end and drop any
 * superseded start.
 */
package com.quaritra.iot.thread;

import com.quaritra.iot.api.base.OperateResult;
import com.quaritra.iot.util.Logger;

import java.util.concurrent.Future;

public abstract class ThreadBase implements Runnable{
	
	private boolean isInitialized;
	/**
	 * True while no loop should run. Only init and the start task clear it, and the start task
	 * does so just before run.
	 */
	protected volatile boolean stopSignal = true;
	protected volatile boolean isRunning = false;

	private Future<?> future;
	private volatile Future<?> previous;
	/**
	 * Raised by each start() that takes effect. A task or a failing run compares it with its own
	 * copy to see whether a newer start came.
	 */
	private volatile int starts;
	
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
		// A run that a later start() supersedes must not stop that start's loop.
		final int start = this.starts;
		try {
			Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
			OperateResult result = init();
			Logger.i(getClass().getSimpleName() + " init " + result);
			if (result != OperateResult.OK) {
				release();
				if (start == this.starts)
					this.stop();
				return;
			}

			while (!stopSignal) {
				checkProcess();
				if (isReadyProcess()) {
					process();
				}else {
					// Sleeping while not ready keeps the loop from spinning.
					Thread.sleep(10);
				}
			}
			result = release();
			Logger.i(getClass().getSimpleName() + " release " + result);
		} catch (Exception e) {
			e.printStackTrace();
			if (start == this.starts)
				this.stop();
			release();
		}
	}
	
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
			final Future<?> before = this.previous;
			final int start = ++this.starts;
			this.previous = null;
			this.isRunning = true;
			// A loop that was just stopped may still be in process(): the new one waits on the pool
			// for it to end, so two loops never run at once and the caller is not held up.
			this.future = ThreadPoolExecutorManager.getInstance().submit(() -> {
				if (before != null) {
					try {
						before.get();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Skips the run when stop() came first or a newer start() replaced this one.
				// Example: start, stop, start, stop, start in quick order leaves starts at 3, so
				// the first two tasks skip run.
				if (this.isRunning && start == this.starts) {
					this.stopSignal = false;
					run();
				}
			});
			Logger.i(getClass().getSimpleName() + " start");
		}
		return OperateResult.OK;
	}

	public OperateResult stop() {
		if (this.isRunning) {
			this.stopSignal = true;
			// Keeps the old Future so the next start() can wait for this loop to end.
			this.previous = this.future;
			this.future = null;
			this.isRunning = false;
			Logger.i(getClass().getSimpleName() + " stop");
		}
		return OperateResult.OK;
	}
	
	protected abstract void process();
}
