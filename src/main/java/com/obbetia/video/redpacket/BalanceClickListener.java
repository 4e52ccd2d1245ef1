/*
 * Click handler for the balance entry: users who are not logged in go to the captcha login
 * activity, and logged-in users go to TTGExtractMoneyActivity with the hall's current balance as
 * the total_money extra.
 */
package com.obbetia.video.redpacket;

import android.content.Intent;
import android.view.View;

import com.obbetia.irredkey.activity.login.CoocaaCaptchaLoginActivity;
import com.obbetia.ttg.wallet.TTGExtractMoneyActivity;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;

class BalanceClickListener implements View.OnClickListener {

    final FragmentHall hall;

    BalanceClickListener(FragmentHall hall) {
        this.hall = hall;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(hall.getContext(), "click_red_packet_balance");
        if (!UIHelper.isLogin()) {
            hall.startActivity(new Intent(hall.getActivity(), CoocaaCaptchaLoginActivity.class));
        } else {
            Intent intent = new Intent(v.getContext(), TTGExtractMoneyActivity.class);
            // When totalProperty is null, for instance because no property response has been
            // parsed yet, 0 is sent instead.
            if (hall.totalProperty != null) {
                intent.putExtra("total_money", hall.totalProperty.total_balance);
            }else{
                intent.putExtra("total_money", 0);
            }
            hall.startActivity(intent);
        }
    }
}
