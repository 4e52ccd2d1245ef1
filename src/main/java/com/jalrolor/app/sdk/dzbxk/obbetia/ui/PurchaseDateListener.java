/*
 * Applies a date picked in the DatePickerDialog to the create activity. The calendar is set to
 * that date, and the buy date text is updated only if the date is not after today.
 */
package com.jalrolor.app.sdk.dzbxk.obbetia.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.jalrolor.app.common.utils.ToastUtils;
import com.jalrolor.app.sdk.dzbxk.R;
import com.jalrolor.app.sdk.dzbxk.obbetia.BxkHelper;
import com.jalrolor.app.sdk.dzbxk.obbetia.util.DateUtils;

import java.util.Date;

class PurchaseDateListener implements DatePickerDialog.OnDateSetListener {
	final ObbetiaCreateBxkActivity activity;
	PurchaseDateListener(ObbetiaCreateBxkActivity activity){
		this.activity = activity;
	}
	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based, as Calendar.set expects, so it is passed through unchanged.
		activity.calendar.set(year, monthOfYear , dayOfMonth);
		//获取购买日期
		Date buyDate = activity.calendar.getTime();
		//判断购买日期是否大于录入当天
		String buydateStr = DateUtils.formatDate(buyDate, "yyyy-MM-dd");
		String todayStr = DateUtils.getToday();
		int  comparDate = DateUtils.compareDates(buydateStr, todayStr, "yyyy-MM-dd");
		// Dates are compared as "yyyy-MM-dd" strings, so the time of day is ignored. Picking
		// tomorrow returns 1 and shows the toast, while picking today is accepted.
		if (comparDate == 1) {
			ToastUtils.show(activity.activityContext, activity.activityContext.getString(R.string.date_mustless_sysdate_tip));
		}else {
			activity.buyDateView.setText(BxkHelper.DATE_FORMAT.format(activity.calendar.getTime()));
		}
		
	}
	
}
