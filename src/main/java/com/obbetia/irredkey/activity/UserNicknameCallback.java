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
        userInfoActivity.user.nick_name = userInfoActivity.nickname;
        userInfoActivity.nickNameView.setText(userInfoActivity.user.nick_name);
        UIHelper.showMessage(userInfoActivity.context, "更新昵称成功");
    }

    @Override
    public void onError(int i, String s) {
        Log.d(userInfoActivity.tag, "onError: errCode:" + i + " errDesc:" + s);
        userInfoActivity.dismissLoading();
        UIHelper.showMessage(userInfoActivity.context, s);
    }
}
