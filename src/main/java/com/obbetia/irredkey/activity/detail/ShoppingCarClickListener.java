/*
 * Opens the shopping cart for result with request code 2 when checkLoginForResult(0) returns true.
 * The click_detail_enter_shopcar event is recorded whether or not the cart opened.
 */
package com.obbetia.irredkey.activity.detail;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.shoppingcar.ShoppingCarActivity;
import com.umeng.analytics.MobclickAgent;

class ShoppingCarClickListener implements View.OnClickListener {
    final DetailActivity activity;

    ShoppingCarClickListener(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.checkLoginForResult(0))
        {
            Intent intent = new Intent(activity, ShoppingCarActivity.class);
            activity.startActivityForResult(intent, 2);
        }
        MobclickAgent.onEvent(activity, "click_detail_enter_shopcar");
    }
}
