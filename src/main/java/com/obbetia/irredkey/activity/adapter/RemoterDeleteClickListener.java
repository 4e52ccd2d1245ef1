/*
 * Handles a row's delete button. It reads the RemoterViewHolder stored under the view_holder tag
 * key and deletes the remoter at the position that holder was last bound to.
 */
package com.obbetia.irredkey.activity.adapter;

import android.view.View;

import com.zcl.zredkey.R;

class RemoterDeleteClickListener implements View.OnClickListener {
    final RemoterListAdapter adapter;
    RemoterDeleteClickListener(RemoterListAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        RemoterListAdapter.RemoterViewHolder vh = (RemoterListAdapter.RemoterViewHolder)
                v.getTag(R.id.view_holder);
        adapter.deleteRemoter(vh.position);
    }
}
