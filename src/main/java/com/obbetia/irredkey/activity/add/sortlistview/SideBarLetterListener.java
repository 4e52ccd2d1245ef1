/*
 * Jumps the brand list to the first row of the touched letter, after dropping search focus and
 * hiding the keyboard.
 */
package com.obbetia.irredkey.activity.add.sortlistview;

class SideBarLetterListener implements SideBar.OnTouchingLetterChangedListener {
    final AllListActivity activity;

    SideBarLetterListener(AllListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        activity.searchBar.searchEditText.clearFocus();
        activity.hideKeyboard();

        int position = activity.adapter.getPositionForSection(s.charAt(0));
        // -1 means no row falls under that letter.
        if (position == -1) {
            return;
        }
        // Adds the header count because adapter positions exclude the search header.
        activity.listView.setSelection(position + activity.listView.getHeaderViewsCount());
    }
};
