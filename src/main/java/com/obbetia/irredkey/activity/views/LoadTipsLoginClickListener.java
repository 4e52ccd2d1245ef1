/*
 * Click listener for a tips view that opens the captcha login activity, using the view's own
 * context both to build the intent and to start it.
 */
package com.obbetia.irredkey.activity.views;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;

/**
 * 跳转到登录页面
 *
 */
class LoadTipsLoginClickListener implements View.OnClickListener {

    LoadTipsView view;

    LoadTipsLoginClickListener(LoadTipsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Intent login = new Intent(view.getContext(), CoocaaCaptchaLoginActivity.class);
        view.getContext().startActivity(login);
    }

}
