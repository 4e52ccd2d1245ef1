/*
 * Opens the detail screen for the row's item when its thumbnail is clicked.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.detail.DetailActivity;

class ItemDetailClickListener implements View.OnClickListener {
    final ShoppingCarItemView itemView;

    ItemDetailClickListener(ShoppingCarItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(itemView.context, DetailActivity.class);
        // The id is sent as a string extra. The activity is started for a result with request code
        // 0, so the cart screen's result handling sees the return.
        intent.putExtra("service_id", "" + itemView.item.service_id);
        ((Activity) itemView.context).startActivityForResult(intent, 0);
    }
}
