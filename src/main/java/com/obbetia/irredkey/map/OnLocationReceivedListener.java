/*
 * Callback through which LocationProvider hands each fix that has an address to its single
 * subscriber.
 */
package com.obbetia.irredkey.map;

import com.baidu.location.BDLocation;

public interface OnLocationReceivedListener {
	public void onLocationReceived(BDLocation location);
}
