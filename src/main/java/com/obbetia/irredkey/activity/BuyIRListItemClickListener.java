/*
 * Opens the purchase page for a tapped mall row. The row's view tag holds its MallItem, whose URL
 * and mall ID go to UIHelper.openIRMallBuyUrl along with the adapter's context.
 */
package com.obbetia.irredkey.activity;

import android.view.View;

import com.obbetia.utils.UIHelper;

class BuyIRListItemClickListener implements View.OnClickListener {

    final BuyIRListActivity.MallAdapter holder;

    BuyIRListItemClickListener(BuyIRListActivity.MallAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        BuyIRListActivity.MallItem mallItem = (BuyIRListActivity.MallItem) view.getTag();
        UIHelper.openIRMallBuyUrl(holder.context, mallItem.getMallUrl(), mallItem.getMallId());
    }
}
