/*
 * Orders shop details by last active time, newest first, for a FollowedStoreListAdapter's shops.
 * The raw compare casts both arguments, so anything other than a SkyShopDetail throws
 * ClassCastException.
 */
package com.obbetia.irredkey.activity.adapter;

import com.obbetia.irredkey.data.SkyStoreResp;

import java.util.Comparator;

class StoreActiveTimeComparator implements Comparator {

	final FollowedStoreListAdapter adapter;

	StoreActiveTimeComparator(FollowedStoreListAdapter adapter) {
		this.adapter = adapter;
	}

	/** Most recently active shop first. */
	public int compareByActiveTime(
			SkyStoreResp.SkyShopDetail lhs,
			SkyStoreResp.SkyShopDetail rhs) {	
		// The arguments are swapped for descending order: times 200 and 100 give a negative
		// result, so 200 sorts first.
		return Long.compare(rhs.lastActiveTime, lhs.lastActiveTime);
	}

	public int compare(Object lhs, Object rhs) {
		return compareByActiveTime((SkyStoreResp.SkyShopDetail) lhs,
				(SkyStoreResp.SkyShopDetail) rhs);
	}
}
