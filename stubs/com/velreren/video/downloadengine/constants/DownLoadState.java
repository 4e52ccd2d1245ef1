/* Stand-in for the native QVI download engine (not app code): the states of a task. */
package com.velreren.video.downloadengine.constants;

public enum DownLoadState {
    WAITING,
    STARTED,
    PAUSED,
    COMPLETED
}
