/*
 * Processes network replies for UserInfoActivity and picks the work by request tag: 9002 applies a
 * sign-in result, 9001 a nickname change and 9003 an avatar upload. Each branch reads the string
 * field code from the parsed ResultItem. Success updates the activity's views and the shared
 * UserInfoCenter singleton, and failure shows a message. UserInfoCenter is then persisted for
 * every tag except 9005.
 */
package com.obbetia.irredkey.activity;

import android.graphics.Bitmap;

import com.obbetia.api.EventTracker;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.SignInfo;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class UserInfoResultHandler extends BaseResponseHandler {
    UserInfoActivity userInfoActivity;

    UserInfoResultHandler(UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onReturnError(NetworkResponse response, ResultItem result, int messageTag) {
    }

    @Override
    public void onNetError(int messageTag) {
    }

    @Override
    public void process(NetworkResponse response, int tag) {
        ResultItem result = response.parse(ResultItem.class);
        if (tag == 9002) {
            String resultCode = result.getString("code");
            // Codes 0 and 1 both count as signed in. Any other code re-enables the button with the
            // sign-in label so the user can try again.
            if (!"0".equals(resultCode) && !"1".equals(resultCode)) {
                userInfoActivity.signButton.setEnabled(true);
                userInfoActivity.signButton.setText(R.string.str_signin);
                // This early return also skips the persistent call at the end of process; it is
                // the only path that does.
                if ("403001".equals(resultCode)) {
                    String errorDes = userInfoActivity.getResources().getString(R.string.user_token_failure);
                    UIHelper.showMyDialog(userInfoActivity.context, errorDes, 1);
                    return;
                } else {
                    UIHelper.showMessage(userInfoActivity.context, R.string.signin_fail);
                }
            } else {
                String str = String.format(userInfoActivity.getResources().getString(R.string.signin_days), result.getString("CONT_DAYS"));
                userInfoActivity.signinTimesView.setText(str);
                userInfoActivity.signButton.setEnabled(false);
                userInfoActivity.signButton.setText(R.string.signed_in);
                int credit = result.getInt("accum_days");
                int contdays = result.getInt("cont_days");
                int rank = result.getInt("rank");
                // A new SignInfo is built from the reply. When UserInfoCenter already holds one,
                // that object is updated in place instead: it is stamped with the current time,
                // its sign status is marked selected, and the national ranking is stored only for
                // a non-zero rank, so a rank of 0 keeps the previous ranking.
                SignInfo mSignInfo = new SignInfo(1, credit,
                        contdays);
                if (UserInfoCenter.getInstance().getSignInfo() != null) {
                    mSignInfo = UserInfoCenter.getInstance().getSignInfo();
                    mSignInfo.setSignToday(1);
                    mSignInfo.setAccumDays(credit);
                    mSignInfo.setContDays(contdays);
                    mSignInfo.setLastSignedTick(System.currentTimeMillis());
                    if (rank != 0) {
                        mSignInfo.setNationalRanking(rank);
                    }
                    mSignInfo.setSelectSignStatus(true);
                }
                UserInfoCenter.getInstance().setSignInfo(mSignInfo);

                int pointnumber = result.getInt("credit");
                // A credit of 0 leaves the stored point number and integralView unchanged; for
                // example, credit 120 sets both to 120.
                if (pointnumber != 0) {
                    UserInfoCenter.getInstance().setPointNumber(pointnumber);
                    userInfoActivity.integralView.setText(pointnumber + "");
                }
                // Code 1 counts as signed but is not tracked, so only code 0 replies reach
                // trackSignNumber. The context here is a field this handler inherits, not the
                // activity's.
                if (!"1".equals(resultCode))
                    EventTracker.trackSignNumber(context, UserInfoCenter.getInstance().getUserInfo().getMobile(), null);
            }
        } else if (tag == 9001) {
            String errorCode = result.getString("code");
            if ("0".equals(errorCode)) {
                if (userInfoActivity.nicknameDialog != null && userInfoActivity.nicknameDialog.isShowing()) {
                    userInfoActivity.nicknameDialog.dismiss();
                }
                // The new name comes from the activity's pending nickname field, not from the
                // reply.
                userInfoActivity.user.nick_name = userInfoActivity.nickname;
                userInfoActivity.nickNameView.setText(userInfoActivity.user.nick_name);
                UIHelper.actionReport(userInfoActivity.context, 30);
            } else {
                UIHelper.showMessage(userInfoActivity.context, UIHelper.getErrorMsg(
                        userInfoActivity.context, errorCode));
            }
        } else if (tag == 9003) {
            String errorCode = result.getString("code");
            if ("0".equals(errorCode)) {
                userInfoActivity.user.setAvatar(result.getString("url"));
                Bitmap bitmap = UIHelper.getLoacalBitmap(userInfoActivity.avatarPath);
                userInfoActivity.avatarView.setImageBitmap(bitmap);
                UIHelper.actionReport(userInfoActivity.context, 31);
            } else {
                UIHelper.showMessage(userInfoActivity.context, UIHelper.getErrorMsg(
                        userInfoActivity.context, errorCode));
            }
        }

        // Runs for unrecognised tags and failed codes too, so UserInfoCenter is written out even
        // when nothing here changed it.
        if (tag != 9005) {
            UserInfoCenter.getInstance().persistent();
        }
    }
}
