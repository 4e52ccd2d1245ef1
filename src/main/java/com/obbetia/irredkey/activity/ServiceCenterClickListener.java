/*
 * Opens the service-center sub-screens from their rows, with each known row id picking one target
 * activity. The common-problem and cannot-control rows also log a click through EventTracker and
 * ThirdStatistic before the screen opens.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.view.View;

import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.about.AboutUsActivity;
import com.obbetia.irredkey.statistics.ThirdStatistic;
import com.zcl.zredkey.R;

class ServiceCenterClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Intent intent = null;
        // The Intent is built from the clicked view's context, while startActivity goes through
        // the activity.
        switch (view.getId()) {
            case R.id.common_problem:
                intent = new Intent(view.getContext(), CommonProActivity.class);
                EventTracker.trackCommonProblem(activity.getApplicationContext());
                ThirdStatistic.countCommonClick("常见问题");
                break;
            case R.id.rl_feedback:
                intent = new Intent(view.getContext(), WannaRoastActivity.class);
                break;
            case R.id.rl_aboutus:
                intent = new Intent(view.getContext(), AboutUsActivity.class);
                break;
            case R.id.cant_control:
                intent = new Intent(view.getContext(), CantControlActivity.class);
                EventTracker.trackNotRemoteControl(activity.getApplicationContext(), "点击量");
                ThirdStatistic.countCommonClick("反馈不能遥控");
                break;
        }
        // An id outside the four cases leaves intent null, so the click starts nothing.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    ServiceCenterClickListener(ServiceCenterActivity activity) {
        this.activity = activity;
    }

    final ServiceCenterActivity activity;
}
