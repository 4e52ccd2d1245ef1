/*
 * Updates a flash-sale row's button and title when its countdown timer reports a new status. It
 * finds the holder through the cell view's row tag and the item through the holder's desc tag.
 */
package com.obbetia.irredkey.activity.channel.widget;

import android.view.View;

import com.obbetia.irredkey.data.ModuleListResp;

class MiaoshaTimerStatusListener implements TimerTextView3.OnTimerStatusChangeListener {
    final MiaoshaListAdapter owner;

    MiaoshaTimerStatusListener(MiaoshaListAdapter miaoshaListAdapter) {
        owner = miaoshaListAdapter;
    }

    @Override
    public void onStatusChanged(View cellView, int status) {
        MiaoshaListAdapter.ViewHolder holder = (MiaoshaListAdapter.ViewHolder) ((View) cellView.getTag()).getTag();
        ModuleListResp.ItemData data = (ModuleListResp.ItemData) holder.desc.getTag();
        // Sold-out rows keep what getView set, status 3 with "已售罄", so timer changes cannot turn
        // them back into a buy button.
        if (data.total_number <= data.sell_number) {
            //售罄
        } else {
            owner.updateStatusViews(holder, status, data);
        }
    }
}
