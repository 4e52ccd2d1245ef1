/*
 * Applies a picked purchase date to WarrantyAddActivity. A date later than today shows an error
 * dialog; any other date is written to the purchase date view.
 */
package com.obbetia.irredkey.activity.warranty;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.obbetia.utils.DateUtils;
import com.zcl.zredkey.R;

class WarrantyDatePickedListener implements DatePickerDialog.OnDateSetListener {
    final WarrantyAddActivity activity;

    WarrantyDatePickedListener(WarrantyAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The shared calendar is updated before the check, so it keeps the picked date even when
        // that date is rejected.
        activity.calendar.set(year, monthOfYear, dayOfMonth);// 需要把所设置日历过的时间展示在界面上
        // 比较所选的日期是否大于当前日期

        if (DateUtils.compare_date(DateUtils.getDateStr(activity.calendar.getTime(), "yyyy-MM-dd"), DateUtils.getDateStr(), "yyyy-MM-dd") == 1) {
            activity.showErrorDialog(R.string.date_mustless_sysdate_tip, false);
        } else {
            activity.purchaseDateView.setText(DateUtils.getDateStr(activity.calendar.getTime()));
        }
    }
}
