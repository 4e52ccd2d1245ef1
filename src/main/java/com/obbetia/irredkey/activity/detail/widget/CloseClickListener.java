/*
 * Closes the goods dialog when its close icon is tapped, then records an analytics event for the
 * tap.
 */
package com.obbetia.irredkey.activity.detail.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class CloseClickListener implements View.OnClickListener{

    final GoodsSelectDialog dialog;

    CloseClickListener(GoodsSelectDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        MobclickAgent.onEvent(dialog.context,"click_detail_shopcar_pop_close");
    }
}
