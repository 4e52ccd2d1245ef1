/*
 * Handles a tap on a date cell in OrderTimeActivity. The tapped DateItem becomes selectedDate, the
 * cell is highlighted through dateAdapter, and the times for that date are requested.
 */
package com.obbetia.irredkey.activity.order;

import android.view.View;
import android.widget.AdapterView;

import com.obbetia.irredkey.activity.order.data.DateItem;
import com.obbetia.irredkey.app.DebugLog;

class DateItemClickListener implements AdapterView.OnItemClickListener {

    final OrderTimeActivity activity;

    DateItemClickListener(final OrderTimeActivity act) {
        activity = act;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast relies on the grid's adapter holding DateItem objects.
        DateItem si = (DateItem) parent.getItemAtPosition(position);
        if (si != null) {
            DebugLog.debug("OrderTimeActivity", "dateGridView,onItemClick," +
                    "" + "date:" + si.appointment_date + "" + si.week_day + ","
                    + "flag:" + si.appointment_flag);
            // appointment_flag is only logged, so any non-null date can be chosen.
            activity.selectedDate = si;

            activity.dateAdapter.setSelectedPosition(position);
            // The date string chosen here is what the time query is made for.
            activity.queryAppointmentTimes(si.appointment_date);
        }
    }
}
