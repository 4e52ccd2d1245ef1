/*
 * Returns the chosen date and time from OrderTimeActivity to its caller. On click it puts both as
 * Serializable extras under "date" and "time", sets RESULT_OK and finishes. If either one is not
 * chosen yet, nothing happens.
 */
package com.obbetia.irredkey.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obbetia.irredkey.app.DebugLog;

class ConfirmClickListener implements View.OnClickListener {

    final OrderTimeActivity activity;

    ConfirmClickListener(final OrderTimeActivity act) {
        activity = act;
    }

    public void onClick(View v) {
        DebugLog.debug("OrderTimeActivity", "btnConfirm,setOnClickListener");
        // Both picks must be set; with one missing the click is ignored and the screen stays open.
        if (activity.selectedDate == null || activity.selectedTime == null) {
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The caller reads the choices back from the result intent under these two keys.
        bundle.putSerializable("date", activity
                .selectedDate);
        bundle.putSerializable("time", activity
                .selectedTime);
        intent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
