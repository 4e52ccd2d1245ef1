/*
 * Declares two detail lookups reported through ResultCallback and a file download reported through
 * DownloadCallback, which adds progress updates.
 */
package com.obbetia.irredkey.activity.warranty.request;

import java.io.File;

public interface WarrantyDetailRequest {

    /**
     *获取服务详情
     */
    public void getDetailById(long serviceId,final ResultCallback callback);

    /**
     *按服务单号提交操作类型
     */
    public void getDetailByCode(String serviceCode, int actiontype, final ResultCallback callback);

    public void downloadFile(String url, File file, final DownloadCallback callback);
}
