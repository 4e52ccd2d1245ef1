package com.obbetia.irredkey.activity;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obbetia.irredkey.queryapi.CoocaaUserCenter;
import com.obbetia.utils.UIHelper;

class UserAvatarCallback implements CoocaaUserCenter.AvatarCallback {
    UserInfoActivity userInfoActivity;

    UserAvatarCallback(UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onSuccess(String s) {
        Log.d(userInfoActivity.tag, "onSuccess: " + s);
        userInfoActivity.dismissLoading();
        userInfoActivity.user.setAvatar(s);
        Bitmap bitmap = UIHelper.getLoacalBitmap(userInfoActivity.avatarPath);
        userInfoActivity.avatarView.setImageBitmap(bitmap);
        UIHelper.showMessage(userInfoActivity.context, "更新头像成功");
        // drop the old avatar from both image caches
        ImageLoader.getInstance().getMemoryCache().remove(userInfoActivity.avatarPath);
        ImageLoader.getInstance().getDiskCache().remove(userInfoActivity.avatarPath);
    }

    @Override
    public void onError(int i, String s) {
        Log.d(userInfoActivity.tag, "onError: errCode:" + i + " errDesc:" + s);
        userInfoActivity.dismissLoading();
        UIHelper.showMessage(userInfoActivity.context, s);
    }
}
