/*
 * Each builder returns a new ApiRequest made by one of three helpers. request() leaves the method
 * at ApiRequest's default, get() marks it GET, and user() adds the account's access_token and
 * user_id before the endpoint's own parameters. Parameters are chained with add, so each builder
 * is a single expression, and the builders touch no shared state. Requests are only built here and
 * are sent elsewhere, for example through RequestHelper or HttpRequestDispatcher. getClient serves
 * code that uses the loopj client directly, as OperationPositionService does.
 */
package com.obbetia.network.api;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.ResponseHandlerInterface;
import com.obbetia.api.ApiRequest;
import com.obbetia.common.ConstantsUrl;
import com.obbetia.common.SystemContext;
import com.obbetia.network.base.ResponseDataType;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

import java.net.URI;

/**
 * Builds the app's backend requests: each builder names the address (from ConstantsUrl or
 * SystemContext) and the parameters the caller gives. getClient() is the one loopj client the
 * screens send their own requests with.
 */
public class ApiRequestFactory {
    /**
     * Created on first use by getClient and then reused for the whole process, so every caller
     * shares its settings.
     */
    private static AsyncHttpClient client;

    /** The shared loopj client; each request's address passes through server.Backend.url first. */
    public static synchronized AsyncHttpClient getClient() {
        // The method is synchronized, so concurrent first calls still build a single client.
        if (client == null) {
            client = new AsyncHttpClient() {
                @Override
                protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext,
                        HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
                        Context context) {
                    // When server.Backend.url maps the address to a different string and the
                    // request is an HttpRequestBase, the request is pointed at the new address. An
                    // unchanged string, or another request type, goes out as it is. URI.create
                    // throws IllegalArgumentException if the mapped string is not a valid URI.
                    String url = uriRequest.getURI().toString();
                    String to = server.Backend.url(url);
                    if (!to.equals(url) && uriRequest instanceof HttpRequestBase) {
                        ((HttpRequestBase) uriRequest).setURI(URI.create(to));
                    }
                    // Retargeting must happen before super.sendRequest, which passes the request
                    // on to the HTTP client.
                    return super.sendRequest(httpClient, httpContext, uriRequest, contentType, responseHandler, context);
                }
            };
        }
        return client;
    }

    /**
     * Keeps ApiRequest's default method. HttpRequestDispatcher posts a request only when its
     * method is POST, and otherwise sends the query in the URL.
     */
    private static ApiRequest request(String url) {
        return new ApiRequest(url);
    }

    /**
     * Only the two Weixin builders use this; through HttpRequestDispatcher their parameters travel
     * in the URL's query string.
     */
    private static ApiRequest get(String url) {
        ApiRequest r = new ApiRequest(url);
        r.setHttpMethod(ResponseDataType.HttpMethod.GET);
        return r;
    }

    /**
     * Takes the token first and the user id second. Several builders below take userId before
     * accessToken and swap the two when calling this.
     */
    private static ApiRequest user(String url, String accessToken, String userId) {
        return request(url).add("access_token", accessToken).add("user_id", userId);
    }

    // ---- account (passport) ----

    public static ApiRequest loginRequest(String mobile, String password) {
        // Password login; captchaLoginRequest is the alternative that sends a captcha and a type
        // in place of the password.
        return request(SystemContext.getLoginServicesURL()).add("mobile", mobile).add("password", password);
    }

    public static ApiRequest captchaLoginRequest(String mobile, String captcha, int type) {
        // Sends the same mobile, captcha and type trio as validateCaptchaRequest, but to the login
        // address.
        return request(SystemContext.captchaLoginUrl()).add("mobile", mobile).add("captcha", captcha).add("type", type);
    }

    public static ApiRequest sendCaptchaRequest(String mobile, int type) {
        // Carries only the mobile number and the integer type.
        return request(SystemContext.sendCaptchaURL()).add("mobile", mobile).add("type", type);
    }

    public static ApiRequest validateCaptchaRequest(String mobile, String captcha, int type) {
        return request(SystemContext.validateCaptchaURL()).add("mobile", mobile).add("captcha", captcha).add("type", type);
    }

    public static ApiRequest validateInvitationRequest(String invitationCode) {
        return request(SystemContext.validateInvitationURL()).add("invite_code", invitationCode);
    }

    /**
     * Sends five parameters, in the order mobile, captcha, invite_code, password, nick_name.
     */
    public static ApiRequest registerRequest(String mobile, String captcha, String invitationCode, String password, String nickName) {
        return request(SystemContext.registerURL()).add("mobile", mobile).add("captcha", captcha)
                .add("invite_code", invitationCode).add("password", password).add("nick_name", nickName);
    }

    public static ApiRequest forgetPasswordRequest(String mobile, String captcha, String password) {
        return request(SystemContext.forgetPasswordURL()).add("mobile", mobile).add("captcha", captcha).add("password", password);
    }

    public static ApiRequest thirdAccountLoginRequest(String platform, String openId, String userName, String icon) {
        // The caller's userName and icon go out under the keys nick_name and avatar.
        return request(SystemContext.getLoginThirdAccountServicesURL()).add("platform", platform).add("open_id", openId)
                .add("nick_name", userName).add("avatar", icon);
    }

    public static ApiRequest bindThirdAccountRequest(String accessToken, String userId, String accType, String thirdAccessToken, String thirdToken) {
        // Needs both the app's own session, through user(), and the other account's two tokens.
        return user(SystemContext.bindThirdAccountURL(), accessToken, userId).add("acc_type", accType)
                .add("third_access_token", thirdAccessToken).add("third_token", thirdToken);
    }

    public static ApiRequest unbindThirdAccountRequest(String accessToken, String userId, String accType, String uid) {
        // Unbinding names the other account by acc_type and uid instead of its tokens.
        return user(SystemContext.unbindThirdAccountURL(), accessToken, userId).add("acc_type", accType).add("uid", uid);
    }

    public static ApiRequest bindMobileRequest(String accessToken, String userId, String mobile, String captcha, String password) {
        return user(SystemContext.bindMobileURL(), accessToken, userId).add("mobile", mobile).add("captcha", captcha).add("password", password);
    }

    public static ApiRequest userBindAccountRequest(String accessToken, String userId) {
        return user(SystemContext.getUserbindAccountURL(), accessToken, userId);
    }

    public static ApiRequest profileQueryRequest(String accessToken, String userId) {
        return user(SystemContext.queryProfileURL(), accessToken, userId);
    }

    public static ApiRequest friendsQueryRequest(Context context, String accessToken, String userId, int page) {
        // Paged by page alone; the address comes from ConstantsUrl, not SystemContext.
        return user(ConstantsUrl.URL_QUERY_FRIEND, accessToken, userId).add("page", page);
    }

    public static ApiRequest quitLoginRequest(String accessToken, String userId) {
        return user(ConstantsUrl.URL_LOGOUT, accessToken, userId);
    }

    public static ApiRequest weixinAccessTokenRequest(String appId, String appSecret, String code) {
        // A GET with the fixed grant_type "authorization_code", the OAuth 2.0 step that trades a
        // one-time code for an access token. The app id and secret are sent with it.
        return get(SystemContext.getWeixinLoginAccessTokenServicesURL()).add("appid", appId).add("secret", appSecret)
                .add("code", code).add("grant_type", "authorization_code");
    }

    public static ApiRequest weixinUserInfoRequest(String accessToken, String openId) {
        // Also a GET; it sends the token obtained by the previous request together with the
        // openid.
        return get(SystemContext.getWeixinLoginUserInfoServicesURL()).add("access_token", accessToken).add("openid", openId);
    }

    public static ApiRequest umengTokenSaveRequest() {
        // No parameters are set; any the endpoint needs must be added to the returned request
        // before it is sent.
        return request(ConstantsUrl.URL_UPLOAD_UMENG_DEVICE_TOKEN);
    }

    public static ApiRequest umengQuitLoginRequest(int appId) {
        return request(ConstantsUrl.URL_QUIT_LOGIN_UMENG_USED).add("appid", appId);
    }

    // ---- points, sign-in, wallet, coupons ----

    public static ApiRequest signinRequest(String accessToken, String userId) {
        // Paths under the credit base are joined by plain string concatenation, so base +
        // "signin/status" forms one path only if the base ends in a slash.
        return user(SystemContext.getCreditServicesURL() + "signin", accessToken, userId);
    }

    public static ApiRequest signinStatusRequest(String accessToken, String userId) {
        return user(SystemContext.getCreditServicesURL() + "signin/status", accessToken, userId);
    }

    public static ApiRequest pointNumberRequest(String accessToken, String userId) {
        return user(SystemContext.getCreditServicesURL() + "point/number", accessToken, userId);
    }

    public static ApiRequest pointDetailRequest(int type, int lastId, String accessToken, String userId) {
        // Paged by last_id rather than by a page number, and filtered by the integer type.
        return user(SystemContext.getCreditServicesURL() + "point/detail", accessToken, userId).add("type", type).add("last_id", lastId);
    }

    public static ApiRequest accumRankRequest(Context context, String accessToken, String userId) {
        return user(ConstantsUrl.URL_QUERY_RANKING, accessToken, userId);
    }

    public static ApiRequest springFestivalRequest(Context context, String userId, String accessToken, String orderId) {
        // Takes userId before accessToken, the reverse of user(); the swap happens here, so
        // callers pass the user id first.
        return user(ConstantsUrl.URL_FILL_OUT_ORDER_INFO, accessToken, userId).add("order_id", orderId);
    }

    public static ApiRequest orderListRequest(String userId, String accessToken, int page) {
        // Uses the same userId-first order as springFestivalRequest.
        return user(SystemContext.getIntegralMallOrderURL(), accessToken, userId).add("page", page);
    }

    public static ApiRequest totalMoneyRequest() {
        return request(ConstantsUrl.URL_GET_TOTAL_MONEY);
    }

    public static ApiRequest moneyDetailRequest(int offset, int pageSize) {
        // Paged by offset and page_size, not by page.
        return request(ConstantsUrl.URL_GET_MONEY_DETAIL).add("offset", offset).add("page_size", pageSize);
    }

    public static ApiRequest alipayAccountRequest() {
        return request(ConstantsUrl.URL_GET_ALIPAY_ACCOUNT);
    }

    public static ApiRequest walletCodeRequest() {
        return request(ConstantsUrl.URL_GET_WALLTE_CODE);
    }

    public static ApiRequest cashRequest() {
        return request(ConstantsUrl.URL_GET_CASH);
    }

    public static ApiRequest saveRelationRequest() {
        return request(ConstantsUrl.URL_SAVE_RELATION);
    }

    public static ApiRequest couponCountRequest(int status) {
        return request(ConstantsUrl.URL_CONPON_NUMBER).add("status", status);
    }

    public static ApiRequest userCouponQueryRequest(int page, int categoryId) {
        return request(ConstantsUrl.URL_MYCONPONS_LIST).add("page", page).add("category_id", categoryId);
    }

    public static ApiRequest couponQueryRequest(int page, int activityId) {
        return request(ConstantsUrl.URL_QUERY_CAN_GET_COUPONS).add("page", page).add("activity_id", activityId);
    }

    public static ApiRequest couponInsertByCodeRequest(String code) {
        return request(ConstantsUrl.URL_CASH_CONPONS).add("code", code);
    }

    public static ApiRequest couponInsertByClickRequest(String couponCode) {
        return request(ConstantsUrl.URL_GET_COUPON_OPTION).add("coupon_code", couponCode);
    }

    public static ApiRequest couponOrderListRequest() {
        return request(ConstantsUrl.URL_QUERY_ORDER_COUPONS);
    }

    // ---- home, mall, services, cart ----

    public static ApiRequest homepageDataRequest(int versionCode) {
        // Sends the app's version code as version_code, as buildModuleListRequest and
        // upgradeRequest also do.
        return request(ConstantsUrl.URL_HOME_ZJ).add("version_code", versionCode);
    }

    public static ApiRequest buildModuleListRequest(int versionCode) {
        return request(ConstantsUrl.URL_SERVICE_ZJ).add("version_code", versionCode);
    }

    public static ApiRequest channelRequest(int serviceType) {
        return request(ConstantsUrl.URL_CHANNEL).add("service_type", serviceType);
    }

    public static ApiRequest hotActivityRequest() {
        return request(ConstantsUrl.URL_HOT_EVENTS_LIST);
    }

    public static ApiRequest articleTopicListRequest(int page) {
        return request(ConstantsUrl.URL_GET_ARTICLE_LIST).add("page", page);
    }

    public static ApiRequest getSystemTimeRequest() {
        return request(ConstantsUrl.URL_QUERY_SERVER_TIME);
    }

    public static ApiRequest upgradeRequest(int versionCode) {
        // ManualAppUpdater.checkUpdate calls this with the installed version code from
        // UIHelper.getVersionCode.
        return request(SystemContext.getUpgradeappServicesURL()).add("version_code", versionCode);
    }

    public static ApiRequest mchInfoRequest(Context context, String mchId) {
        return request(ConstantsUrl.URL_WECHATPAY_CONFIG).add("mch_id", mchId);
    }

    public static ApiRequest serviceListRequest(int page, int typeId) {
        return request(ConstantsUrl.URL_SKYWORTHMALL_LIST).add("page", page).add("type_id", typeId);
    }

    public static ApiRequest serviceDetailRequest(int serviceId, String regionId) {
        // region_id is text here, while service_id is an integer.
        return request(ConstantsUrl.URL_DETAIL).add("service_id", serviceId).add("region_id", regionId);
    }

    public static ApiRequest servicePriceDetailRequest(int serviceId) {
        return request(ConstantsUrl.URL_PRICE_DETAIL).add("service_id", serviceId);
    }

    public static ApiRequest commentListRequest(int serviceId, int index, int count, String sType) {
        // index and count select a window of comments, and s_type is sent as text.
        return request(ConstantsUrl.URL_SERVICE_COMMENT_LIST).add("service_id", serviceId).add("index", index)
                .add("count", count).add("s_type", sType);
    }

    public static ApiRequest pushCallRequest() {
        return request(ConstantsUrl.URL_QUERY_CALL_SECKILL_INFO);
    }

    public static ApiRequest seckillSubscribeRequest() {
        return request(ConstantsUrl.URL_SUBSCRIBER_CALL_SECKILL);
    }

    public static ApiRequest shoppingCartInsertRequest() {
        return request(ConstantsUrl.URL_ADD_GOOD_TO_CAR);
    }

    public static ApiRequest shoppingCartDeleteRequest() {
        return request(ConstantsUrl.URL_DELETE_SHOPPING_CAR_GOOD);
    }

    public static ApiRequest shoppingCartTotalRequest() {
        return request(ConstantsUrl.URL_QUERY_SHOPPING_CAR_COUNT);
    }

    public static ApiRequest shoppingCartSelectRequest(int isSelect) {
        return request(ConstantsUrl.URL_SHOPPING_CAR_ALL_SELECT).add("is_select", isSelect);
    }

    public static ApiRequest shoppingCartListRequest(int start, int count, int selected, String regionId) {
        // Windowed by start and count; selected and region_id go out with every window.
        return request(ConstantsUrl.URL_QUERY_SHOPPING_CAR_DATA).add("start", start).add("count", count)
                .add("selected", selected).add("region_id", regionId);
    }

    // ---- orders ----

    public static ApiRequest createOrderRequest() {
        // None of the order-creation builders here set parameters; the order data must be added to
        // the returned request.
        return request(ConstantsUrl.URL_CREATE_ORDER);
    }

    public static ApiRequest mallCreateRequest() {
        return request(ConstantsUrl.URL_CREATE_ECOMMERCE_ORDER);
    }

    public static ApiRequest weixinPayRequest() {
        return request(ConstantsUrl.URL_CREATE_WX_ORDER);
    }

    public static ApiRequest freeOrderRequest() {
        return request(ConstantsUrl.URL_CREATE_FREE_ORDER);
    }

    public static ApiRequest payStatusRequest(String orderCode) {
        return request(ConstantsUrl.URL_WX_ORDER_STATUS).add("order_code", orderCode);
    }

    public static ApiRequest orderListV1Request(int page, int pageSize) {
        return request(ConstantsUrl.URL_O2O_ORDER_LIST).add("page", page).add("page_size", pageSize);
    }

    public static ApiRequest mallOrderListRequest(int page, int pageSize) {
        return request(ConstantsUrl.URL_EBUSINESS_ORDER_LIST).add("page", page).add("page_size", pageSize);
    }

    public static ApiRequest orderDetailRequest(String orderCode) {
        // Takes the same order_code key as orderDetailByNoRequest, but the address differs, so the
        // method chosen picks the endpoint.
        return request(ConstantsUrl.URL_USER_O2O_ORDER_DETAIL).add("order_code", orderCode);
    }

    public static ApiRequest orderDetailByNoRequest(String orderCode) {
        return request(ConstantsUrl.URL_USER_E_BUSINESS_ORDER_DETAIL).add("order_code", orderCode);
    }

    public static ApiRequest orderInfoRequest(String orderCode) {
        return request(ConstantsUrl.URL_CREATE_DIFFERENCE_PRICE).add("order_code", orderCode);
    }

    public static ApiRequest orderDetailRequest(String userId, String accessToken, String orderId, String bizId, int orderType) {
        // An overload of orderDetailRequest that takes userId first. bizid and the integer
        // order_type follow the account fields.
        return user(ConstantsUrl.URL_ORDER_DETAIL, accessToken, userId).add("order_id", orderId).add("bizid", bizId)
                .add("order_type", orderType);
    }

    public static ApiRequest updateOrderStatusRequest() {
        return request(ConstantsUrl.URL_UPDATE_ORDER_STATUS);
    }

    public static ApiRequest refundApplyRequest(String orderCode) {
        return request(ConstantsUrl.URL_E_BUSINESS_REFUND_APPLY).add("order_code", orderCode);
    }

    public static ApiRequest refundInfoRequest(String orderCode) {
        return request(ConstantsUrl.URL_QUERY_REFUND_MONEY).add("order_code", orderCode);
    }

    public static ApiRequest orderEvaluateRequest(String orderCode) {
        return request(ConstantsUrl.URL_O2O_REFUND_APPLY).add("order_code", orderCode);
    }

    public static ApiRequest createEvaluateRequest() {
        return request(ConstantsUrl.URL_CREATE_EVALUATE);
    }

    public static ApiRequest starLabelsRequest(String orderCode) {
        return request(ConstantsUrl.URL_GET_STAR_LABEL).add("order_code", orderCode);
    }

    public static ApiRequest complaintRequest() {
        return request(ConstantsUrl.URL_COMPLAINT);
    }

    public static ApiRequest pageQueryRequest(int serviceType) {
        return request(ConstantsUrl.URL_ORDER_TYPE_QURY).add("service_type", serviceType);
    }

    public static ApiRequest orderLayoutRequest(int serviceType) {
        return request(ConstantsUrl.URL_ORDER_LAYOUT_TYPE).add("service_type", serviceType);
    }

    public static ApiRequest appointmentDayRequest(String startDay, String endDay) {
        return request(ConstantsUrl.URL_APPOINTMENT_QUERY_DAY).add("start_day", startDay).add("end_day", endDay);
    }

    public static ApiRequest appointmentTimeRequest() {
        return request(ConstantsUrl.URL_APPOINTMENT_QUERY_TIME);
    }

    public static ApiRequest ahOrderListRequest(String phone) {
        return request(ConstantsUrl.URL_AHORDERINFO_LIST).add("phone", phone);
    }

    public static ApiRequest ahEvaluationRequest(String bizId, String score, String memo, String phone) {
        // score is sent as text, not as a number.
        return request(ConstantsUrl.URL_ORDEREVALUATION_LIST).add("bizid", bizId).add("score", score).add("memo", memo).add("phone", phone);
    }

    // ---- addresses and regions ----

    public static ApiRequest addressListRequest() {
        return request(ConstantsUrl.URL_HISTORY_ADDRESS);
    }

    public static ApiRequest addressInsertRequest() {
        return request(ConstantsUrl.URL_INSERT_ADDRESS);
    }

    public static ApiRequest deleteAddressRequest(int addrId) {
        // addr_id names the address; defaultAddressRequest uses the same key.
        return request(ConstantsUrl.URL_DELETE_ADDRESS).add("addr_id", addrId);
    }

    public static ApiRequest defaultAddressRequest(int addrId) {
        return request(ConstantsUrl.URL_SET_DEFAULT_ADDRESS).add("addr_id", addrId);
    }

    public static ApiRequest addrToRegionRequest() {
        return request(ConstantsUrl.URL_ADDR_TO_REGION);
    }

    public static ApiRequest userRemoteSyncRequest() {
        // The address comes from SystemContext, and no parameters are set.
        return request(SystemContext.getUserRemoteSyncServicesURL());
    }

    public static ApiRequest regionRequest(int level, int parentId) {
        return request(SystemContext.getRegion()).add("level", level).add("parent_id", parentId);
    }

    public static ApiRequest getRegions(int level, int parentId) {
        // Delegates unchanged, so both names always produce the same request.
        return regionRequest(level, parentId);
    }

    public static ApiRequest locationRequest(double latitude, double longitude) {
        // Coordinates go out as doubles under lat and lng, the same keys that nearStoreRequest and
        // the near-message builders use.
        return request(ConstantsUrl.URL_CITYID_LOCATION).add("lat", latitude).add("lng", longitude);
    }

    // ---- stores ----

    public static ApiRequest nearStoreRequest(int page, String accessToken, String userId, double latitude, double longitude) {
        // user()'s two fields come first, then page, lat and lng.
        return user(SystemContext.getNearStoreURL(), accessToken, userId).add("page", page).add("lat", latitude).add("lng", longitude);
    }

    public static ApiRequest getStoreDetail(String storeCode) {
        return request(SystemContext.getStoreDetailURL()).add("store_code", storeCode);
    }

    public static ApiRequest getFollowStatus(String accessToken, String userId, String storeCode) {
        return user(SystemContext.getIsFollowStoreURL(), accessToken, userId).add("store_code", storeCode);
    }

    public static ApiRequest followStore(String accessToken, String userId, String storeCode, String followType) {
        // Uses the same store_code key as getFollowStatus, with follow_type sent as text.
        return user(SystemContext.getFollowStoreURL(), accessToken, userId).add("store_code", storeCode).add("follow_type", followType);
    }

    public static ApiRequest attentionStoreRequest(int page, int count, String accessToken, String userId) {
        return user(SystemContext.getAttentionStoreURL(), accessToken, userId).add("page", page).add("count", count);
    }

    public static ApiRequest nearMessageNumberRequest(double latitude, double longitude, String time, String area) {
        // time and area are sent as text alongside the coordinates.
        return request(SystemContext.getNearMessageNumberURL()).add("lat", latitude).add("lng", longitude).add("time", time).add("area", area);
    }

    public static ApiRequest nearMessageRequest(double latitude, double longitude, int page) {
        return request(SystemContext.getNearMessageURL()).add("lat", latitude).add("lng", longitude).add("page", page);
    }

    // ---- warranty cards and home services ----

    public static ApiRequest bxkBrandListRequest(int type) {
        return request(ConstantsUrl.URL_GET_WARRANTY_BRAND_LIST).add("type", type);
    }

    public static ApiRequest bxkTypeListRequest(String deviceCode) {
        return request(ConstantsUrl.URL_GET_WARRANTY_TYPE_LIST).add("device_code", deviceCode);
    }

    public static ApiRequest bxkProductRequest(String serviceNo) {
        return request(ConstantsUrl.URL_GET_PRODUCT_INFO_BY_DEVICE_CODE).add("service_no", serviceNo);
    }

    public static ApiRequest bxkInsertRequest() {
        return request(ConstantsUrl.URL_POST_CREATE_WARRANTY_CARD);
    }

    public static ApiRequest bxkDetailRequest(long id) {
        // id is a long, the only long parameter among these builders.
        return request(ConstantsUrl.URL_GET_WARRANTY_CARD_DETAIL_INFO).add("id", id);
    }

    public static ApiRequest bxkQueryByUserRequest(int start, int count, String userId, String accessToken) {
        // start and count come first in the signature, and userId comes before accessToken, so the
        // arguments are reordered for user().
        return user(ConstantsUrl.URL_GET_WARRANTY_CARD_LIST, accessToken, userId).add("start", start).add("count", count);
    }

    public static ApiRequest bxkDeleteRequest(String serviceCode) {
        return request(ConstantsUrl.URL_GET_DELETE_WARRANTY).add("service_code", serviceCode);
    }

    public static ApiRequest bxkFileUploadRequest() {
        return request(ConstantsUrl.URL_POST_UPLOAD_INVOICE_PIC);
    }

    public static ApiRequest fileUploadRequest(Context context) {
        return request(ConstantsUrl.URL_UPLOAD_FILE);
    }

    public static ApiRequest serviceIdQueryRequest(String serviceCode, int actionType) {
        return request(ConstantsUrl.URL_GET_SERVICE_ID_WARRANTY).add("service_code", serviceCode).add("action_type", actionType);
    }

    public static ApiRequest districtServiceRequest(String regionId, int deviceId) {
        return request(ConstantsUrl.URL_DISTRICT_SERVICE_LIST).add("region_id", regionId).add("device_id", deviceId);
    }

    public static ApiRequest getDeviceProblemRequest(String regionId, int serviceType) {
        return request(ConstantsUrl.URL_DISTRICT_SERVICE_SECOND_LIST).add("region_id", regionId).add("service_type", serviceType);
    }

    public static ApiRequest ixiVisitRequest() {
        return request(ConstantsUrl.URL_APPLIANCE_CLEAR_PAGE);
    }

    public static ApiRequest repairVisitRequest() {
        // Uses the same address as repairSubmitRequest, without the device details.
        return request(ConstantsUrl.URL_REPAIR_SERVICE);
    }

    public static ApiRequest repairSubmitRequest(String machineNumber, String fullGcode, String buyDate, String model) {
        // The caller's fullGcode goes out under the key gcode.
        return request(ConstantsUrl.URL_REPAIR_SERVICE).add("machine_number", machineNumber).add("gcode", fullGcode)
                .add("buy_date", buyDate).add("model", model);
    }

    public static ApiRequest installVisitRequest() {
        return request(ConstantsUrl.URL_INSTALL_SERVICE);
    }

    public static ApiRequest installVisitWithParamsRequest(String machineNumber, String fullGcode, String buyDate, String model) {
        // Mirrors repairSubmitRequest, with the install address and the same four keys.
        return request(ConstantsUrl.URL_INSTALL_SERVICE).add("machine_number", machineNumber).add("gcode", fullGcode)
                .add("buy_date", buyDate).add("model", model);
    }

    // ---- video ----

    public static ApiRequest filmProgramListRequest() {
        return request(ConstantsUrl.URL_GETVIDEOCATEGORY);
    }

    public static ApiRequest videoListByFilterRequest(String category, String subCategory, String filterOne, String filterTwo, String page) {
        // All five parameters are strings, page included.
        return request(ConstantsUrl.URL_SKYVOD_DATA).add("category", category).add("sub_category", subCategory)
                .add("filter_one", filterOne).add("filter_two", filterTwo).add("page", page);
    }
}
