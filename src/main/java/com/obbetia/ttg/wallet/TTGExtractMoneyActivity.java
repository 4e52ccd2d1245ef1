/*
 * Runs the withdraw screen. It reads the balance from the launching intent, limits input with a
 * length-capped AmountInputFilter, and validates each change with ExtractAmountWatcher, which
 * stores a valid amount in enteredAmount and toggles the submit button. A click posts that amount
 * multiplied by 100 as JSON, tagged with requestCode. ExtractResponseHandler then calls
 * showSuccess, which swaps in the success view and closes the screen after 1.5 s. onDestroy
 * removes the pending close and cancels the request.
 */
package com.obbetia.ttg.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.utils.android.PriceUtils;
import com.obbetia.utils.android.ToastUtils;
import com.zcl.zredkey.R;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class TTGExtractMoneyActivity extends BaseActionBarActivity {
    /**
     * These bounds are in yuan and are read by ExtractAmountWatcher: an amount must satisfy 1 ≤
     * amount ≤ 20000 and must not exceed balance.
     */
    static double MIN_AMOUNT = 1;
    static double MAX_AMOUNT = 20000;

    EditText amountInput;

    Context context;

    Button submitButton;

    private TextView tipView, balanceView, successView;
    private LinearLayout container;

    /**
     * Only the watcher writes enteredAmount, and only when every check passes. balance is in yuan,
     * converted from the intent's value in fen.
     */
    double enteredAmount = 0;
    double balance = 0;

    private int requestCode = 1;
    private Handler handler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_extract_money);
        setTitle("提现");

        // bindViews comes first because loadBalanceFromIntent writes to balanceView and
        // setupListeners wires up the input and the button.
        bindViews();
        loadBalanceFromIntent();
        setupListeners();
    }

    /**
     * 设置允许的金额输入
     */
    private void setupListeners() {
        submitButton.setOnClickListener(new ExtractClickListener(this));

        InputFilter[] filters = new InputFilter[1];
        filters[0] = new AmountInputFilter(true);
        amountInput.setFilters(filters);

        amountInput.addTextChangedListener(new ExtractAmountWatcher(this));
    }

    final void showTip(String message) {
        String msg = "";
        if (!TextUtils.isEmpty(message)) {
            // Example: "(可用余额不足~)" is wrapped in a red font tag and appended to the fixed prefix
            // string; an empty message leaves only the prefix.
            msg = String.format("<font color='#C02240'>%s</font>", message);
        }
        tipView.setText(Html.fromHtml(getResources().getString(R.string.wallet_extract_moeny_tv) + msg));
    }

    final void submitWithdraw() {
        try {
            double amount = Double.parseDouble(amountInput.getText().toString().trim());
            if (amount <= 0) {
                submitButton.setEnabled(false);
            }
        } catch (Exception e) {
        }
        String api = ApiRequests.weixinCashRequest().getUrl();

        StringEntity entity = null;
        try {
            JSONObject obj = new JSONObject();
            obj.put("user_name", "");
            // Example: an entered 12.5 is sent as 1250.0, the amount in fen.
            obj.put("getcash_money", enteredAmount * 100);

            entity = new StringEntity(obj.toString(), "utf-8");
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
        }

        ApiRequests.getClient().post(MyApplication.getAppContext(), api, entity,
                "application/json", new ExtractResponseHandler(this))
                .setTag(requestCode);
    }

    final void showSuccess() {
        handler = new Handler();

        container.setVisibility(View.GONE);
        successView.setVisibility(View.VISIBLE);
        setTitle("提现成功");

        // The handler is kept in a field so onDestroy can remove this runnable if the screen is
        // destroyed within the 1.5 s.
        handler.postDelayed(new ExtractSuccessRunnable(this), 1500);

    }

    private void loadBalanceFromIntent() {
        Intent intent = getIntent();

        if (intent != null) {
            //单位为分
            int totalMoney = intent.getIntExtra("total_money", -1);
            // -1 is the default when the extra is absent. balance then stays 0, so the watcher
            // refuses every amount of at least 1 as over the balance.
            if (totalMoney == -1) {
                ToastUtils.showGlobalShort("获取余额信息失败");
                return;
            }

            try {
                String strMoney = PriceUtils.getPrice(totalMoney);
                balance = Double.parseDouble(strMoney);
                balanceView.setText(getResources().getString(R.string.wallet_has_money_tv) + "¥ " + balance);
            } catch (Exception e) {
                ToastUtils.showGlobalShort("获取余额信息失败!");
                balance = 0;
            }
        }

    }

    private void bindViews() {
        container = (LinearLayout) findViewById(R.id.extract_layout_container);
        successView = (TextView) findViewById(R.id.extract_success_layout_tv);
        tipView = (TextView) findViewById(R.id.wallet_extract_moeny_tv);
        amountInput = (EditText) findViewById(R.id.wallet_extract_input_edit);
        balanceView = (TextView) findViewById(R.id.wallet_has_money_tv);
        submitButton = (Button) findViewById(R.id.wallet_extract_submit_btn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removing the callbacks stops a pending ExtractSuccessRunnable from posting its event
            // and finishing an activity that is already destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        ApiRequests.getClient().cancelRequestsByTAG(requestCode, true);
    }

}
