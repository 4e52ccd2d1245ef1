/*
 * Routes clicks on UserInfoActivity's views by view id: each known id triggers one action on the
 * activity or opens another screen. Sign-in and the integral screen are recorded through
 * EventTracker, and most other clicks through MobclickAgent with a fixed event name. The phone
 * number and recommend-friends clicks record nothing. Unknown ids reach the default case and are
 * ignored.
 */
package com.obbetia.irredkey.activity;

import android.content.Intent;
import android.view.View;

import com.obbetia.api.EventTracker;
import com.obbetia.irredkey.activity.login.CoocaaResetPwdActivity;
import com.obbetia.utils.UIHelper;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;

class UserInfoClickListener implements View.OnClickListener {
    UserInfoActivity userInfoActivity;

    UserInfoClickListener(UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onClick(View view) {
        // Only the reset-password case assigns and uses this.
        Intent intent;
        switch (view.getId()) {
            case R.id.bt_sign_in:
                // The event is recorded on every tap, whatever the outcome of signIn.
                userInfoActivity.signIn();
                EventTracker.trackUserSignIn(userInfoActivity.context);
                break;
            case R.id.avatar:
                userInfoActivity.openAvatarPicker();
                MobclickAgent.onEvent(userInfoActivity.context, "click_userinfo_avatar");
                break;
            case R.id.nick_name:
                userInfoActivity.showNicknameDialog();
                MobclickAgent.onEvent(userInfoActivity.context, "click_userinfo_username");
                break;
            case R.id.ie_bind_accounts:
                UIHelper.forwardTargetActivity(userInfoActivity.context, BindAccountActivity.class, null, false);
                MobclickAgent.onEvent(userInfoActivity.context, "click_userinfo_account_bind");
                break;
            case R.id.ie_reset_password:
                // Reset password is started with an explicit Intent on the activity itself, while
                // the other screens open through UIHelper.forwardTargetActivity.
                intent = new Intent(userInfoActivity, CoocaaResetPwdActivity.class);
                userInfoActivity.startActivity(intent);
                MobclickAgent.onEvent(userInfoActivity.context, "click_userinfo_password");
                break;
            case R.id.phone_number:
                userInfoActivity.openBindMobile();
                break;
            case R.id.integral:
                UIHelper.forwardTargetActivity(userInfoActivity.context, MyIntegralActivity.class, null, false);
                EventTracker.trackMyIntegral(userInfoActivity.context);
                break;
            case R.id.iev_ranking_sign:
                UIHelper.forwardTargetActivity(userInfoActivity.context, SignRankingActivity.class, null, false);
                MobclickAgent.onEvent(userInfoActivity.context, "click_userinfo_ranking");
                break;
            case R.id.logout:
                userInfoActivity.logout();
                MobclickAgent.onEvent(userInfoActivity.context, "click_userinfo_quite");
                break;
            case R.id.recommend_friends_ie:
                UIHelper.forwardTargetActivity(userInfoActivity.context, RecommendFriendsActivity.class, null, false);
                break;
            default:
                break;
        }
    }
}
