/*
 * On a long press of a row, finds the row's holder through the view_holder tag and opens the
 * option menu for its position. Returning true consumes the press, so no normal click follows.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

import com.zcl.zredkey.R;

class RemoterLongClickListener implements View.OnLongClickListener {
    final RemoterListAdapter adapter;
    RemoterLongClickListener(RemoterListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onLongClick(View v) {
        RemoterListAdapter.RemoterViewHolder vh = (RemoterListAdapter.RemoterViewHolder) v.getTag(R.id.view_holder);
        adapter.showOptionDialog(vh.position);
        return true;
    }
}
