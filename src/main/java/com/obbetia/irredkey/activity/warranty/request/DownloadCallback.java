/*
 * Extends ResultCallback with a hook that reports download progress as current and total size in
 * bytes.
 */
package com.obbetia.irredkey.activity.warranty.request;

public interface DownloadCallback extends ResultCallback{
    public void onProgress(long currentSize,long totalSize);
}
