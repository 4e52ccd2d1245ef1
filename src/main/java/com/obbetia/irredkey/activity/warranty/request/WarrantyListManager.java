/*
 * Sends the warranty list and delete requests. getWarrantyList and deleteWarranty each build a URL
 * through ApiRequestFactory and return at once. Their handlers parse the reply through
 * parseResponse. The list handler then calls handleList, which labels each entry as expired or not
 * and delivers the bean through onSuccess.
 */
package com.obbetia.irredkey.activity.warranty.request;

import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

public class WarrantyListManager implements WarrantyListRequest {

    @Override
    public void getWarrantyList(int start,int page,String dic,final ResultCallback callback) {
        // The caller's third argument is passed on as the third query value, and an empty string
        // always fills the fourth.
        String url = ApiRequestFactory.bxkQueryByUserRequest(start, page, dic,"").getUrl();
        DebugLog.debug("WarrantyListManager","requestWarrantyList->"+url);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyListHandler(this,callback));
    }

    /**
     * Requires bean.data to be non-null. Each entry with an outdate_days of 0 or below gets
     * warrantyState -1, and the others get 0; for example, days of -3, 0 and 12 give -1, -1 and 0.
     * An empty list skips the loop and is still delivered.
     */
    void handleList(WarrantyBean bean,ResultCallback callback){
        List<WarrantyBean.DataBean> listData = bean.data;

        for (int j = 0; j < listData.size(); j++) {
            WarrantyBean.DataBean dataBean = listData.get(j);
            if (dataBean.outdate_days <= 0) {
                //已过期
                dataBean.warrantyState = -1;
            } else {
                // 未过期
                dataBean.warrantyState = 0;
            }
        }
        callback.onSuccess(bean);
    }

    @Override
    public void deleteWarranty(String servicecode,final ResultCallback callback) {
        String url = ApiRequestFactory.bxkDeleteRequest(servicecode).getUrl();

        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WarrantyDeleteHandler(this,callback));
    }

    <T> T parseResponse(String str,Class<T> clazz) {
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
            DebugLog.debug("WarrantyListManager","result->"+t);
        }
        return t;
    }
}
