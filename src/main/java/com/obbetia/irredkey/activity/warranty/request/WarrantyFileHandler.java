/*
 * Saves a downloaded body into the file given at construction and relays progress and the outcome
 * to a DownloadCallback.
 */
package com.obbetia.irredkey.activity.warranty.request;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

class WarrantyFileHandler extends FileAsyncHttpResponseHandler {

    final WarrantyDetailManager manager;
    final DownloadCallback callback;

    WarrantyFileHandler(WarrantyDetailManager manager, File file,DownloadCallback callback) {
        super(file);
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(int statucode, Header[] headers, Throwable throwable, File file) {
        callback.onError(statucode,throwable.getMessage());
    }

    @Override
    public void onSuccess(int statucode, Header[] headers, File file) {
        // Success requires status 200 and a target that exists as a regular file. onSuccess then
        // gets null, because the data is in the file itself. Any other outcome passes the status
        // to onError.
        if (statucode == 200 && file.isFile() && file.exists()) {
            // 下载成功
            callback.onSuccess(null);
        } else {
            callback.onError(statucode);
        }
    }

    @Override
    public void onProgress(long currentSize, long totalSize) {
        //进度更新
        callback.onProgress(currentSize,totalSize);
    }
}
