/*
 * Handles WithdrawActivity's confirm dialog and acts on its negative button after the default
 * handling runs. It compares the trimmed name and account fields with withdrawName and
 * withdrawAccount, which AlipayAccountResponseHandler fills from the saved account. When both
 * match it requests a mobile captcha; otherwise it saves the relation.
 */
package com.obbetia.irredkey.activity;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.obbetia.utils.UIHelper;

class WithdrawConfirmDialogCallback extends UIHelper.DialogCallbackSimpleImpl {

    WithdrawActivity withdrawActivity;

    WithdrawConfirmDialogCallback(WithdrawActivity withdrawActivity) {
        this.withdrawActivity = withdrawActivity;
    }

    @Override
    public void onNegativeButtonClick(DialogInterface dialog) {
        super.onNegativeButtonClick(dialog);

        // Trimming means added spaces alone do not count as an edit, so " abc " still matches a
        // saved "abc".
        String name = withdrawActivity.nameEdit.getText().toString().trim();
        String account = withdrawActivity.accountEdit.getText().toString().trim();

        if (!TextUtils.isEmpty(withdrawActivity.withdrawName)
                && !TextUtils.isEmpty(withdrawActivity.withdrawAccount)) {
            // 姓名和帐号未改变，进行提现，改变，先进行绑定
            if (name.equals(withdrawActivity.withdrawName)
                    && account.equals(withdrawActivity.withdrawAccount)) {
                //进行提现
                withdrawActivity.sendMobileCaptcha();
            } else {
                //先进行绑定账号
                withdrawActivity.saveRelation();
            }
        } else {
            // 无已保存帐号，进行绑定
            withdrawActivity.saveRelation();
        }
    }
}
