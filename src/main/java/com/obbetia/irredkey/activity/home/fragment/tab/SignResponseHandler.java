/*
 * Applies server replies for sign-in, sign status, points, total money and coupon count to the
 * user store and the "me" screen, choosing the branch by request code. Each branch parses the
 * reply into a result item and acts only on the codes it checks. After any branch except the token
 * failure one, the stored user info is persisted.
 */
package com.obbetia.irredkey.activity.home.fragment.tab;

import com.obbetia.api.EventTracker;
import com.obbetia.common.ResultItem;
import com.obbetia.irredkey.base.BaseResponseHandler;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.SignInfo;
import com.obbetia.network.response.NetworkResponse;
import com.obbetia.utils.AmountUtils;
import com.obbetia.utils.UIHelper;
import com.zcl.zredkey.R;

class SignResponseHandler extends BaseResponseHandler {

    SignResponseHandler(MeFragmentController meFragment) {
        super();
        this.meFragment = meFragment;
    }

    final MeFragmentController meFragment;

    /**
     * Network failures and error returns are ignored, so the button and texts keep whatever they
     * showed before.
     */
    @Override
    public void onNetError(int requestCode) {
    }

    @Override
    public void onReturnError(NetworkResponse response, ResultItem resultItem, int requestCode) {
    }

    @Override
    public void process(NetworkResponse response, int requestCode) {

        // Sign-in reply: disables the button, shows the new total days and updates the stored sign
        // info.
        if (requestCode == 20) {
            ResultItem resultItem = response.parse(ResultItem.class);
            final String code = resultItem.getString("code");

            // Code "1" takes the same path as "0" except that the tracking call further down is
            // skipped.
            if ("0".equals(code) || "1".equals(code)) {
                meFragment.signInButton.setEnabled(false);
                meFragment.signInButton.setText("已签到");
                int accumDays = resultItem.getInt("accum_days");
                int contDays = resultItem.getInt("cont_days");
                int ranking = resultItem.getInt("rank");
                meFragment.signCountText.setText(meFragment.formatSignCount(accumDays));
                SignInfo signInfo;
                // This fresh object is kept only when no sign info is stored yet; it gets no
                // ranking or sign time.
                signInfo = new SignInfo(1, accumDays, contDays);
                // An existing stored object is updated in place instead, keeping any fields this
                // reply does not carry.
                if (UserInfoCenter.getInstance().getSignInfo() != null) {
                    signInfo = UserInfoCenter.getInstance().getSignInfo();
                    signInfo.setSignToday(1);
                    signInfo.setAccumDays(accumDays);
                    signInfo.setContDays(contDays);
                    signInfo.setLastSignedTick(System.currentTimeMillis());
                    // A ranking of 0 leaves the stored ranking as it was rather than overwriting
                    // it.
                    if (ranking != 0) {
                        signInfo.setNationalRanking(ranking);
                    }
                    signInfo.setSelectSignStatus(true);
                }
                UserInfoCenter.getInstance().setSignInfo(signInfo);

                // A missing credit value reads as 0, which leaves the points text unchanged.
                final int credit = resultItem.getInt("credit", 0);
                //积分刷新
                if (credit != 0) {
                    meFragment.integralText.setText(meFragment.formatIntegral(credit));
                }
                if (!"1".equals(code)) {
                    // Uses the context inherited from the base handler and the stored user's
                    // mobile number.
                    EventTracker.trackSignNumber(context, UserInfoCenter.getInstance().getUserInfo().getMobile(), null);
                }
            } else if ("403001".equals(code)) {
                // token 失效，不再保存用户信息
                String failMsg = meFragment.activity.getString(R.string.user_token_failure);
                UIHelper.showMyDialog(meFragment.activity, failMsg, 1);
                // Returning here skips the persistence call at the end of the method.
                return;
            } else {
                String errorMsg = resultItem.getString("msg");
                UIHelper.showMessage(meFragment.activity, errorMsg);
            }

        } else if (requestCode == 21) {
            // Sign status reply: replaces the stored sign info with a new object and sets the
            // button to match.
            ResultItem resultItem = response.parse(ResultItem.class);
            final String code = resultItem.getString("code");

            if ("0".equals(code)) {
                final int signToday = resultItem.getInt("sign_today");
                final int accumDays = resultItem.getInt("accum_days");
                final int contDays = resultItem.getInt("cont_days");
                final int ranking = resultItem.getInt("rank");

                SignInfo signInfo = new SignInfo(signToday, accumDays, contDays);
                signInfo.setNationalRanking(ranking);
                signInfo.setSelectSignStatus(true);

                // Any nonzero sign_today counts as signed, for example 1 disables the button,
                // while 0 enables it.
                if (signToday != 0) {
                    meFragment.signInButton.setEnabled(false);
                    meFragment.signInButton.setText("已签到");
                } else {
                    meFragment.signInButton.setEnabled(true);
                    meFragment.signInButton.setText("签到");
                }
                UserInfoCenter.getInstance().setSignInfo(signInfo);
            }
        } else if (requestCode == 22) {
            ResultItem resultItem = response.parse(ResultItem.class);
            final String code = resultItem.getString("code");

            // Points reply: on success the stored points are set, the text refreshed and the store
            // persisted.
            if ("0".equals(code)) {
                UserInfoCenter.getInstance().setPointNumber(resultItem.getInt("credit", 0));
                meFragment.integralText.setText(meFragment.formatIntegral(UserInfoCenter.getInstance().getPointNumber()));
                UserInfoCenter.getInstance().persistent();
            } else {
                // On failure, a stored value below 1, for example -3, is reset to 0; positive
                // values are kept.
                if (UserInfoCenter.getInstance().getPointNumber() < 1) {
                    UserInfoCenter.getInstance().setPointNumber(0);
                }
            }
        } else if (requestCode == 9005) {
            ResultItem resultItem = response.parse(ResultItem.class);
            final String code = resultItem.getString("code");
            if ("0".equals(code)) {
                // 金额由分转换为元
                String totalMoney = AmountUtils.changeF2Y(resultItem.getString("total_money"));
                UserInfoCenter.getInstance().getUserInfo().totalMoney = totalMoney;

                meFragment.refreshMoney();
            }
        } else if (requestCode == 9006) {
            ResultItem resultItem = response.parse(ResultItem.class);
            final String code = resultItem.getString("code");
            if ("0".equals(code)) {
                // The count is stored as the raw string from the reply, with no numeric parsing.
                UserInfoCenter.getInstance().getUserInfo().coupons = resultItem.getString("count");
                meFragment.refreshCoupons();
            }
        }
        // Runs for every request code, including unmatched ones, so the store is written even when
        // nothing changed.
        UserInfoCenter.getInstance().persistent();
    }

}
