/*
 * Collapses an expanded message row: the clicked collapse button hides itself, the short content
 * and the expand button show again, and the full-text view is hidden.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

class CollapseClickListener implements View.OnClickListener {
    final NearMessageAdapter adapter;
    final NearMessageAdapter.NearMessageViewHolder holder;
    CollapseClickListener(NearMessageAdapter adapter,
                          NearMessageAdapter.NearMessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        v.setVisibility(View.GONE);
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.content.setVisibility(View.VISIBLE);
        holder.moreContent.setVisibility(View.GONE);
    }
}
