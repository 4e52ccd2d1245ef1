/*
 * Scrolls the fragment's list to the position the adapter reports for the comments when the bound
 * view is clicked.
 */
package com.obbetia.video.player;

import android.view.View;

class SelectionClickListener implements View.OnClickListener {
    final DetailListFragment fragment;

    SelectionClickListener(DetailListFragment detailListFragment) {
        this.fragment = detailListFragment;
    }

    @Override
    public void onClick(View view) {
        int selectPosition = this.fragment.adapter.findCommentPosition();
        this.fragment.listView.setSelection(selectPosition);
    }
}
