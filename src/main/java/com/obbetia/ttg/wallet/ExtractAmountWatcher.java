/*
 * Validates the withdrawal amount on each text change and keeps the activity's tip line and submit
 * button in step with it. Format rules run first: a leading zero, at most two decimals, and no
 * leading or trailing dot. Text that passes is parsed and checked against MAX_AMOUNT, MIN_AMOUNT
 * and the activity's balance, in that order. Only an amount that passes every check is stored in
 * enteredAmount and enables the button, so submitWithdraw sends the last valid amount.
 */
package com.obbetia.ttg.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ExtractAmountWatcher implements TextWatcher {
    final TTGExtractMoneyActivity activity;

    ExtractAmountWatcher(TTGExtractMoneyActivity a) {
        activity = a;
    }


    @Override
    public void beforeTextChanged(CharSequence source, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text clears the tip without a warning but still disables submitting.
        if (TextUtils.isEmpty(s)) {
            activity.showTip("");
            activity.submitButton.setEnabled(false);

            return;
        } else {

            boolean hasDot = s.toString().contains(".");
            if (hasDot) {
                //以0开头时整数部分只能有一位
                if (s.toString().startsWith("0")) {
                    // Example: "01.5" gives the integer part "01", of length 2, and is refused,
                    // while "0.5" goes on to the decimal check.
                    int dotIndex = s.toString().indexOf(".");
                    String temp = s.toString().substring(0, dotIndex);
                    if (temp.length() > 1) {
                        activity.showTip("(请输入正确的金额!)");
                        activity.submitButton.setEnabled(false);
                        return;
                    }
                }
                //保证只能输入两位小数，
                int dotIndex = s.toString().indexOf(".");
                String temp = s.toString().substring(dotIndex + 1);
                // Example: "1.234" leaves "234" after the dot, which is three digits, so it is
                // refused.
                if (temp.length() > 2) {
                    activity.showTip("(最多支持两位小数!)");
                    activity.submitButton.setEnabled(false);
                    return;
                }

                // A trailing dot, as in "12.", is refused here even though it passes the checks
                // above.
                if (s.toString().trim().startsWith(".") || s.toString().trim().endsWith(".")) {
                    activity.showTip("(请输入正确的金额!)");
                    activity.submitButton.setEnabled(false);
                    return;
                }

            } else {
                // 不能以0 开始
                if (s.toString().startsWith("0")) {
                    activity.amountInput.setSelection(s.length());
                    if (s.toString().length() == 1) {
                        activity.showTip("");
                        activity.submitButton.setEnabled(false);
                        return;
                    }
                    String temp = s.toString().substring(1);
                    // setText runs this watcher again on the shortened text, so "05" is re-checked
                    // as "5". The next line then keeps the button enabled only if that nested pass
                    // enabled it and the rest is not a bare "0".
                    activity.amountInput.setText(temp);
                    activity.amountInput.setSelection(activity.amountInput.getText().toString().trim().length());
                    activity.submitButton.setEnabled(activity.submitButton.isEnabled() && !"0".equals(temp));
                    return;
                }
            }

            try {
                // Text that cannot be parsed shows the tip and disables the button.
                double amount = Double.parseDouble(s.toString().trim());

                // The checks run in this order, so with a balance of 50 an entry of 30000 reports
                // the maximum, not the balance.
                if (amount > TTGExtractMoneyActivity.MAX_AMOUNT) {
                    activity.submitButton.setEnabled(false);
                    activity.showTip("(提现金额不能大于20000元~)");
                } else if (amount < TTGExtractMoneyActivity.MIN_AMOUNT) {
                    activity.showTip("(提现金额不能小于1元~)");
                    activity.submitButton.setEnabled(false);
                } else if (amount > activity.balance) {
                    activity.showTip("(可用余额不足~)");
                    activity.submitButton.setEnabled(false);
                } else {
                    activity.showTip("");
                    activity.enteredAmount = amount;
                    activity.submitButton.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showTip("(请输入正确的金额!)");
                activity.submitButton.setEnabled(false);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
