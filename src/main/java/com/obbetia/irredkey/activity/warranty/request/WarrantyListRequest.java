/*
 * Declares the list and delete requests, each reporting its outcome through the given
 * ResultCallback.
 */
package com.obbetia.irredkey.activity.warranty.request;

public interface WarrantyListRequest {

    /**
     *获取服务列表
     */
    public void getWarrantyList(int start,int page,String orderstate,final ResultCallback callback);

    /**
     *删除服务
     */
    public void deleteWarranty(String servicecode,final ResultCallback callback);

}
