/*
 * Fetches pages of order records through one lazily created shared instance and provides the
 * parser that OrderRecordResponseHandler uses. getInstance creates the instance once under a lock.
 * resetInstance drops it, so the next getInstance builds a new one. queryRecordList sends the GET,
 * and its result reaches the caller's ResultCallback through the handler.
 */
package com.obbetia.ttg.order.pay;

import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.ttg.api.ApiRequests;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/*********************************************************************
 * OrderRecordNetwork:
 *           订单记录网络请求
 ********************************************************************/
public class OrderRecordNetwork {

    private static OrderRecordNetwork instance;

    private OrderRecordNetwork() {
    }

    public static OrderRecordNetwork getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (OrderDetailManager.class) {
                if (instance == null)
                    instance = new OrderRecordNetwork();
            }
        }

        return instance;
    }

    public static void resetInstance() {
        instance = null;
    }

    public void queryRecordList(int currentPage, int pageSize, int status, ResultCallback callback) {

        // The page number, page size and status filter go to the URL builder as given.
        String url = ApiRequests.orderPageRequest(currentPage, pageSize, status).getUrl();
        DebugLog.debug("TTGOrderRecordListNetwork", url);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new OrderRecordResponseHandler(this, callback));
    }

    /**
     * Parses the same way as OrderPayNetwork.parseJson: a new Gson with the Boolean serializer on
     * each call, returning null when parsing fails.
     */
    final <T> T parseJson(String json, Class<T> tclass) {
        T data = null;

        // 使用自定义Boolean解析器
        GsonBuilder builder = new GsonBuilder();
        BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
        builder.registerTypeAdapter(Boolean.class, serializer);
        builder.registerTypeAdapter(boolean.class, serializer);

        Gson gson = builder.create();
        try {
            data = gson.fromJson(json, tclass);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

}
