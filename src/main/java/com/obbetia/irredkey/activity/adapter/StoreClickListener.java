/*
 * Starts a shop chat when a followed-store row is tapped. It reads the shop detail tagged on the
 * clicked view and bundles its code, IM account, name and avatar with the adapter's address and
 * coordinates for ChatActivity.
 */
package com.obbetia.irredkey.activity.adapter;

import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.chat.ChatActivity;
import com.obbetia.irredkey.data.SkyStoreResp;
import com.obbetia.utils.UIHelper;

class StoreClickListener implements android.view.View.OnClickListener {

	final FollowedStoreListAdapter adapter;

	StoreClickListener(FollowedStoreListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(View v) {
		SkyStoreResp.SkyShopDetail shop = (SkyStoreResp.SkyShopDetail) v
				.getTag();
		Bundle data = new Bundle();
		data.putString("storeCode", shop.shop_code);
		data.putString("userId", shop.im_account);
		data.putString("storeName", shop.shop_name);
		data.putString("imAvatar", shop.avatar);
		// The chat type is 1 for every chat started here.
		data.putInt("chatType", 1);
		// Address and coordinates are read from the adapter at tap time, so they are whatever
		// values it holds then.
		data.putString("myAddress", adapter.myAddress);
		data.putDouble("latitude", adapter.latitude);
		data.putDouble("longitude", adapter.longitude);
		UIHelper.forwardTargetActivity(adapter.context,
				ChatActivity.class, data, false);
		return;
	}
}
