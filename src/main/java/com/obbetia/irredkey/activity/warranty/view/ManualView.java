/*
 * Callbacks that the manual screen implements for ManualDownloadPresenter and its callback
 * classes. They cover detail results and errors, the service submission outcome with the ids
 * passed through, download progress, the saved file, and plain text messages.
 */
package com.obbetia.irredkey.activity.warranty.view;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;

import java.io.File;

public interface ManualView {
    public void showDetailLoadError();

    public void showManualDetail(WarrantyDetailBean warrantyDetailBean);

    public void showManualError(int statusCode);

    public void showDetailNetworkError();

    public void showServiceResult(int serviceId, int serviceType, long bxkId);

    public void showServiceError();

    public void showProgress(long download, long max);

    public void showManualFile(File file);

    public void showMessage(String msg);
}
