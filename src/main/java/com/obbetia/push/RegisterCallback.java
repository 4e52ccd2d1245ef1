/*
 * Only logs the PushAgent registration result: the device token on success, or the error code on
 * failure.
 */
package com.obbetia.push;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

/**
 * UmengSDK 注册回调
 */
final class RegisterCallback implements IUmengRegisterCallback {

    @Override
    public void onSuccess(String deviceToken) {
        Log.d("UmengUtils", "onCreate ,onSuccess:" + deviceToken);
    }

    @Override
    public void onFailure(String code, String message) {
        Log.d("UmengUtils", "onCreate ,onFailure:" + code);
    }
}
