/*
 * Starts the add-to-cart request for the dialog's current item and quantity when the confirm
 * button is tapped, then logs an analytics event.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class ConfirmClickListener implements View.OnClickListener {

    final GoodsSelectDialog dialog;

    ConfirmClickListener(GoodsSelectDialog dialog) {
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.addToCart();
        MobclickAgent.onEvent(dialog.context,"click_detail_shopcar_pop_complete");
    }
}
