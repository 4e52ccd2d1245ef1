/*
 * Opens ProvinceListActivity to pick a location, passing KEY_LOCATION set to true.
 */
package com.obbetia.irredkey.activity.mall;

import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.activity.address.ProvinceListActivity;
import com.obbetia.irredkey.map.LocationProvider;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.umeng.analytics.MobclickAgent;

class LocationClickListener implements View.OnClickListener {
	final FragmentMall fragment;
	LocationClickListener (FragmentMall fragment){
		this.fragment=fragment;
	}
	@Override
	public void onClick(View v) {
		LocationProvider loctionProvider = LocationProvider.getInstance();
		// Disabled GPS only triggers a reminder toast; the picker opens either way, and the
		// analytics event is sent on each click.
		if (!loctionProvider.isGpsEnabled()) {
			ToastUtils.showShort(fragment.getActivity(), "请开启定位权限，帮助我们更准确的找到您，提供服务！");
		}
		
		Bundle bundle = new Bundle();
		bundle.putBoolean("KEY_LOCATION", true);
		UIHelper.forwardTargetActivity(fragment.getActivity(), ProvinceListActivity.class, bundle, false);
		MobclickAgent.onEvent(fragment.getActivity(), "click_home_address");
	}
}
