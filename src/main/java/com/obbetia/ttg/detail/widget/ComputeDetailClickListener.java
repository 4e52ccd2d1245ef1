/*
 * Click handler on the schedule view's lucky-number area that opens TTGComputeDetailActivity with
 * the goods and period ids and logs an analytics event.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Intent;
import android.view.View;

import com.obbetia.ttg.detail.TTGComputeDetailActivity;
import com.umeng.analytics.MobclickAgent;

class ComputeDetailClickListener implements View.OnClickListener{
	final TTGScheduleView scheduleView;

	ComputeDetailClickListener(TTGScheduleView scheduleView) {
		this.scheduleView = scheduleView;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(scheduleView.context, TTGComputeDetailActivity.class);
		// The ids are read at click time, so they are whatever the last non-null setScheduleData
		// call stored.
		intent.putExtra("goods_id", scheduleView.goodsId);
		intent.putExtra("period_id", scheduleView.periodId);
		scheduleView.context.startActivity(intent);
		MobclickAgent.onEvent(scheduleView.context, "ttg_click_detail_calculation");
	}
}
