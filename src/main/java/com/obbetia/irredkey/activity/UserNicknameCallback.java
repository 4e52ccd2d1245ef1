/*
 * Callback for the nickname update in UserInfoActivity. On success it dismisses loading, closes
 * nicknameDialog if it is still showing, copies the activity's nickname field into the user and
 * the nickname view, and toasts. On error it dismisses loading and shows the server's description.
 */
package com.obbetia.irredkey.activity;

import android.util.Log;

import com.obbetia.irredkey.queryapi.CoocaaUserCenter;
import com.obbetia.utils.UIHelper;

class UserNicknameCallback implements CoocaaUserCenter.UserInfoUpdateCallback {
    UserInfoActivity userInfoActivity;

    UserNicknameCallback(UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onSuccess() {
        Log.d(userInfoActivity.tag, "onSuccess: ");
        userInfoActivity.dismissLoading();
        if (userInfoActivity.nicknameDialog != null && userInfoActivity.nicknameDialog.isShowing()) {
            userInfoActivity.nicknameDialog.dismiss();
        }
        // The activity's nickname field must already hold the requested value when this callback
        // fires.
        userInfoActivity.user.nick_name = userInfoActivity.nickname;
        userInfoActivity.nickNameView.setText(userInfoActivity.user.nick_name);
        UIHelper.showMessage(userInfoActivity.context, "更新昵称成功");
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
        Log.d(userInfoActivity.tag, "onError: errCode:" + errorCode + " errDesc:" + errorDesc);
        userInfoActivity.dismissLoading();
        UIHelper.showMessage(userInfoActivity.context, errorDesc);
    }
}
