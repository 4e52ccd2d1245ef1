package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.order.data.TimeItem;
import com.obbetia.irredkey.app.DebugLog;

/**
 * Handles a tap on a time slot in OrderTimeActivity. A slot with capacity left becomes
 * selectedTime and is highlighted through timeAdapter; the confirm button needs this together with
 * a date.
 */
class TimeItemClickListener implements AdapterView.OnItemClickListener {

    final OrderTimeActivity activity;

    TimeItemClickListener(final OrderTimeActivity act) {
        activity = act;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TimeItem si = (TimeItem) parent.getItemAtPosition(position);
        // Slots with appointment_num 0, and null items, are ignored, so the earlier selection and
        // highlight stay.
        if (si != null && si.appointment_num != 0) {
            DebugLog.debug("OrderTimeActivity", "timeGridView,onItemClick," +
                    "time" + ":" + si.appointment_time + "," + "num:" + si
                    .appointment_num);
            activity.selectedTime = si;
            activity.timeAdapter.selectPosition(position);
        }
    }
}
