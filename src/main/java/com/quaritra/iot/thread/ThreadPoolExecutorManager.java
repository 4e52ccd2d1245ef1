/*
 * Lazily creates the shared thread pool that ThreadBase loops run on. It has five core threads and
 * an unbounded LinkedBlockingQueue, so it never adds a thread past five. Further tasks wait in the
 * queue until a running task ends, and each long-running loop holds its thread.
 */
package com.quaritra.iot.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolExecutorManager extends ThreadPoolExecutor {
	
	
    private static ThreadPoolExecutorManager manager ; 
	private static final int CORE_POOL_SIZE = 5; 
	private static final int MAXINUM_POOL_SIZE = 10; 
	private static final int KEEP_ALIVE_TIME = 1; 
	private static final TimeUnit UNIT = TimeUnit.SECONDS; 
	private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(); 
	 
	private ThreadPoolExecutorManager() { 
		super(CORE_POOL_SIZE, MAXINUM_POOL_SIZE, KEEP_ALIVE_TIME, UNIT, workQueue); 
	} 
	 
	public static ThreadPoolExecutorManager getInstance() { 
		if (manager == null) { 
			manager = new ThreadPoolExecutorManager(); 
		} 
		return manager; 
	}
}
