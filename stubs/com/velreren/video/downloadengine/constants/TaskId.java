/* Stand-in for the native QVI download engine (not app code): what executeTask does. */
package com.velreren.video.downloadengine.constants;

public enum TaskId {
    AddTask,
    GetVideoInfoTask
}
