/*
 * Withdrawal form. On open it reads the user's mobile number and id and requests the stored payout
 * account. Tapping OK checks that the name and account are not empty, then asks for confirmation.
 * saveRelation posts the account binding, sendMobileCaptcha asks for an SMS code and
 * openSecurityVerify opens WalletSecurityActivity; these three are package-visible, and each
 * callback built here is given this activity. A passed verification sets RESULT_OK and finishes,
 * which WallteActivity uses to reset its balance.
 */
package com.obbetia.irredkey.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.network.api.ApiRequestFactory;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现界面
 *
 */
public class WithdrawActivity extends BaseActionBarActivity implements View.OnClickListener {
    EditText nameEdit, accountEdit;// 真实姓名，支付宝账号
    private String mobile;// 手机号
    private Button okButton;// 确认按钮

    private String userId;
    String withdrawName, withdrawAccount, mobileCode;
    /**
     * The field initializer runs when the object is built, so context is this activity even before
     * onCreate.
     */
    Context context = this;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_withdraw);
        setTitle(R.string.withdraw);

        MyApplication.applyScreenOrientation(this);

        // The mobile number and user id are read once here, and the later requests use these
        // copies.
        mobile = UserInfoCenter.getInstance().getUserInfo().mobile;
        userId = UserInfoCenter.getInstance().getUserInfo().userId;

        initViews();
        queryAlipayAccount();
    }

    private void initViews() {
        nameEdit = (EditText) findViewById(R.id.edit_withdraw_name);
        accountEdit = (EditText) findViewById(R.id.edit_withdraw_zhifubao_account);
        okButton = (Button) findViewById(R.id.btn_wallet_withdraw_ok);
        okButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wallet_withdraw_ok: {
                // Values are trimmed first, so one made only of spaces counts as empty. The name
                // is checked before the account, and focus moves to the first empty field.
                String name = nameEdit.getText().toString().trim();
                String account = accountEdit.getText().toString().trim();

                // 设置时检查名称
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showGlobalShort(R.string.edit_name_blank);
                    nameEdit.requestFocus();
                    return;
                }

                // 设置时检查账户
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showGlobalShort(R.string.edit_zhifubao_ac_blank);
                    accountEdit.requestFocus();
                    return;
                }

                confirmWithdraw(name, account);
            }
            break;

        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return without calling super.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 4096 && data != null) {
            // A missing resultCode extra reads as -1 and leaves the screen open; only 0 counts as
            // a passed verification.
            int resultFlag = data.getIntExtra("resultCode", -1);
            if (resultFlag == 0) {// 验证成功，返回上一级页面
                // WallteActivity receives this RESULT_OK under its 8192 request code when this
                // screen finishes.
                setResult(RESULT_OK);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 进入提现安全页面
     */
    final void openSecurityVerify() {
        // mobileCode is passed with whatever value the field holds at this moment.
        Intent intent = new Intent(context, WalletSecurityActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("mobileCode", mobileCode);
        startActivityForResult(intent, 4096);
    }

    /**
     * 二次确认提现
     */
    private void confirmWithdraw(String name, String account) {
        // The message has three lines: the confirm title, the name label with the name, and the
        // account label with the account.
        StringBuilder message = new StringBuilder();
        message.append(context.getString(R.string.confirm_message_title))
                .append("\n")
                .append(context.getString(R.string.str_name))
                .append(name)
                .append("\n")
                .append(context.getString(R.string.account))
                .append(account);

        // The first button is labelled withdraw_modify and the second withdraw;
        // WithdrawConfirmDialogCallback is given this activity.
        UIHelper.confirmMyDialog(context, message.toString(),
                context.getString(R.string.withdraw_modify),
                context.getString(R.string.withdraw), new WithdrawConfirmDialogCallback(this));
    }

    /**
     * 获取支付宝账户信息
     */
    private void queryAlipayAccount() {
        showLoading("正在获取提现账户信息...");

        String getAlipayaccktUrl = ApiRequestFactory.alipayAccountRequest().getUrl();
        Log.d(TAG, "getAlipayAccount.fullUrl: " + getAlipayaccktUrl);

        ApiRequestFactory.getClient().get(this, getAlipayaccktUrl, null, "application/json",
                new AlipayAccountResponseHandler(this));
    }

    /**
     * 保存绑定关系
     */
    final void saveRelation() {
        showLoading("正在保存绑定信息...");

        String saveRelationUrl = ApiRequestFactory.saveRelationRequest().getUrl();
        Log.d(TAG, "saveRelation.fullUrl: " + saveRelationUrl);

        // The fields are read again here and trimmed as in onClick, so the values sent are the
        // fields' current contents, not the arguments given to confirmWithdraw.
        String account = accountEdit.getText().toString().trim();
        String name = nameEdit.getText().toString().trim();

        StringEntity entity;

        // The body is a JSON object with the user id, account and name. On a JSON or encoding
        // error the stack trace is printed and no request is sent.
        try {
            JSONObject jsonObj = new JSONObject();

            jsonObj.put("uid", userId);
            jsonObj.put("alipay_number", account);
            jsonObj.put("alipay_uname", name);

            entity = new StringEntity(jsonObj.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // SaveRelationCallback receives the same account and name that were put in the body.
        ApiRequestFactory.getClient().post(this, saveRelationUrl, entity, "application/json", new SaveRelationCallback(this, account, name));
    }

    /**
     * 发送验证码短信
     */
    final void sendMobileCaptcha() {
        showLoading("正在发送验证码...");

        String sendCodeUrl = ApiRequestFactory.walletCodeRequest().getUrl();
        Log.d(TAG, "sendMobileCaptcha.fullUrl: " + sendCodeUrl);

        StringEntity entity;

        try {
            JSONObject jsonObj = new JSONObject();

            // The body carries only the mobile number read in onCreate, under the key "number";
            // errors are handled as in saveRelation, with no request sent.
            jsonObj.put("number", mobile);

            entity = new StringEntity(jsonObj.toString(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        ApiRequestFactory.getClient().post(this, sendCodeUrl, entity, "application/json",
                new SendCaptchaCallback(this));
    }
}
