/*
 * Lazily created singleton that sends the two warranty-card requests through ApiRequestFactory's
 * shared client and hands the replies to WarrantyQueryHandler or WarrantyCreateHandler. Both
 * handlers call back into parseJson. The query handler also calls filterWarranties before the
 * caller's WarrantyCallback receives the result. It also opens the QR capture screen.
 */
package com.obbetia.irredkey.activity.warranty.api;

import android.content.Context;

import com.jalrolor.app.common.qrcode.CaptureActivity;
import com.obbetia.irredkey.activity.warranty.bean.WarrantyBean;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

public class WarrantyManager {

    public static WarrantyManager getInstance() {
        if (INSTANCE == null) {
            synchronized (WarrantyManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new WarrantyManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取保修卡
     */
    public void loadWarrantyCard(int page, int ipp, String userId, String token, final WarrantyCallback warrantyCallback) {
        // The request built by ApiRequestFactory is turned into a string by toJson and given to
        // the shared client's post with content type application/json.
        String query = ApiRequestFactory.bxkQueryByUserRequest(page, ipp, userId, token).toJson();
        DebugLog.debug(TAG, "loadWarrantyCard->" + query.toString());

        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), query, null, "application/json", new WarrantyQueryHandler(this, warrantyCallback));
    }

    /**
     * 通过ServiceId生成保修卡
     */
    public void loadServiceIdWarranty(String serviceId, int ipp, final WarrantyCallback warrantyCallback) {
        String query_byUserId_url = ApiRequestFactory.serviceIdQueryRequest(serviceId, ipp).toJson();
        DebugLog.debug(TAG, "getServiceIdWarranty->" + query_byUserId_url);
        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), query_byUserId_url, null, "application/json", new WarrantyCreateHandler(this, warrantyCallback));
    }

    <T> T parseJson(String response, Class<T> clazz) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        BaseResp.BooleanSerializer booleanSerializer = new BaseResp.BooleanSerializer();
        gsonBuilder.registerTypeAdapter(Boolean.class, booleanSerializer);
        gsonBuilder.registerTypeAdapter(boolean.class, booleanSerializer);
        Gson gson = gsonBuilder.create();
        T result = null;
        try {
            result = gson.fromJson(response, clazz);
        } catch (Exception ex) {
            ex.printStackTrace();
            DebugLog.debug(TAG, "result->" + result);
        }
        return result;
    }

    /**
     * Marks entries whose outdate_days is zero or less with warrantyState -1 and removes them from
     * info.data in place, marks the rest 0, then passes the same info to the callback. Example:
     * days 0, 30 and -2 leave only the 30-day entry, with state 0.
     */
    public void filterWarranties(WarrantyBean info, WarrantyCallback<WarrantyBean> callback) {
        List<WarrantyBean.DataBean> dataBeen = info.data;
        List<WarrantyBean.DataBean> needRemoves = new ArrayList<>();

        for (int i=0; i<dataBeen.size(); i++) {
            WarrantyBean.DataBean item = dataBeen.get(i);
            if (item.outdate_days <= 0) {
                item.warrantyState = -1;
                needRemoves.add(item);
            }else {
                item.warrantyState = 0;
            }
        }
        info.data.removeAll(needRemoves);
        callback.onSuccess(info);
    }

    /**
     * The handlers make one of these calls per reply: the parsed bean, a nonzero server code or
     * non-200 status, or a transport failure with its status and message.
     */
    public interface WarrantyCallback<T> {
        void onSuccess(T warrantyBean);
        void onCodeError(int errorCode);
        void onError(int statusCode, String msg);
    }

    public static void startCaptureActivity(Context context, boolean back) {
        context.startActivity(CaptureActivity.createIntent(context, back));
    }

    static final String TAG = "BxkManger";

    private static long DAY_MILLIS = 24*60*60*1000;


    public static WarrantyManager INSTANCE = null;
    private WarrantyManager() {

    }

}
