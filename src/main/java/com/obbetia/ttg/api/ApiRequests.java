/*
 * Builds the request objects for the shop backend: each static method joins a path to BASE through
 * request() and chains its query parameters onto the ApiRequest with add(), in the order the
 * arguments arrive. The requests carry no client; callers send them with the one getClient()
 * returns. Only getConversionUrl is an instance method, reached through the single eagerly created
 * INSTANCE, and it returns a plain URL string rather than a request.
 */
package com.obbetia.ttg.api;

import com.loopj.android.http.AsyncHttpClient;
import com.obbetia.api.ApiRequest;
import com.obbetia.network.api.ApiRequestFactory;

/**
 * The shop's (goods draws, orders and wallet) backend requests. The code names no address for
 * this backend, so its calls go to the placeholder host below, one path per request; they are
 * sent with the app's shared loopj client.
 */
public class ApiRequests {
    /**
     * Ends in a slash, so every path below is given without a leading one: "goods/list" gives BASE
     * + "goods/list".
     */
    static final String BASE = "https://ttg.app.backend.example/v1/";
    private static final ApiRequests INSTANCE = new ApiRequests();

    public static AsyncHttpClient getClient() {
        return ApiRequestFactory.getClient();
    }

    public static ApiRequests getInstance() {
        return INSTANCE;
    }

    public String getConversionUrl() {
        return BASE + "award/conversion";
    }

    /**
     * The one place where a path becomes a full URL; methods with no arguments, such as
     * buyGoodsRequest, return just this and carry no query parameters here.
     */
    private static ApiRequest request(String path) {
        return new ApiRequest(BASE + path);
    }

    public static ApiRequest channelPageRequest(int channel, int page, int pageSize) {
        return request("goods/list").add("channel", channel).add("page", page).add("page_size", pageSize);
    }

    public static ApiRequest pageDetailRequest(String goodsId, String periodId) {
        return request("goods/detail").add("goods_id", goodsId).add("period_id", periodId);
    }

    public static ApiRequest awardDetailRequest(String goodsId, String periodId) {
        return request("award/detail").add("goods_id", goodsId).add("period_id", periodId);
    }

    /**
     * Takes the same arguments as buyRowsListRequest; only the path differs, "goods/join/list"
     * against "goods/join/mine".
     */
    public static ApiRequest userJoinListRequest(String goodsId, String periodId, int page, int pageSize) {
        return request("goods/join/list").add("goods_id", goodsId).add("period_id", periodId).add("page", page).add("page_size", pageSize);
    }

    public static ApiRequest buyRowsListRequest(String goodsId, String periodId, int page, int pageSize) {
        return request("goods/join/mine").add("goods_id", goodsId).add("period_id", periodId).add("page", page).add("page_size", pageSize);
    }

    public static ApiRequest buyGoodsRequest() {
        return request("order/buy");
    }

    public static ApiRequest orderPageRequest(int page, int pageSize, int status) {
        return request("order/list").add("page", page).add("page_size", pageSize).add("status", status);
    }

    public static ApiRequest payStatusRequest(String orderId) {
        return request("order/pay/status").add("order_id", orderId);
    }

    public static ApiRequest weixinPayOrderRequest() {
        return request("order/pay/weixin");
    }

    public static ApiRequest shipAwardGoodsRequest() {
        return request("award/ship");
    }

    /**
     * Builds the same "wallet/total" request as walletTotalMoneyRequest.
     */
    public static ApiRequest totalMoneyRequest() {
        return request("wallet/total");
    }

    public static ApiRequest walletTotalMoneyRequest() {
        return request("wallet/total");
    }

    public static ApiRequest cashTotalRequest() {
        return request("wallet/cash/total");
    }

    /**
     * Unlike the other list requests, this one sends no page_size.
     */
    public static ApiRequest cashRecordsRequest(int page, int type) {
        return request("wallet/cash/records").add("page", page).add("type", type);
    }

    public static ApiRequest walletRechargeRequest() {
        return request("wallet/recharge");
    }

    public static ApiRequest weixinQueryResultRequest(String preOrderId) {
        return request("wallet/recharge/status").add("pre_order_id", preOrderId);
    }

    public static ApiRequest weixinCashRequest() {
        return request("wallet/cash/weixin");
    }
}
