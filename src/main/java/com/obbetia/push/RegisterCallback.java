package com.obbetia.push;

import android.util.Log;

import com.umeng.message.IUmengRegisterCallback;

/**
 * UmengSDK 注册回调
 */
final class RegisterCallback implements IUmengRegisterCallback {

    @Override
    public void onSuccess(String s) {
        Log.d("UmengUtils", "onCreate ,onSuccess:" + s);
    }

    @Override
    public void onFailure(String s, String s1) {
        // Only the first argument is logged; the second is dropped.
        Log.d("UmengUtils", "onCreate ,onFailure:" + s);
    }
}
