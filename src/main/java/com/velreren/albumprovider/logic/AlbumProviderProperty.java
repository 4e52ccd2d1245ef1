/*
 * Holds two settings flags and one background executor: the movie-tag flag starts true and the
 * debug flag starts false, and callers can change either later.
 */
package com.velreren.albumprovider.logic;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AlbumProviderProperty {
	private boolean hasMyMovieTag = true;
	private boolean debugFlag = false;

	private ExecutorService executorService;

	public AlbumProviderProperty() {
		// Each instance creates its own single-thread executor, so tasks submitted to it run one
		// at a time in submission order.
		executorService = Executors.newSingleThreadExecutor();
	}

	public void setHasMyMovieTagFlag(boolean flag) {
		hasMyMovieTag = flag;
	}

	public boolean isHasMyMovieTag() {
		return hasMyMovieTag;
	}

	public void setDebugFlag(boolean debugFlag) {
		this.debugFlag = debugFlag;
	}

	public boolean isDebug() {
		return debugFlag;
	}

	public ExecutorService getExecutorService() {
		return executorService;
	}
}
