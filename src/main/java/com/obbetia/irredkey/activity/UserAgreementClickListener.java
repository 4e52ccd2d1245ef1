/*
 * Opens the user service agreement in SimpleWebViewActivity, passing its page title and address as
 * the "title" and "url" extras; each click starts a new activity.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.view.View;

/**
 * “用户服务协议”按钮的点击侦听器
 */
class UserAgreementClickListener implements View.OnClickListener {
    final CoocaaRegisterActivity owner;

    UserAgreementClickListener(CoocaaRegisterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // 用户服务协议
        Intent intent = new Intent(owner, SimpleWebViewActivity.class);
        intent.putExtra("title", "用户服务协议");
        intent.putExtra("url", "https://passport.example/html2/user-agreement.html");
        owner.startActivity(intent);
    }
}
