/*
 * Collects a user's orders from three sources and merges them into one list, sorted newest first,
 * for registered listeners. The sources are setup/repair orders, clean orders and bask-single
 * orders. loadAllOrders empties the previous results, sets pendingRequests to 3 and fires the
 * three async requests. SetupRepairHandler, ClearOrdersHandler and BaskOrdersHandler each store
 * their result in the package-private fields and count pendingRequests down. The handler that
 * reaches zero calls buildOrderList. That method wraps every stored entry in an OrderBean, sorts
 * them with OrderComparator, and passes the list to each listener.
 */
package com.obbetia.irredkey.helper;

import android.text.TextUtils;
import android.util.Log;

import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.OrderBean;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.ClearOrderListReq;
import com.obbetia.irredkey.data.ClearOrderListResp.ClearOrderDetail;
import com.obbetia.irredkey.data.IntegralMallOrderListResp.IntegralMallOrderDetail;
import com.obbetia.irredkey.data.SetupRepairOrderListResp;
import com.obbetia.irredkey.data.SetupRepairOrderListResp.SetupRepairOrderDetail;
import com.obbetia.irredkey.queryapi.AsyncHttpRequest;
import com.obbetia.irredkey.queryapi.ResultCallback;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UrlStringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrdersManager {
	
	public interface OrdersListener{
		public void onOrdersLoaded(List<OrderBean> orders);
	}
	
	private static MyOrdersManager instance;
	
	private List<OrdersListener> listeners;
	List<SetupRepairOrderDetail> setupRepairOrders;
	private List<IntegralMallOrderDetail> integralMallOrders;
	List<ClearOrderDetail> clearOrders;
	JSONArray baskSingleOrders;
	private List<OrderBean> orders;
	
	/**
	 * Replies still awaited. loadAllOrders overwrites this with 3 before sending, and the handlers
	 * decrement it.
	 */
	int pendingRequests = 10;
	
	private ResultCallback setupRepairListener = new SetupRepairHandler(this);

	
	private MyOrdersManager(){
		listeners = new LinkedList<OrdersListener>();
		orders = new ArrayList<OrderBean>();
	}
	
	public static MyOrdersManager getInstance(){
		if(instance == null)
			instance = new MyOrdersManager();
		return instance;
	}
	
	public void addListener(OrdersListener listener){
		// Duplicate listeners are ignored, so each listener gets one onOrdersLoaded call per
		// build.
		if(!listeners.contains(listener))
			listeners.add(listener);
	}
	
	public void removeListener(OrdersListener listener){
		if(listeners.contains(listener))
			listeners.remove(listener);
	}
	
	/**
	 * Does nothing without stored user info holding a non-empty user id and access token. page is
	 * passed only to the bask-single request.
	 */
	public void loadAllOrders(int page){
		UserInfo userInfo = UserInfoCenter.getInstance().getUserInfo();
		if (userInfo != null) {
			String userID = userInfo.getUserId();
			String accessToken = userInfo.getAccessToken();
			if (!TextUtils.isEmpty(userID) && !TextUtils.isEmpty(accessToken)) {
				// Results from the previous load are discarded first. A source that fails this
				// time then contributes nothing, not stale orders.
				if(setupRepairOrders!=null)
					setupRepairOrders.clear();
				if(integralMallOrders!=null)
					integralMallOrders.clear();
				if(clearOrders!=null)
					clearOrders.clear();
				if(baskSingleOrders!=null)
					baskSingleOrders = null;
				orders.clear();
				// Matches the three requests below. Each handler decrements it once, and the third
				// reply, success or failure, triggers buildOrderList.
				pendingRequests = 3;
				querySetupRepairOrders(userID);
				queryClearOrders(userID, accessToken);
				queryBaskOrders(userID, accessToken, page);
			}
		}
	}
	
	/**
	 * Rebuilds the list from scratch on each call. Listeners receive the manager's own orders
	 * list, which the next build or load clears.
	 */
	public void buildOrderList(){
		orders.clear();
		if(setupRepairOrders!=null){
			for(SetupRepairOrderDetail order : setupRepairOrders){
				orders.add(new OrderBean(order));
			}
		}
		
		if(integralMallOrders!=null){
			for(IntegralMallOrderDetail order : integralMallOrders){
				orders.add(new OrderBean(order));
			}
		}
		
		if(clearOrders!=null){
			for(ClearOrderDetail order : clearOrders){
				orders.add(new OrderBean(order));
			}
		}
		
		// Bask-single orders arrive as raw JSONObjects, not typed details. A JSONException ends
		// this loop, but orders already added stay in the list.
		if (baskSingleOrders != null) {
			try {
				for(int i=0;i<baskSingleOrders.length();i++){
					JSONObject order = (JSONObject)baskSingleOrders.get(i);
					order.optInt("order_type");
					orders.add(new OrderBean(order));
				}
			} catch (JSONException e) {
			}
		}
		
		// Sorting runs after all sources are added, so the result is ordered by timeTick across
		// sources, not grouped by source.
		Collections.sort(orders, new OrderComparator(this));
		
		for(OrdersListener listener : listeners){
			listener.onOrdersLoaded(orders);
		}
	}
	
	private void querySetupRepairOrders(String userId){
		String queryUrl = UrlStringUtil.makeUrl("http://setup-orders.example/azwx_v5/order/getOrders.do", new String[]{"uid", userId});
		Log.d("MyOrdersManager", "querySetupRepairOrders.queryUrl: "+queryUrl);
		new AsyncHttpRequest<SetupRepairOrderListResp>(setupRepairListener, SetupRepairOrderListResp.class).sendGet(queryUrl);
	}
	
	private void queryClearOrders(String userId, String token){
		String baseUrl = "http://clean-orders.example/1.0/user/orderlist.json";
		String queryUrl = UrlStringUtil.makeUrl(baseUrl, new String[]{"access_token", token});
		// The logged URL omits the access_token query that queryUrl carries.
		Log.d("MyOrdersManager", "queryClearOrders.queryUrl: "+baseUrl);
		ClearOrderListReq orderReq = new ClearOrderListReq(userId);
		try {
			// The request body is the JSON from ClearOrderListReq, sent as UTF-8 with an
			// application/json content type.
			StringEntity entity = new StringEntity(orderReq.toJson(), "utf-8");
			ApiRequestFactory.getClient().post(MyApplication.getAppContext(), queryUrl, entity, "application/json", new ClearOrdersHandler(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
	
	private void queryBaskOrders(String userId, String token, int page){
		queryBaskSingleOrders(userId, token, page);
	}
	
	private void queryBaskSingleOrders(String userId, String token, int page)
	{
		String reqUrl = ApiRequestFactory.orderListRequest(userId, token, page).getUrl();
		Log.d("MyOrdersManager", "queryBaskSingleOrders.url: "+reqUrl);
		ApiRequestFactory.getClient().get(reqUrl, new BaskOrdersHandler(this));
	}
}
