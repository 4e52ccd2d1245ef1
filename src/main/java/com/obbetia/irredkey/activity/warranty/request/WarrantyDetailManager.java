/*
 * Sends the warranty detail requests: a lookup by id, a lookup by code with an action type, and a
 * file download. Each call returns at once, and its handler reports back later through the
 * caller's callback. The handlers call back into this manager for parseResponse. The id handler
 * also calls handleDetail, which marks the entry as expired or not before onSuccess.
 */
package com.obbetia.irredkey.activity.warranty.request;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyDetailBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

public class WarrantyDetailManager implements WarrantyDetailRequest {

    @Override
    public void getDetailById(long serviceId, final ResultCallback callback) {
        String url = ApiRequestFactory.bxkDetailRequest(serviceId).getUrl();
        DebugLog.debug("WarrantyDetailManger","url->"+url);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyDetailHandler(this,callback));
    }

    @Override
    public void getDetailByCode(String serviceCode, int actiontype, final ResultCallback callback) {
        String url = ApiRequestFactory.serviceIdQueryRequest(serviceCode, actiontype).getUrl();

        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyActionHandler(this,callback));
    }

    @Override
    public void downloadFile(String url,File file,final DownloadCallback callback) {
        // The handler writes the response into the given file; progress and the outcome go to the
        // DownloadCallback.
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, new WarrantyFileHandler(this,file,callback));
    }

    <T> T parseResponse(String str,Class<T> clazz) {
        // Returns null when Gson throws, and the handlers report that null as 1502.
        T t = null;
        GsonBuilder gsonb = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        gsonb.registerTypeAdapter(Boolean.class, serializer);
        gsonb.registerTypeAdapter(Boolean.TYPE, serializer);
        Gson gson = gsonb.create();
        try {
            t = gson.fromJson(str, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug("WarrantyDetailManger","result->"+t);
        }
        return t;
    }

    /**
     * Requires bean.data to be non-null. An outdate_days of 0 or below sets warrantyState to -1,
     * and anything above sets it to 0; for example, 0 gives -1 and 30 gives 0. The bean is changed
     * in place and then passed to onSuccess.
     */
    void handleDetail(WarrantyDetailBean bean,ResultCallback callback){
        WarrantyDetailBean.DataBean data = bean.data;
        if (data.outdate_days <= 0) {
            //已过期
            data.warrantyState = -1;
        } else {
            // 未过期
            data.warrantyState = 0;

        }
        callback.onSuccess(bean);
    }
}
