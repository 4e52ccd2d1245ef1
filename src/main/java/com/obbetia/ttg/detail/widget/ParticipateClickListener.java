/*
 * Click handler on the partake module that opens TTGOneselfPartakeActivity for the shown goods and
 * period, but only when period info exists and user_status is positive.
 */
package com.obbetia.ttg.detail.widget;

import android.content.Intent;
import android.view.View;

import com.obbetia.ttg.detail.TTGOneselfPartakeActivity;
import com.umeng.analytics.MobclickAgent;

class ParticipateClickListener implements View.OnClickListener {
	final TTGScheduleView scheduleView;

	ParticipateClickListener(TTGScheduleView scheduleView) {
		this.scheduleView = scheduleView;
	}

	@Override
	public void onClick(View v) {
		if (scheduleView.periodInfo != null && scheduleView.periodInfo.user_status > 0) {
			Intent intent = new Intent(scheduleView.context, TTGOneselfPartakeActivity.class);
			intent.putExtra("goods_id", scheduleView.goodsId);
			intent.putExtra("period_id", scheduleView.periodId);
			scheduleView.context.startActivity(intent);
		}
		// Logged on every click, including clicks that open nothing.
		MobclickAgent.onEvent(scheduleView.context, "ttg_click_detail_participate");
	}
}
