/*
 * Sends the order detail, status, refund, complaint, evaluation, star-label and order-info
 * requests from one app-wide instance and keeps what some answers bring. The detail,
 * status-update, refund-query and evaluation queries share one OrderDetailHandler. That handler
 * parses each answer into orderDetail, caches its data and product list, and reports to the
 * callback set by the latest such call. The other requests get their own handler per call. A
 * refund application re-fetches the detail by number on success.
 */
package com.obbetia.irredkey.activity.order.detail;

import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.data.StarLabelResp;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.BaseResp;
import com.obbetia.irredkey.data.OrderData;
import com.obbetia.network.api.ApiRequestFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetailManager {

	private static volatile OrderDetailManager instance = null;

	/**
	 * Double-checked locking: the volatile field lets the fast path return without the lock, and
	 * the second check inside the lock keeps two threads from both creating an instance.
	 */
	public static OrderDetailManager getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (OrderDetailManager.class) {
			if (instance == null) {
				instance = new OrderDetailManager();
			}
			return instance;
		}
	}

	private OrderDetailManager() {};

	/**
	 * Handlers report through these: onResult with parsed data or nulls, onEmpty when a 200 answer
	 * lacks usable data (some handlers also use it on a non-200 success), and onError with the
	 * status of a failed request.
	 */
	public interface OrderDetailCallback<T,D> {
		void onResult(T orderData, D productList);
		void onEmpty();
		void onError(int statusCode);
	}

	/** Answers as OrderDetailActivity reads them: a result code and the kind of request answered. */
	public static final int REQUEST_ERROR = -1, REQUEST_SUCCESS = 0, REQUEST_FINISH = 1;
	/**
	 * These kinds share numbers with the result codes above; for example, REQUEST_FINISH and
	 * REQUEST_ORDER_DETAIL are both 1, so the two arguments of onGetResult must not be mixed up.
	 */
	public static final int REQUEST_ORDER_DETAIL = 1, CANCEL_ORDER = 2, REFRESH_ORDER = 3, APPLY_REFUND = 4,
			REFUND_QUERY = 5, UPDATE_ORDER_STATUS = 6, UPDATE_COMMENT = 7;

	/** The kind of the request sent last; its answer is reported under it. */
	int requestType;
	int commentIndex = -1;

	/**
	 * A callback that hears every answer through onGetResult: a found or empty detail as
	 * REQUEST_SUCCESS (isValid tells them apart), a failed request as REQUEST_ERROR.
	 */
	public abstract static class RequestCallback implements OrderDetailCallback<Object, Object> {
		public abstract void onGetResult(int result, int requestType);

		@Override
		public void onResult(Object orderData, Object productList) {
			// requestType is read when the answer arrives, so requests that don't set it, such as
			// submitComplaint or getStarLabels, are reported under the kind of the last request
			// that did.
			onGetResult(REQUEST_SUCCESS, getInstance().requestType);
		}

		@Override
		public void onEmpty() {
			onGetResult(REQUEST_SUCCESS, getInstance().requestType);
		}

		@Override
		public void onError(int statusCode) {
			onGetResult(REQUEST_ERROR, getInstance().requestType);
		}
	}

	/**
	 * Returns the list cached by updateProductList. It keeps its old value when a later answer has
	 * no products, and it is null before any answer.
	 */
	public List<OrderServiceItem> getItems() {
		return productList;
	}

	public String getMessage() {
		return orderDetail != null ? orderDetail.msg : null;
	}

	public int getOrderStatus() {
		OrderData data = getOrderData();
		return data != null ? data.order_status : 0;
	}

	public int getCommentIndex() {
		return commentIndex;
	}

	OrderDetailCallback callback;
	OrderDetailResp orderDetail;
	StarLabelResp starLabelResp;
	/**
	 * One handler is shared by every request that uses it, which is why the callback and
	 * requestType live on the manager and not on the handler.
	 */
	private com.loopj.android.http.AsyncHttpResponseHandler responseHandler = new OrderDetailHandler(this);

	/**
	 * Checks only presence and non-negative prices, not the response code; for example,
	 * refund_price -1 makes the detail invalid.
	 */
	public boolean isValid(){
		return (orderDetail != null && orderDetail.refund_price >= 0 && orderDetail.total_price >= 0);
	}

	private OrderData orderData;
	private List<OrderServiceItem> productList;

	public com.obbetia.irredkey.data.OrderData getOrderData(){
		return orderDetail != null ? orderDetail.data : null;
	}

	public boolean canRefund(){
		// Refund stays allowed unless the detail is valid and shows a partial refund. With total
		// 100, refund 40 gives false, while refund 0 or 100 gives true. An invalid detail gives
		// true.
		boolean canRefund = true;
		if(isValid()){
			if(orderDetail.refund_price < orderDetail.total_price && orderDetail.refund_price > 0){
				canRefund = false;//部分退款 ，不能退款
			}else if(orderDetail.refund_price == orderDetail.total_price){
				canRefund = true;//全款，可以退
			}
		}
		return canRefund;
	}

	public void getOrderDetail(String orderCode, OrderDetailCallback callback){
		this.requestType = REQUEST_ORDER_DETAIL;
		this.callback = callback;
		String getOrderUrl = ApiRequestFactory.orderDetailRequest(orderCode).getUrl();
		DebugLog.debug("OrderDetailManager", getOrderUrl);
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), getOrderUrl, null, "application/json", responseHandler);
	}

	/**
	 * Same flow as getOrderDetail on a different endpoint; RefundApplyHandler also calls it after
	 * a successful refund application.
	 */
	public void getOrderDetailByNo(String orderCode, OrderDetailCallback callback){
		this.requestType = REQUEST_ORDER_DETAIL;
		this.callback = callback;
		String getOrderDetailUrl = ApiRequestFactory.orderDetailByNoRequest(orderCode).getUrl();
		DebugLog.debug("OrderDetailManager", getOrderDetailUrl);
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), getOrderDetailUrl, null, "application/json", responseHandler);
	}

	public void updateOrderStatus(String orderCode, int orderStatus, OrderDetailCallback callback){
		this.requestType = UPDATE_ORDER_STATUS;
		this.callback = callback;
		String updateOrderStatusUrl = ApiRequestFactory.updateOrderStatusRequest().getUrl();
		DebugLog.debug("OrderDetailManager", updateOrderStatusUrl);
		JSONObject jsonObject = new JSONObject();
		StringEntity updateOrderStatusEntity = null;
		try {
			jsonObject.put("order_code", orderCode);
			jsonObject.put("order_status", orderStatus);
			// JSONObject.put and StringEntity can throw checked exceptions; if they do, the trace
			// is printed and the post is still sent with the entity left null.
			updateOrderStatusEntity = new StringEntity(jsonObject.toString(), "utf-8");
			DebugLog.debug("OrderDetailManager", updateOrderStatusUrl);

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The shared handler parses the status answer as a full detail, so it replaces orderDetail
		// just as a detail query does.
		ApiRequestFactory.getClient().post(MyApplication.getAppContext(), updateOrderStatusUrl, updateOrderStatusEntity, "application/json", responseHandler);
	}

	public void getRefundInfo(String orderCode, OrderDetailCallback callback){
		this.requestType = REFUND_QUERY;
		this.callback = callback;
		String getRefundUrl = ApiRequestFactory.refundInfoRequest(orderCode).getUrl();
		DebugLog.debug("OrderDetailManager", getRefundUrl);
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), getRefundUrl, null, "application/json", responseHandler);
	}

	public void getOrderEvaluate(String orderCode, OrderDetailCallback callback){
		this.requestType = CANCEL_ORDER;
		this.callback = callback;
		String getEvaluateUrl = ApiRequestFactory.orderEvaluateRequest(orderCode).getUrl();
		DebugLog.debug("OrderDetailManager", getEvaluateUrl);
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), getEvaluateUrl, null, "application/json", responseHandler);
	}

	public int getElapsedSeconds() {
		DebugLog.debug("OrderDetailManager", "insert_tick=="+orderData.insert_tick+"---now_tick=="+orderData.now_tick);
		// orderData is set only by updateOrderData, so this needs an earlier detail answer that
		// carried data. The tick difference is narrowed to int; for example, now_tick 1060 and
		// insert_tick 1000 give 60.
		int second = (int) (orderData.now_tick-orderData.insert_tick);
		DebugLog.debug("OrderDetailManager", "time=="+(orderData.now_tick-orderData.insert_tick)+"-----CCCsecond=="+second);
		return second;
	}

	public void applyRefund(String orderCode, OrderDetailCallback callback){
		// Sets requestType but not callback. The per-call handler holds the callback and on
		// success calls getOrderDetailByNo, which switches requestType to REQUEST_ORDER_DETAIL
		// before the final answer.
		this.requestType = APPLY_REFUND;
		String eRefundApplyUrl = ApiRequestFactory.refundApplyRequest(orderCode).getUrl();
		DebugLog.debug("OrderDetailManager", eRefundApplyUrl);
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), eRefundApplyUrl, null, "application/json", new RefundApplyHandler(this, orderCode, callback));
	}

	/**
	 * Leaves requestType and the manager's callback untouched; complaint_pic goes into the body as
	 * a JSON array.
	 */
	public void submitComplaint(String order_code, String complaint_content, JSONArray complaint_pic, String tel, OrderDetailCallback callback){
		String eComplaintUrl = ApiRequestFactory.complaintRequest().getUrl();
		DebugLog.debug("OrderDetailManager", eComplaintUrl);
		JSONObject jsonObject = new JSONObject();
		StringEntity complaintStringEntity = null;
		try {
			jsonObject.put("order_code", order_code);
			jsonObject.put("complaint_content", complaint_content);
			jsonObject.put("complaint_pic", complaint_pic);
			jsonObject.put("tel", tel);
			complaintStringEntity = new StringEntity(jsonObject.toString(), "utf-8");
			DebugLog.debug("OrderDetailManager", eComplaintUrl);
			DebugLog.debug("OrderDetailManager", "complaint_jsonObject="+jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		ApiRequestFactory.getClient().post(MyApplication.getAppContext(), eComplaintUrl, complaintStringEntity, "application/json", new SubmitComplaintHandler(this, callback));
	}

	/**
	 * Posts the caller's JSON as it is; if building the entity throws, the post is still sent with
	 * a null entity.
	 */
	public void createEvaluate(JSONObject rootObject, OrderDetailCallback callback){
		String createEvaluateUrl = ApiRequestFactory.createEvaluateRequest().getUrl();
		DebugLog.debug("OrderDetailManager", createEvaluateUrl);
		StringEntity evaluateStringEntity = null;
		try {
			evaluateStringEntity = new StringEntity(rootObject.toString(), "utf-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		ApiRequestFactory.getClient().post(MyApplication.getAppContext(), createEvaluateUrl, evaluateStringEntity, "application/json", new CreateEvaluateHandler(this, callback));
	}

	public void getStarLabels(String order_code, OrderDetailCallback callback){
		String getStarLabelsUrl = ApiRequestFactory.starLabelsRequest(order_code).getUrl();
		DebugLog.debug("OrderDetailManager", getStarLabelsUrl);
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), getStarLabelsUrl, null, "application/json", new StarLabelHandler(this, callback));
	}

	public StarLabelResp.LabelBean getStarLabel(){
		return starLabelResp!=null && starLabelResp.label!=null ? starLabelResp.label : null;
	}

	public void getOrderInfo(String orderCode, OrderDetailCallback callback){
		String getOrderInfoUrl = ApiRequestFactory.orderInfoRequest(orderCode).getUrl();
		DebugLog.debug("OrderDetailManager", getOrderInfoUrl);
		ApiRequestFactory.getClient().get(MyApplication.getAppContext(), getOrderInfoUrl, null, "application/json", new OrderInfoHandler(this, callback));
	}

	final OrderData updateOrderData(){
		// Caches the data only when it is present; a detail without data returns null and leaves
		// the previous orderData in place.
		return (orderDetail==null || orderDetail.data==null ? null :
				(orderData =orderDetail.data));
	}

	final List<OrderServiceItem> updateProductList(){
		// Calls updateOrderData first, for its side effect and its null check. An empty or missing
		// product list returns null and keeps the previous productList.
		return (updateOrderData()==null)||(orderDetail.data.product_msg==null)||(orderDetail.data.product_msg.size()<=0) ? null :
				(productList =orderDetail.data.product_msg);
	}

	<T> T parseJson(String responseString, Class<T> clazz) {
		T result = null;
		GsonBuilder gsonBulder = new GsonBuilder();
		BaseResp.BooleanSerializer serializer = new BaseResp.BooleanSerializer();
		gsonBulder.registerTypeAdapter(Boolean.class, serializer);
		gsonBulder.registerTypeAdapter(Boolean.TYPE, serializer);
		Gson gson = gsonBulder.create();
		try {
			// Any parse exception is caught and printed, so malformed JSON yields null, and Gson
			// also returns null for a null string.
			result = gson.fromJson(responseString, clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
