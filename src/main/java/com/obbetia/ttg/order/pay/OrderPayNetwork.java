/*
 * Sends the order payment requests through the app's shared HTTP client and gives each reply to
 * its own handler, which reports through a ResultCallback. Detail, wallet balance and pay status
 * are GETs; wallet purchase and WeChat order creation POST a JSON body built here. The WeChat flow
 * runs in three calls: getWXPayOrder fetches signed pay parameters, payWithWeChat hands them to
 * the SDK and registers a result listener, and getWXPayOrderStatus asks the server whether the
 * order was paid. The class holds no state; the handlers share its parseJson.
 */
package com.obbetia.ttg.order.pay;

import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.OrderWXPayResp;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.ttg.api.ApiRequests;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zcl.zredkey.wxapi.WXPayEntryActivity;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/*********************************************************************
 * OrderPayNetwork:
 *           order payment requests
 * <p>
 * <table>
 * <th>Api Request</th>
 * <tr><td>1. get product detail</td></tr>
 * <tr><td>2. get wallet total money</td></tr>
 * <tr><td>3. buy product with wallet</td></tr>
 * <tr><td>4. get WeChat pay order</td></tr>
 * <tr><td>5. start WeChat pay</td></tr>
 * <tr><td>6. get order pay status</td></tr>
 * </table>
 ********************************************************************/
public class OrderPayNetwork {

    public void loadDetailData(String goodsId, String periodId, ResultCallback callback){
        // Every request method returns silently on a null callback, so no request is sent and
        // nothing is reported.
        if(callback == null)
            return;

        String url = ApiRequests.pageDetailRequest(goodsId, periodId).getUrl();
        DebugLog.debug("TTGOrderPayNetwork", url);
        // The call returns at once; the result arrives later through DetailResponseHandler, which
        // gets this instance so it can use parseJson.
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new DetailResponseHandler(this, callback));
    }

    public void queryTotalMoney(ResultCallback callback){
        if(callback == null)
            return;

        String url = ApiRequests.walletTotalMoneyRequest().getUrl();
        DebugLog.debug("TTGOrderPayNetwork", url);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new TotalMoneyResponseHandler(this, callback));
    }

    public void walletPay(String goodsId, String periodId, int unitPrice, int payPersonTimes, ResultCallback callback){
        if(callback == null)
            return;

        String url = ApiRequests.buyGoodsRequest().getUrl();

        // Keys are the server's field names; here the purchase count goes out as buy_times, while
        // the WeChat order request sends the same value as pay_person_times.
        JSONObject jsonParams = new JSONObject();
        StringEntity stringEntity = null;
        try {
            jsonParams.put("goods_id", goodsId);
            jsonParams.put("period_id", periodId);
            jsonParams.put("unit_price", unitPrice);
            jsonParams.put("buy_times", payPersonTimes);

            // The JSON text is encoded as UTF-8; if building the body throws, the exception is
            // printed and execution continues to the post below.
            stringEntity = new StringEntity(jsonParams.toString(), "utf-8");
            DebugLog.debug("TTGOrderPayNetwork", url);
            DebugLog.debug("TTGOrderPayNetwork", "post param:" + jsonParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), url, stringEntity, "application/json", new WalletPayResponseHandler(this, callback));
    }

    public void getWXPayOrder(String goodsId, String periodId, int unitPrice, int payPersonTimes, ResultCallback callback){
        if(callback == null)
            return;

        String url = ApiRequests.weixinPayOrderRequest().getUrl();

        JSONObject jsonParams = new JSONObject();
        StringEntity stringEntity = null;
        try {
            jsonParams.put("user_ip", MyApplication.getInstance().getLocalIp());
            jsonParams.put("goods_id", goodsId);
            jsonParams.put("period_id", periodId);
            jsonParams.put("unit_price", unitPrice);
            jsonParams.put("pay_person_times", payPersonTimes);

            stringEntity = new StringEntity(jsonParams.toString(), "utf-8");
            DebugLog.debug("TTGOrderPayNetwork", url);
            DebugLog.debug("TTGOrderPayNetwork", "post param:" + jsonParams.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ApiRequestFactory.getClient().post(MyApplication.getAppContext(), url, stringEntity, "application/json", new WXPayOrderResponseHandler(this, callback));
    }

    public void payWithWeChat(IWXAPI api, OrderWXPayResp.OrderWXPayData data, ResultCallback callback){
        // Nothing is sent unless the API, the pay data and the callback are all present.
        if(callback == null || data == null || api == null)
            return;

        // Each field of the signed data returned by getWXPayOrder is copied one to one into the
        // SDK request.
        PayReq request = new PayReq();
        request.appId = data.appid;
        request.partnerId = data.partnerid;
        request.prepayId = data.prepayid;
        request.packageValue = data.packageValue;
        request.nonceStr = data.noncestr;
        request.timeStamp = data.timestamp;
        request.sign = data.sign;

        api.sendReq(request);
        // The pay outcome is not returned here; it reaches the callback later through
        // WXPayResultListener, which is registered on WXPayEntryActivity right after the request
        // is sent.
        WXPayEntryActivity.setPayCallback(new WXPayResultListener(this, callback));
    }

    public void getWXPayOrderStatus(String orderId, ResultCallback callback){
        if(callback == null)
            return;

        String url = ApiRequests.payStatusRequest(orderId).getUrl();
        DebugLog.debug("TTGOrderPayNetwork", url);
        ApiRequestFactory.getClient().get(MyApplication.getAppContext(), url, null, "application/json", new WXPayStatusResponseHandler(this, callback));
    }

    <T> T parseJson(String json, Class<T> tclass) {
        // A fresh Gson is built on each call, with BaseResp.BooleanSerializer registered for both
        // Boolean and boolean. Any parse exception is printed and null is returned, and the
        // handlers report that null as a parse error.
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
