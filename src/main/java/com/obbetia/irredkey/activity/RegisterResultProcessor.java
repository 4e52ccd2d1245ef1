/*
 * Completes sign-in after registration by handling two server replies, told apart by the request
 * id from. For 2002 with code "0", it dismisses the loading dialog, records a login event, and
 * stores the returned token and user id on the current user-center info if there is one; in that
 * case it also starts the open-time service and reports two actions. It then closes the page. For
 * 1 with code "0", it builds a new UserInfo from the reply, saves and persists it in
 * UserInfoCenter, reports actions and closes the page. Any other code or id does nothing.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.api.EventTracker;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.bean.UserInfo;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.CoocaaUserInfo;
import com.obbetia.irredkey.queryapi.CoocaaUserCenter;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;

class RegisterResultProcessor extends BaseResponseHandler {

    private final CoocaaRegisterActivity activity;

    RegisterResultProcessor(CoocaaRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(NetworkResponse response, int from) {
        ResultItem result = response.parse(ResultItem.class);
        if (from == 2002) {
            // A null parse result gives a null code, so the check below fails and nothing happens.
            final String code = result != null ? result.getString("code") : null;
            if (result != null && "0".equals(code)) {
                String accessToken = result.getString("access_token");
                String userId = result.getString("user_id");

                // The dialog is dismissed only when it exists and is showing.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                EventTracker.trackLoginSuccess(activity.context, activity.phoneNumber, null);
                CoocaaUserInfo coocaaUserInfo = CoocaaUserCenter.getInstance().getUserInfo();
                // When there is no existing user info, the token is not stored and no reports are
                // sent, but the page still closes.
                if (coocaaUserInfo != null) {
                    coocaaUserInfo.setAccessToken(accessToken);
                    coocaaUserInfo.setUserId(userId);
                    UIHelper.startServiceOpenAppTime(context);
                    UIHelper.actionReport(activity.context, 1);
                    UIHelper.actionReport(activity.context, 10);
                }
                activity.closeActivity();
            }
        } else if (from == 1) {
            final String code = result != null ? result.getString("code") : null;
            if (result != null && "0".equals(code)) {
                UserInfo userInfo = new UserInfo();
                String access_token = result.getString("access_token");
                userInfo.setAccessToken(access_token);
                userInfo.setOpen_id(result.getString("user_id"));
                userInfo.setNick_name(result.getString("nick_name"));
                userInfo.setAvatar(result.getString("avatar"));
                userInfo.setMobile(result.getString("mobile"));
                userInfo.setThird_account(0);
                UserInfoCenter.getInstance().setUserInfo(userInfo);
                UserInfoCenter.getInstance().setmAccessToken(access_token);
                // Persisting comes after both the user info and the token are set, so the saved
                // state holds both.
                UserInfoCenter.getInstance().persistent();
                UIHelper.startServiceOpenAppTime(context);
                UIHelper.actionReport(activity.context, 1);
                UIHelper.actionReport(activity.context, 17);
                activity.closeActivity();
            }
        }
    }

}
