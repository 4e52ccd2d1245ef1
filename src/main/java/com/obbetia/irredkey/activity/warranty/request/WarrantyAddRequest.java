/*
 * Declares six asynchronous request methods. None returns a value; each reports its outcome only
 * through the ResultCallback passed in, either as onSuccess with a parsed bean or as one of the
 * onError overloads.
 */
package com.obbetia.irredkey.activity.warranty.request;

import java.io.File;

import org.json.JSONObject;

public interface WarrantyAddRequest {
    /**
     * 上传文件
     */
    public void uploadFile(File file,final ResultCallback callback);

    /**
     * 获取品牌列表
     */
    public void getBrandList(final ResultCallback callback);

    /**
     * 获取业务类型列表
     */
    public void getTypeList(String modelCode, final ResultCallback callback);

    /**
     * 获取机器详情（按照设备条码）
     */
    public void getDetailByNo(String serviceNo, ResultCallback callback);

    /**
     * 获取机器详情（按照服务单id）
     */
    public void getDetailById(long serviceId, ResultCallback callback);

    /**
     * 保存机器登记
     */
    public void createWarranty(JSONObject json, ResultCallback callback);
}
