/*
 * Runs just before the row is drawn and decides whether the expand button appears, showing it only
 * when the content spans more than six lines and the row is not already expanded.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

class MoreTextPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final NearMessageAdapter adapter;
    final NearMessageAdapter.NearMessageViewHolder holder;
    MoreTextPreDrawListener(NearMessageAdapter adapter,
                            NearMessageAdapter.NearMessageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public boolean onPreDraw() {
        if (holder.content.getLineCount() > 6
                && holder.hideMoreButton.getVisibility() == View.GONE) {
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
