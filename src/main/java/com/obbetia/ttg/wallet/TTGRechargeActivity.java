/*
 * Runs the recharge screen and its WeChat payment steps. submitRecharge posts the amount as JSON
 * tagged submitRequestCode. launchWeixinPay hands server-supplied prepay fields to the WeChat SDK
 * and registers a RechargePayCallback. requestPrepay queries an order by id, tagged
 * prepayRequestCode, and checkPayResultDelayed schedules an OrderQueryRunnable for that order
 * after 3 s. onPayResult closes the screen on success. onDestroy cancels both tagged requests,
 * clears the pay callback and drops pending runnables.
 */
package com.obbetia.ttg.wallet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.ttg.api.ApiRequests;
import com.obbetia.ttg.data.TTGWXPayResp;
import com.obbetia.ttg.data.TTGWXPayResultResp;
import com.obbetia.utils.android.ToastUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zcl.zredkey.R;
import com.zcl.zredkey.wxapi.WXPayEntryActivity;

import de.greenrobot.event.EventBus;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * 充值界面
 */
public class TTGRechargeActivity extends BaseActionBarActivity {
    private CheckBox weixinCheckBox;

    private TextView moneyTip;

    EditText amountInput;

    Button submitButton;

    Context context;

    /**
     * This field is what submitRecharge sends; the value parsed inside submitRecharge is a
     * separate local variable.
     */
    double amount = 0;

    /**
     * The tags let onDestroy cancel each in-flight request, and each tag is set on only one kind
     * of call.
     */
    private int submitRequestCode = 1, prepayRequestCode = 2;
    private Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_recharge_money);

        bindViews();
        bindListeners();
    }

    private void bindListeners() {
        submitButton.setOnClickListener(new RechargeClickListener(this));
        InputFilter[] filters = new InputFilter[1];

        filters[0] = new AmountInputFilter(false);
        amountInput.setFilters(filters);

        amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
    }

    /**
     * Rejects a non-positive amount before any request is sent. Text that cannot be parsed also
     * stops the request.
     */
    final void submitRecharge() {

        try {
            double amount = Double.parseDouble(amountInput.getText().toString().trim());
            if (amount <= 0) {
                submitButton.setEnabled(false);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String api = ApiRequests.walletRechargeRequest().getUrl();

        JSONObject obj = new JSONObject();

        StringEntity entity = null;

        try {
            obj.put("user_ip", MyApplication.getInstance().getLocalIp());
            // amount here is the field, because the local parsed above lives only inside the try
            // block. A value of 12.5 would be sent as 1250.0.
            obj.put("money", amount * 100);
            entity = new StringEntity(obj.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading();
        ApiRequests.getClient().post(MyApplication.getAppContext(), api, entity,
                "application/json", new RechargeResponseHandler(this))
                .setTag(submitRequestCode);
    }

    void launchWeixinPay(TTGWXPayResp weixinResp) {
        IWXAPI api = WXAPIFactory.createWXAPI(this,
                "YOUR_WX_APP_ID");
        // Each failed check shows its toast and sends nothing. A client that is too old is
        // reported only once WeChat is known to be installed.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showGlobalShort("亲，还没有安装微信哦！");
        } else if (!api.isWXAppSupportAPI()) {
            ToastUtils.showGlobalShort("请升级到最新版本微信!");
        } else {
            TTGWXPayResp.TTGWXPayData data = weixinResp.data;
            PayReq req = new PayReq();
            req.appId = data.appid;
            req.partnerId = data.partnerid;
            req.prepayId = data.prepayid;
            req.packageValue = data.packageValue;
            req.nonceStr = data.noncestr;
            req.timeStamp = data.timestamp;
            req.sign = data.sign;
            api.sendReq(req);
            showLoading();
            // The callback is registered after sendReq and holds both this activity and the prepay
            // response.
            WXPayEntryActivity.setPayCallback(new RechargePayCallback(this, weixinResp));
        }
    }

    void requestPrepay(String preOrderId) {
        String api = ApiRequests.weixinQueryResultRequest(preOrderId).getUrl();
        DebugLog.debug("TTGRechargeActivity", api);
        showLoading();
        ApiRequests.getClient().get(MyApplication.getAppContext(), api, null, "application/json", new RechargeOrderQueryHandler(this, preOrderId))
                .setTag(prepayRequestCode);
    }


    void onPayResult(TTGWXPayResultResp resp) {
        // Any result other than "SUCCESS" leaves the screen open. Success posts WalletPlaceholder
        // so a subscribed wallet screen refreshes, then finishes.
        if ("SUCCESS".equals(resp.data.result)) {
            EventBus.getDefault().post(new WalletPlaceholder());
            finish();
        }
    }


    final void checkPayResultDelayed(final String preOrderId) {
        showLoading();
        // The handler is created once and reused, so repeated calls queue several delayed queries
        // on it; onDestroy removes them all.
        if (handler == null) {
            handler = new Handler();
        }
        //3s之后再去查询支付结果
        handler.postDelayed(new OrderQueryRunnable(this, preOrderId), 3000);
    }


    private void bindViews() {
        weixinCheckBox = (CheckBox) findViewById(R.id.cb_weixinpay);
        moneyTip = (TextView) findViewById(R.id.wallet_extract_moeny_tv);
        amountInput = (EditText) findViewById(R.id.wallet_extract_input_edit);
        submitButton = (Button) findViewById(R.id.wallet_extract_submit_btn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApiRequests.getClient().cancelRequestsByTAG(prepayRequestCode, true);
        ApiRequests.getClient().cancelRequestsByTAG(submitRequestCode, true);
        // Clears the callback registered in launchWeixinPay, which holds a reference to this
        // activity.
        WXPayEntryActivity.clearPayCallback();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

}
