/*
 * Callback for the avatar upload started from UserInfoActivity. On success it records the returned
 * URL on the user, shows the file at avatarPath in avatarView and clears that path from the image
 * loader's caches. On error it dismisses the loading view and shows the error description.
 */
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
    public void onSuccess(String avatarUrl) {
        Log.d(userInfoActivity.tag, "onSuccess: " + avatarUrl);
        userInfoActivity.dismissLoading();
        userInfoActivity.user.setAvatar(avatarUrl);
        // The view is refreshed from the file at avatarPath rather than by downloading avatarUrl.
        Bitmap bitmap = UIHelper.getLoacalBitmap(userInfoActivity.avatarPath);
        userInfoActivity.avatarView.setImageBitmap(bitmap);
        UIHelper.showMessage(userInfoActivity.context, "更新头像成功");
        // drop the old avatar from both image caches
        ImageLoader.getInstance().getMemoryCache().remove(userInfoActivity.avatarPath);
        ImageLoader.getInstance().getDiskCache().remove(userInfoActivity.avatarPath);
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
        Log.d(userInfoActivity.tag, "onError: errCode:" + errorCode + " errDesc:" + errorDesc);
        userInfoActivity.dismissLoading();
        UIHelper.showMessage(userInfoActivity.context, errorDesc);
    }
}
