/*
 * Handles clicks on the select-all icon of ShoppingCarComputeCountView. In mode 1 it asks the
 * server to flip every item's selection; in any other mode it flips the local edit selection at
 * once. Both branches log an analytics event whose type label names the action.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

class AllSelectClickListener implements View.OnClickListener {
    final ShoppingCarComputeCountView view;

    AllSelectClickListener(ShoppingCarComputeCountView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener, because the toggle methods call it without a null
        // check.
        if (view.listener == null) {
            return;
        }
        if (view.mode == 1) {
            view.updateAllSelectStatus();
            Map<String, String> params = new HashMap<String, String>();
            // The request is asynchronous, so allSelected still holds the state from before the
            // click: if everything was already selected, the label is 取消全选.
            params.put("type", view.allSelected ? "取消全选" : "选中");
            MobclickAgent.onEvent(view.context, "click_shopcar_allchoose", params);
        } else {
            view.toggleEditSelectAll();
            Map<String, String> params = new HashMap<String, String>();
            // toggleEditSelectAll has already recomputed allSelected, so this test is the reverse
            // of the mode 1 branch.
            params.put("type", view.allSelected ? "选中" : "取消全选");
            MobclickAgent.onEvent(view.context, "click_shopcar_edit_allchoose", params);
        }
    }
}
