/*
 * Opens the reservation list from the movie center, but only for a logged-in user.
 */
package com.obbetia.video.myvideo;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.utils.UIHelper;

class MyMovieCenterReserveClickListener implements View.OnClickListener {
    final MyMovieCenterActivity activity;

    MyMovieCenterReserveClickListener(MyMovieCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // When UIHelper.isLogin returns false, the login activity starts instead and
        // ReserveActivity is not started on this click.
        if(!UIHelper.isLogin()){
            activity.startActivity(new Intent(activity, CoocaaCaptchaLoginActivity.class));
        }else {
            Intent intent = new Intent(activity, ReserveActivity.class);
            activity.startActivity(intent);
        }
    }
}
