/*
 * Finishes registration once request 1000 succeeds. It saves the password, the phone number as
 * user name and a check flag to the activity's preferences. It then builds a UserInfo from the
 * returned access_token and user_id and installs and persists it in UserInfoCenter. Finally it
 * returns RESULT_OK and leaves the page.
 */
package com.obbetia.irredkey.activity;

import android.app.Activity;

import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;

class RegisterSecondRequestCallback extends BaseResponseHandler {
    RegisterSecondRequestCallback(RegisterSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int requestCode) {
        ResultItem result = response.parse(ResultItem.class);
        if (requestCode == 1000) {
            String code = result.getString("code");
            // Any code other than "0" only shows the mapped error message; nothing is saved and
            // the page stays open.
            if (!"0".equals(code)) {
                UIHelper.showMessage(activity.context, UIHelper.getErrorMsg(activity.context, code));
            } else {
                // Each preference is written through its own edit and synchronous commit, giving
                // three separate writes.
                activity.preferences.edit().putString("PASSWORD", activity.passwordEdit.getText()
                        .toString()).commit();
                activity.preferences.edit().putString("USER_NAME", activity.phoneNumber).commit();
                activity.preferences.edit().putBoolean("ISCHECK", true).commit();
                UserInfo mUserInfo = new UserInfo();
                String accessToken = result.getString("access_token");
                mUserInfo.setAccessToken(accessToken);
                mUserInfo.setUserId(result.getString("user_id"));
                // A user created here is marked with third_account 0.
                mUserInfo.setThird_account(0);
                // The token is set on both the UserInfo and UserInfoCenter before persistent()
                // stores the state.
                UserInfoCenter.getInstance().setUserInfo(mUserInfo);
                UserInfoCenter.getInstance().setmAccessToken(accessToken);
                UserInfoCenter.getInstance().persistent();
                activity.setResult(Activity.RESULT_OK);
                activity.exitPage();
            }
        }
    }

    final RegisterSecondActivity activity;
}
