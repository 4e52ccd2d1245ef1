/*
 * Deletes the row at the position captured when the row was bound, and leaves edit mode if the
 * list becomes empty. It then redraws and reports the position to the remove listener.
 */
package com.obbetia.irredkey.activity.order.adapter;

import android.view.View;

class RemoveItemListener implements View.OnClickListener {
    final CleanServiceAdapter adapter;
    final int position;

    RemoveItemListener(CleanServiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // An out-of-range position skips the removal, but the redraw and the callback below still
        // run.
        if (adapter.items != null && adapter.items.size() > position) {
            adapter.items.remove(position);
            if (adapter.items.isEmpty()) {
                // Clearing edit mode here matches toggleEditMode refusing to turn it on for an
                // empty list.
                adapter.editMode = false;
            }
        }

        adapter.notifyDataSetChanged();

        if (adapter.removeListener != null) {
            adapter.removeListener.onItemRemoved(position);
        }
    }
}
