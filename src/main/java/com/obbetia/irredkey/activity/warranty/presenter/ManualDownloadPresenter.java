/*
 * Drives the manual screen: it fetches warranty detail by id, submits a service request by code,
 * and downloads the manual file to external storage. Every request goes through the
 * WarrantyDetailManager created in the constructor, with a new callback object that holds this
 * presenter and reports back through the package-visible view field.
 */
package com.obbetia.irredkey.activity.warranty.presenter;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import com.obbetia.irredkey.activity.warranty.api.WarrantyFileHelper;
import com.obbetia.irredkey.activity.warranty.request.WarrantyDetailManager;
import com.obbetia.irredkey.activity.warranty.request.WarrantyDetailRequest;
import com.obbetia.irredkey.activity.warranty.view.ManualView;

public class ManualDownloadPresenter {
    /**
     * Package-visible so the callback classes in this package can call the view directly.
     */
    ManualView view;

    private WarrantyDetailRequest api;

    public ManualDownloadPresenter(ManualView warrantyDataView) {
        view = warrantyDataView;
        api = new WarrantyDetailManager();
    }

    public void loadManualDetail(long warrantyId) {
        api.getDetailById(warrantyId, new ManualDetailCallback(this));
    }

    /**
     * serviceType and bxkId are not sent in their own right. The callback keeps them and passes them
     * back to the view along with the returned service id.
     */
    public void submitService(String code, int serviceType, long bxkId) {
        api.getDetailByCode(code, serviceType, new ServiceSubmitCallback(this, serviceType, bxkId));
    }

    public void downloadManual(final String url) {

        if (!TextUtils.isEmpty(url)) {
            // Takes the text after the last slash and adds .pdf, so a url ending in /files/abc123
            // gives abc123.pdf. With no slash, lastIndexOf gives -1 and the whole url is used; a
            // trailing slash leaves just .pdf.
            String fileName = url.substring(url.lastIndexOf("/") + 1) + ".pdf";

            // The download only starts while external storage is mounted; otherwise the view gets
            // a message and no file is created.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {

                File file = new File(WarrantyFileHelper.getInstance().getWarrantyDir("manual"), fileName);

                // The target File also goes to the callback, so onSuccess can hand that same path
                // to the view.
                api.downloadFile(url, file, new ManualFileDownloadCallback(this, file));

            } else {
                view.showMessage("获取下载路径失败");
            }
        } else {
            view.showMessage("获取下载地址失败");
        }
    }
}
