/*
 * Expands a message row: the truncated content and the clicked expand button are hidden, then the
 * full-text view and the collapse button are shown, which reverses CollapseClickListener.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

class ExpandClickListener implements View.OnClickListener {
    final NearMessageAdapter adapter;
    final NearMessageAdapter.NearMessageViewHolder holder;
    ExpandClickListener(NearMessageAdapter adapter,
                        NearMessageAdapter.NearMessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        holder.content.setVisibility(View.GONE);
        v.setVisibility(View.GONE);
        holder.moreContent.setVisibility(View.VISIBLE);
        holder.hideMoreButton.setVisibility(View.VISIBLE);
    }
}
