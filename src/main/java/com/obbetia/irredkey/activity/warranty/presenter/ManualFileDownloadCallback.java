/*
 * Forwards manual file download events to ManualDownloadPresenter's view: progress counts, the
 * finished file, or one of two fixed error messages. It keeps the destination File given at
 * construction, because the success response is ignored and the view is shown that file instead.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import java.io.File;

import com.obbetia.irredkey.activity.warranty.request.DownloadCallback;

class ManualFileDownloadCallback implements DownloadCallback {
    ManualFileDownloadCallback(ManualDownloadPresenter manualPresenter, File file) {
        this.presenter = manualPresenter;
        this.file = file;
    }

    final ManualDownloadPresenter presenter;
    final File file;

    @Override
    public void onProgress(long download, long max) {
        // The byte counts are passed through as received, with no conversion or bounds check.
        presenter.view.showProgress(download, max);
    }

    @Override
    public void onSuccess(Object response) {
        presenter.view.showManualFile(file);
    }

    @Override
    public void onError(int statusCode) {
        presenter.view.showMessage("下载电子说明书失败");
    }

    @Override
    public void onError(int statusCode, String message) {
        presenter.view.showMessage("当前网络异常,下载失败!");
    }

}
