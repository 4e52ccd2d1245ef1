/* Stand-in for the native QVI download engine (not app code): why a task failed. */
package com.velreren.video.downloadengine.constants;

public enum ErrorCodes {
    ERROR_NONE,
    ERROR_STORAGELACK,
    ERROR_NETWORK,
    ERROR_WRITE
}
