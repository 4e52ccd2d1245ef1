/*
 * Receives the number typed into the edit-count dialog and sends it as the item's new count
 * through the row view.
 */
package com.obbetia.irredkey.activity.shoppingcar.widget;

class CountInputResultListener implements EditCountDialog.OnCountConfirmListener {
    final CountStepHandler stepListener;

    CountInputResultListener(CountStepHandler stepListener) {
        this.stepListener = stepListener;
    }

    @Override
    public void onCountConfirmed(int count) {
        // As with the stepper buttons, the selection flag is sent as 1, so confirming a count also
        // selects the item.
        stepListener.itemView.updateServiceCount(count, 1);
    }
}
