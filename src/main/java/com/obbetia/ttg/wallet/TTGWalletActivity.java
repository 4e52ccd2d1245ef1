/*
 * Shows the wallet balance and the total withdrawn amount, and opens the withdraw, recharge and
 * detail screens. A user who is not logged in is sent to login with this class name added to the
 * intent; the screen is then neither built nor registered for events. Loading is chained: refresh
 * shows the loading view and requests the balance (tag 4), showBalance stores it and requests the
 * total withdrawn (tag 6), and showTotalExtract hides the loading view. A WalletPlaceholder event,
 * posted after a withdraw or a recharge succeeds, runs refresh again.
 */
package com.obbetia.ttg.wallet;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.ttg.data.TTGWalletResp;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.PriceUtils;
import com.zcl.zredkey.R;

import de.greenrobot.event.EventBus;

public class TTGWalletActivity extends BaseActionBarActivity {
    /**
     * 需要初始化的控件
     */
    private TextView balanceView, totalExtractView;
    private Button extractButton, rechargeButton;
    private LoadTipsView loadTipsView;

    Context context;
    /**
     * The balance in fen as received from the server, stored by showBalance.
     */
    int balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            UIHelper.toLogin(this);
        } else {
            EventBus.getDefault().register(this);

            setContentView(R.layout.activity_wallet);
            setTitle("天天钱包");
            setRightButton("明细");
            bindViews();

            // bindViews must run before refresh, which uses loadTipsView straight away.
            refresh();

            bindClicks();
        }

    }

    /**
     * 初始化控件
     */
    private void bindViews() {
        balanceView = (TextView) findViewById(R.id.wallet_money_tv);
        loadTipsView = (LoadTipsView) findViewById(R.id.wallet_request_result);
        totalExtractView = (TextView) findViewById(R.id.wallet_total_extract_tv);
        extractButton = (Button) findViewById(R.id.wallet_submit_btn);
        rechargeButton = (Button) findViewById(R.id.wallet_recharge_btn);
        TextView rightButton = (TextView) getRightButton();

        rightButton.setTextSize(16);
        rightButton.setTextColor(getResources().getColor(R.color.text_black_333333));

    }

    final void refresh() {
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.setLoadTipsIV(LoadTipsView.STATUS_LOADING);
        loadBalance();
    }

    /**
     * 获取天天钱包总余额
     */
    private void loadBalance() {
        requestBalance();
    }

    /**
     * 查询总的提现金额
     */
    private void requestTotalExtract() {
        String api = ApiRequests.cashTotalRequest().getUrl();
        DebugLog.debug("TTGWalletActivity", api);
        ApiRequests.getClient().get(MyApplication.getAppContext(), api, null,
                "application/json", new WalletLoadHandler(this))
                .setTag(6);
    }

    final void showTotalExtract(TTGWalletResp resp) {


        // The loading view is hidden only here, after the balance reply has already led to this
        // request.
        loadTipsView.setVisibility(View.GONE);
        //分
        int amount = resp.total_getcash;
        // Amounts are in fen; an empty string from PriceUtils.getPrice is shown as "0".
        String strAmount = PriceUtils.getPrice(amount);
        totalExtractView.setText(String.format(context.getResources().getString(R.string.wallet_total_extract_tv), TextUtils.isEmpty(strAmount) ? "0" : strAmount));

    }

    /**
     * 发送请求查询天天钱包总余额
     */
    private void requestBalance() {
        String api = ApiRequests.totalMoneyRequest().getUrl();
        DebugLog.debug("TTGWalletActivity", api);
        ApiRequests.getClient().get(MyApplication.getAppContext(), api, null,
                "application/json", new WalletRefreshHandler(this))
                .setTag(4);
    }

    /**
     * Stores the balance and fills its text, and only then starts the total-withdrawn request, so
     * the second request starts after the first reply has arrived.
     */
    final void showBalance(TTGWalletResp resp) {
        balance = resp.total_money;

        String strBalance = PriceUtils.getPrice(balance);
        balanceView.setText(String.format(context.getResources().getString(R.string.wallet_balance_tv), TextUtils.isEmpty(strBalance) ? "0" : strBalance));

        //余额刷新成功之后，刷新总提现金额
        requestTotalExtract();
    }

    /**
     * showError and showErrorWithRetry differ only in the mode value passed to showLoadTips: 2
     * here and 1 below.
     */
    final void showError(int code, String msg) {
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.showLoadTips(msg + "(E:" + code + ")", 2);
    }

    final void showErrorWithRetry(int code, String msg) {
        loadTipsView.setVisibility(View.VISIBLE);
        loadTipsView.showLoadTips(msg + "(E:" + code + ")", 1);
    }

    private void bindClicks() {
        getRightButton().setOnClickListener(new WalletDetailClickListener(this));

        extractButton.setOnClickListener(new WithdrawClickListener(this));

        loadTipsView.setLoadTipsOnClickListener(new RefreshClickListener(this));

        rechargeButton.setOnClickListener(new OpenRechargeClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops any balance or total request still running when the screen
        // closes.
        EventBus.getDefault().unregister(this);
        ApiRequests.getClient().cancelRequestsByTAG(4, true);
        ApiRequests.getClient().cancelRequestsByTAG(5, true);
        ApiRequests.getClient().cancelRequestsByTAG(6, true);
    }


    /**
     * Reloads both amounts, for example after ExtractSuccessRunnable posts this event just before
     * it closes the withdraw screen.
     */
    public void onEvent(WalletPlaceholder placeholder) {
        refresh();
    }

}
