/*
 * Keeps one option selected in AddMoneyActivity. A click unmarks the view that was selected
 * before, marks the clicked option, and stores it and its list position as the activity's current
 * selection.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;

import com.obbetia.irredkey.activity.order.view.AddMoneyServiceView;

class AddMoneyOptionClickListener implements View.OnClickListener {

    final AddMoneyActivity activity;
    final AddMoneyServiceView option;
    final int position;

    AddMoneyOptionClickListener(AddMoneyActivity activity, AddMoneyServiceView option, int position) {
        this.activity = activity;
        this.option = option;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // When no option has been chosen yet there is nothing to unmark.
        if(activity.selectedView != null) {
            activity.selectedView.setSelected(false);
        }
        option.setSelected(true);
        // The view and the index are written together, so selectedView and selectedIndex always
        // describe the same option.
        activity.selectedView = option;
        activity.selectedIndex = position;
    }
}
