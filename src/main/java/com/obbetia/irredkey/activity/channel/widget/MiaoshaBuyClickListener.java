/*
 * Handles taps on a flash-sale row's buy button: it follows the tags from the button to its row
 * view, then to the row's ViewHolder and to the item on the holder's desc view, and passes both to
 * onBuyClick.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;

import com.obbetia.irredkey.data.ModuleListResp;

class MiaoshaBuyClickListener implements View.OnClickListener {
    final MiaoshaListAdapter owner;

    MiaoshaBuyClickListener(MiaoshaListAdapter miaoshaListAdapter) {
        owner = miaoshaListAdapter;
    }

    @Override
    public void onClick(View v) {
        View tag = (View) v.getTag();
        MiaoshaListAdapter.ViewHolder holder = (MiaoshaListAdapter.ViewHolder) tag.getTag();
        ModuleListResp.ItemData item = (ModuleListResp.ItemData) holder.desc.getTag();
        owner.onBuyClick(holder, item);
    }
}
