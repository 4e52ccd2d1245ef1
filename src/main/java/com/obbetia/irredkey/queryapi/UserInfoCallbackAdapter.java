/*
 * Bridges the user-info request back to a LoginCallback. Success is forwarded with the fetched
 * user info, and errors are passed on with their code and message unchanged.
 */
package com.obbetia.irredkey.queryapi;

import com.obbetia.irredkey.data.CoocaaUserInfo;

class UserInfoCallbackAdapter implements CoocaaUserCenter.UserInfoCallback {

	final CoocaaUserCenter center;
	final CoocaaUserCenter.LoginCallback callback;

	UserInfoCallbackAdapter(CoocaaUserCenter center, CoocaaUserCenter.LoginCallback callback) {
		this.center = center;
		this.callback = callback;
	}

	@Override
	public void onSuccess(CoocaaUserInfo userInfo) {
		callback.onSuccess(userInfo);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		callback.onError(errorCode, errorMsg);
	}

}
