/*
 * Keeps a shared set of store shop details fetched from the API and pushes them to registered
 * listeners. reload clears the state and starts a request for page 0. StoreCallback handles the
 * reply, either calling onNewResponse to merge the shops and then notifyDetails, or notifyError.
 * The set can also be edited locally with addDetail and removeDetail. request holds the call in
 * flight so cancelRequest can stop it, and StoreCallback clears it when a reply arrives.
 */
package com.obbetia.irredkey.helper;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.SkyStoreResp;
import com.obbetia.irredkey.data.SkyStoreResp.SkyShopDetail;
import com.obbetia.network.api.ApiRequestFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class SkyStoreManager {
	
	
	private static final String TAG = "SkyStoreManager";

	private static SkyStoreManager instance;
	
	RequestHandle request;
	private SkyStoreResp lastResp;
	
	/**
	 * A HashSet, so duplicates collapse only as far as SkyShopDetail's equals and hashCode allow,
	 * and insertion order is not kept.
	 */
	private Set<SkyShopDetail> details = new HashSet<SkyShopDetail>();
	private List<StoreListener> listeners = new LinkedList<StoreListener>();
		
	AsyncHttpResponseHandler responseHandler = new StoreCallback(this) ;
	
	public static interface StoreListener {
		
		public abstract void onDetails(SkyShopDetail[] details);
		public abstract void onError(int errCode, String msg);
	}
	public static SkyStoreManager getInstance() {
		// Created on the first call and shared after that.
		if (instance == null)
			instance = new SkyStoreManager();
		return instance;
	}
	public void addListener(StoreListener listener) {
		// Adding the same listener twice registers it only once.
		if (!listeners.contains(listener))
			listeners.add(listener);
	}
	public void removeListener(StoreListener listener) {
		listeners.remove(listener);
	}
	/**
	 * Returns false and sends nothing when UserInfoCenter has no user info, yet the set and
	 * lastResp are cleared either way.
	 */
	public boolean reload(){
		lastResp = null;
		details.clear();
		// The old call is cancelled before the new one, so request tracks only the latest call.
		this.cancelRequest();
		return requestPage(0);
	}
	public void cancelRequest() {
		if (request != null) {
			request.cancel(true);
			request = null;
		}
	}
	public void removeDetail(SkyShopDetail detail){
		details.remove(detail);
	}
	public void addDetail(SkyShopDetail detail){
		details.add(detail);
	}
	public SkyShopDetail[] getDetails() {
		// Returns a new array copy, so callers can keep it while the set changes.
		SkyShopDetail[] details = new SkyShopDetail[this.details.toArray().length];
		this.details.toArray(details);
		return details;
	}
	private boolean requestPage(int page) {
		boolean startQuery = false;
		UserInfo info = UserInfoCenter.getInstance().getUserInfo();
		if (info != null) {
			Log.d(TAG, "start query...." + page);
			startQuery = true;
			// A page holds up to 50 shops; only page 0 is ever asked for, through reload.
			String url = ApiRequestFactory.attentionStoreRequest(page, 50, info.getAccessToken(), info.getUserId()).getUrl();
			request = ApiRequestFactory.getClient().get(url, responseHandler);
		}
		return startQuery;
	}
	public void notifyDetails() {
		// With no listeners nothing is copied; otherwise every listener gets the same array.
		if (listeners.size() != 0) {
			SkyShopDetail[] details = new SkyShopDetail[this.details.toArray().length];
			this.details.toArray(details);
			for (StoreListener listener : listeners)
				listener.onDetails(details);
		}
	}
	public void notifyError(int errCode) {
		// Every error reaches listeners with the fixed message ERROR; only the code differs.
		for (StoreListener listener : listeners)
			listener.onError(errCode, "ERROR");
	}
	void onNewResponse(SkyStoreResp resp) {
		// A missing shop list is replaced by an empty one, so the merge and the log below need no
		// null checks.
		if (resp.shops == null)
			resp.shops = new ArrayList<SkyShopDetail>();
		lastResp = resp;
		// Shops are added to those already held, not put in their place; only reload empties the
		// set.
		details.addAll(resp.shops);
		Log.d(TAG, "onReceiveNewResp." + resp.shops.size() + "/" + details.size());
	}
}
