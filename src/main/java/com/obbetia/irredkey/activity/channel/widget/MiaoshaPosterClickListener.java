/*
 * Opens a flash-sale item's router when its poster is tapped. It reaches the item from the
 * poster's row tag, through the row's ViewHolder, to the holder's desc tag; the adapter attaches
 * it only for items with clickable == 1.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;

import com.obbetia.irredkey.data.ModuleListResp;
import com.obbetia.utils.UIHelper;

class MiaoshaPosterClickListener implements View.OnClickListener {
    final MiaoshaListAdapter owner;

    MiaoshaPosterClickListener(MiaoshaListAdapter miaoshaListAdapter) {
        owner = miaoshaListAdapter;
    }

    @Override
    public void onClick(View v) {
        View tag = (View) v.getTag();
        MiaoshaListAdapter.ViewHolder holder = (MiaoshaListAdapter.ViewHolder) tag.getTag();
        ModuleListResp.ItemData item = (ModuleListResp.ItemData) holder.desc.getTag();
        UIHelper.startActivityByURL(owner.context, item.routers);
    }
}
