/*
 * Runs the order screen for buying participation counts in one goods period, paid from the coin
 * wallet or through WeChat. After the login check, onCreate reads the goods and period ids,
 * creates OrderPayNetwork, and requests the item detail and the wallet total. Callback classes
 * reach the private methods through the static ...For entry points. Prices are in hundredths of a
 * coin: refreshCount turns unit price times count into totalPrice, and updatePayAmount splits that
 * total between wallet and other payment by the checked boxes. submitOrder starts a wallet or
 * WeChat payment, and a WeChat status query is retried once before the record list opens.
 */
package com.obbetia.ttg.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.shoppingcar.widget.CountAddSubtractView;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.bean.UserInfoCenter;
import com.obbetia.irredkey.data.OrderWXPayResp;
import com.obbetia.ttg.data.TTGDetailResp;
import com.obbetia.ttg.order.pay.OrderPayNetwork;
import com.obbetia.ttg.order.pay.ResultCallback;
import com.obbetia.utils.UIHelper;
import com.obbetia.utils.android.AppMetaData;
import com.obbetia.utils.android.ToastUtils;
import com.squareup.picasso.Picasso;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.zcl.zredkey.R;
import com.zcl.zredkey.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class TTGOrderPayActivity extends BaseActionBarActivity implements View.OnClickListener {
    private static final String TAG = "TTGOrderPayActivity";

    /**
     * Set to this at the start of onCreate. It is used as the context for analytics, resources,
     * Picasso and the login dialog.
     */
    TTGOrderPayActivity activity;

    LoadTipsView loadTipsView;
    private ImageView productImage;
    private TextView productNameText;
    private TextView needCountText;
    private TextView surplusCountText;
    private CountAddSubtractView countView;
    private TextView buySurplusText;
    private TextView realPriceText;
    private RelativeLayout walletContainer;
    private TextView walletPayText;
    private CheckBox walletCheckBox;
    private RelativeLayout weixinContainer;
    private TextView weixinPayText;
    private CheckBox weixinCheckBox;
    private Button submitButton;

    /**
     * getPayType reports a wallet-only selection as this value, and queryPayResult compares
     * against it to skip status polling.
     */
    final private int walletPayType = 1;       // 天天币支付
    final private int weixinPayType = 1;

    private final int wxPayRequestCode = 21001003;

    /**
     * Stays in hundredths of a coin until refreshCount divides by 100. Like surplusCount, it is
     * never assigned in this class, which only reads it.
     */
    int unitPrice;                  // 商品单次参与价格
    /**
     * Serves as the input's maximum and as the value filled in by the buy-all tap.
     */
    int surplusCount;               // 商品剩余次数
    /**
     * Amount in coins: unitPrice × buyCount / 100.
     */
    private float totalPrice;       // 商品总价格
    /**
     * Counts pay-status retries. It only ever increases, so queryPayResult retries once per
     * activity instance.
     */
    private int retryCount = 0;

    private Handler handler = new Handler();

    private int buyCount = 1;
    private String goodsId = "";
    private String periodId = "";

    OrderPayNetwork orderModel;
    String orderCode;

    /**
     * showDetail picks a default pay method only while both firstShow and pendingDefault are true,
     * and then clears both. fillCountOnce makes the next showDetail fill in the full remaining
     * count. This class only clears these flags, never sets them, and never assigns walletBalance.
     */
    boolean firstShow;
    float walletBalance;
    /**
     * Set when a wallet-only payment exceeds the balance; submitOrder refuses to submit while it
     * is true.
     */
    private boolean balanceInsufficient;
    boolean pendingDefault;
    boolean fillCountOnce;

    /**
     * Lets the login dialog for error codes 403001 and 403007 show at most once per activity
     * instance.
     */
    private boolean loginPromptAllowed = true;

    // 供回调类调用的私有方法入口
    static void startWeixinPayFor(TTGOrderPayActivity activity, OrderWXPayResp resp) {
        activity.startWeixinPay(resp);
    }

    static void showDetailFor(TTGOrderPayActivity activity, TTGDetailResp.DetailData data) {
        activity.showDetail(data);
    }

    static void refreshCountFor(TTGOrderPayActivity activity, boolean updatePrice) {
        activity.refreshCount(updatePrice);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug(TAG, "onCreate");

        activity = this;

        // Logged out: this records the class on the intent for the login flow and stops, leaving
        // every view and orderModel null.
        if (!UIHelper.isLogin(UserInfoCenter.getInstance().getUserInfo())) {
            getIntent().putExtra("jumpClassName", getLocalClassName());
            DebugLog.debug(TAG, "this.getLocalClassName=" + this.getLocalClassName());
            UIHelper.toLogin(TTGOrderPayActivity.this);
        } else {
            Intent intent = getIntent();
            if (intent != null) {
                goodsId = intent.getStringExtra("goods_id");
                periodId = intent.getStringExtra("period_id");
            }
            setContentView(R.layout.activity_ttg_order);
            setCompatibleFitSystemWindow();
            MyApplication.applyScreenOrientation(this);
            setTitle("下单");
            setWhiteActionBar();

            // Created before loadData, which sends both requests through it.
            orderModel = new OrderPayNetwork();
            initViews();
            loadData();
            bindListeners();
        }
    }

    private void initViews() {
        loadTipsView = (LoadTipsView) findViewById(R.id.load_tips_view);
        productImage = (ImageView) findViewById(R.id.iv_product);
        productNameText = (TextView) findViewById(R.id.tv_product_name);
        needCountText = (TextView) findViewById(R.id.tv_need_count);
        surplusCountText = (TextView) findViewById(R.id.tv_surplus_count);
        countView = (CountAddSubtractView) findViewById(R.id.view_count_add_subtract);
        realPriceText = (TextView) findViewById(R.id.tv_real_price_amount);
        buySurplusText = (TextView) findViewById(R.id.tv_buy_surplus);
        walletPayText = (TextView) findViewById(R.id.tv_ttg_wallet_pay);
        weixinPayText = (TextView) findViewById(R.id.tv_ttg_wx_pay);
        walletContainer = (RelativeLayout) findViewById(R.id.rl_wallet_pay_container);
        weixinContainer = (RelativeLayout) findViewById(R.id.rl_weixin_pay_container);
        walletCheckBox = (CheckBox) findViewById(R.id.cb_ttg_wallet_pay);
        weixinCheckBox = (CheckBox) findViewById(R.id.cb_ttg_weixin_pay);
        submitButton = (Button) findViewById(R.id.btn_submit);
    }

    final void loadData() {
        // Two independent requests go out back to back, each with its own callback holding this
        // activity.
        orderModel.loadDetailData(goodsId, periodId, new PayDetailCallback(this));
        orderModel.queryTotalMoney(new PayDiscountCallback(this));
    }

    private void showDetail(TTGDetailResp.DetailData data) {
        // Runs once. After the default is chosen both flags are cleared, and this happens even
        // when data is null.
        if(pendingDefault && firstShow) {
            // 选择默认支付方式并隐藏加载提示
            selectDefaultPay();
            loadTipsView.setVisibility(View.GONE);
            pendingDefault = false;
            firstShow = false;
        }
        if (data != null) {
            productNameText.setText(data.goods_title);
            needCountText.setText(
                    String.format(activity.getResources().getString(R.string.record_need_count),
                            "" + data.period_info.total_person_times));
            // The remaining count comes from the surplusCount field, not from data, and is wrapped
            // in HTML to colour the number.
            CharSequence surplusCountValue = Html.fromHtml(String.format("剩余：<font color='#C02240'>%s</font>人次", "" + surplusCount));
            surplusCountText.setText(surplusCountValue);
            // Caps what the count view accepts at the remaining count.
            countView.setMaxCount(surplusCount);
            // One-shot: the flag is cleared first, then the editor is filled with the full
            // remaining count.
            if(fillCountOnce) {
                fillCountOnce = false;
                EditText editView = countView.getEditView();
                if(editView != null) {
                    editView.setText("" + surplusCount);
                }
            }
            // The image loads only for a non-empty thumbnail; the default banner shows while
            // loading and on failure.
            if (!TextUtils.isEmpty(data.share_info.thumbnail)) {
                Picasso.with(activity).load(data.share_info.thumbnail)
                        .placeholder(R.drawable.icon_banner_default).error(R.drawable.icon_banner_default)
                        .into(productImage);
            }
        }
    }

    private void selectDefaultPay() {
        // Recomputes totalPrice without redrawing; the text is redrawn at the end, once the boxes
        // are set.
        refreshCount(false);
        // The comparison is strict. With total 5.0 and balance 5.0 the wallet is chosen; with
        // balance 4.9 WeChat is chosen.
        if(totalPrice > walletBalance) {
            // 余额不足时选择微信支付
            weixinCheckBox.setChecked(true);
            walletCheckBox.setChecked(false);
        } else {
            // 全部用天天币进行支付
            walletCheckBox.setChecked(true);
            weixinCheckBox.setChecked(false);
        }
        updatePayAmount();
    }

    private void bindListeners() {
        walletContainer.setOnClickListener(this);
        weixinContainer.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        buySurplusText.setOnClickListener(this);
        loadTipsView.setLoadTipsOnClickListener(new LoadTipsClickListener(this));

        EditText editView = countView.getEditView();
        if(editView != null) {
            // The watcher is registered only if the count view exposes an EditText.
            editView.addTextChangedListener(new CountTextWatcher(this));
        }
    }

    private void refreshCount(boolean updatePrice) {
        // The count comes from the view, e.g. unitPrice 150 and count 4 give 600 / 100 = 6.0
        // coins. The product is an int, computed before the float division.
        buyCount = countView.getCount();
        totalPrice = unitPrice * buyCount / 100.0f;
        if(updatePrice) {
            updatePayAmount();
        }
    }

    private void updatePayAmount() {
        // The real price line always shows the full total, whatever the split.
        int payType = getPayType();
        realPriceText.setText(totalPrice + "天天币");

        // Combined payment: the wallet pays up to its balance and the rest goes to other payment.
        // Total 10.0 with balance 4.0 shows 4.0 and 6.0.
        if(payType == 3) {
            // 组合支付
            if(totalPrice > walletBalance) {
                showPayAmount(walletBalance, totalPrice - walletBalance, "");
            } else {
                showPayAmount(totalPrice, 0f, "");
            }
        } else if(payType == 1) {
            // Wallet-only with too little balance still shows the full total on the wallet line.
            // It adds a red warning and sets the flag that blocks submitOrder.
            if(totalPrice > walletBalance) {
                // 此时天天币余额不足，提示用户选择其他支付方式
                balanceInsufficient = true;
                showPayAmount(totalPrice, 0, "(<font color='#C02240'>余额不足</font>)");
            } else {
                showPayAmount(totalPrice, 0f, "");
                balanceInsufficient = false;
            }
        } else if(payType == 2) {
            // WeChat-only leaves balanceInsufficient as it was; the WeChat click handler clears it
            // before calling here.
            showPayAmount(0f, totalPrice, "");
        } else {
            // No box checked: both lines show zero.
            showPayAmount(0f, 0f, "");
            balanceInsufficient = false;
        }
    }

    private void showPayAmount(float walletAmount, float otherAmount, String moreHint) {
        // moreHint is joined into the format string, so Html.fromHtml renders its HTML along with
        // the amount.
        String walletValue = String.format("余额支付：%s天天币" + moreHint, "" + walletAmount);
        walletPayText.setText(Html.fromHtml(walletValue));
        weixinPayText.setText("其他支付：" + otherAmount + " 天天币");
    }

    private int getPayType() {
        // -1 means neither box is checked.
        int payType = -1;
        if (walletCheckBox.isChecked() && !weixinCheckBox.isChecked()) {
            //如果天天币按钮选中，微信按钮未选中，则为天天币支付
            payType = walletPayType;
        } else if (!walletCheckBox.isChecked() && weixinCheckBox.isChecked()) {
            //如果天天币按钮未选中，微信按钮选中，则为微信支付
            payType = 2;
        } else if (walletCheckBox.isChecked() && weixinCheckBox.isChecked()) {
            //如果天天币按钮选中，微信按钮选中，则为组合支付
            payType = 3;
        }
        return payType;
    }

    @Override
    public void onClick(View view) {
        // Each pay-method tap unchecks the other box before checking its own, so these handlers
        // leave exactly one box checked.
        switch (view.getId()) {
            case R.id.btn_submit:
                MobclickAgent.onEvent(activity, "click_ttg_make_order_pay");
                submitOrder();
                break;

            case R.id.tv_buy_surplus:
                EditText editView = countView.getEditView();
                if(editView != null) {
                    // Fills the input with the full remaining count, the same value showDetail
                    // uses for fillCountOnce.
                    editView.setText("" + surplusCount);
                }
                MobclickAgent.onEvent(activity, "click_ttg_make_order_select_all");
                break;

            case R.id.rl_wallet_pay_container:
                weixinCheckBox.setChecked(false);
                walletCheckBox.setChecked(true);
                updatePayAmount();

                Map<String, String> map1 = new HashMap<>();
                map1.put("type", "1");
                MobclickAgent.onEvent(activity, "click_ttg_make_order_pay_type", map1);
                break;

            case R.id.rl_weixin_pay_container:
                walletCheckBox.setChecked(false);
                weixinCheckBox.setChecked(true);
                // Cleared here because the type-2 branch of updatePayAmount does not reset it.
                balanceInsufficient = false;

                Map<String, String> map2 = new HashMap<>();
                map2.put("type", "2");
                MobclickAgent.onEvent(activity, "click_ttg_make_order_pay_type", map2);
                updatePayAmount();
                break;

            default:
                break;
        }
    }

    private void submitOrder() {
        // Checks the raw input text; the count actually sent is buyCount as last set by
        // refreshCount.
        if (TextUtils.isEmpty(getInputCount())) {
            ToastUtils.showGlobalShort("下单数量不能为空哦~！");
        } else {
            // 获取支付方式
            int payType = getPayType();
            // Checks run in order: no method, then insufficient balance, then dispatch. A combined
            // selection (type 3) matches no branch, and nothing is sent.
            if (payType == -1) {
                ToastUtils.showGlobalShort("请至少选择一种支付方式！");
            } else if (balanceInsufficient) {
                ToastUtils.showGlobalShort("余额不足，请选择其他支付方式！");
            } else if (payType == 2) {
                payWithWeixin(unitPrice, buyCount);
            } else if (payType == 1) {
                payWithWallet(unitPrice, buyCount);
            }
        }
    }

    private String getInputCount() {
        EditText editView = countView.getEditView();
        return editView != null ? editView.getText().toString() : "";
    }

    /**
     * One callback instance, created along with the activity object before onCreate, serves every
     * wallet payment.
     */
    ResultCallback payCallback = new PayOrderCallback(this);

    private void payWithWallet(int price, int count) {
        showLoading();
        orderModel.walletPay(goodsId, periodId, price, count, payCallback);
    }

    private void payWithWeixin(int price, int count) {
        showLoading();
        orderModel.getWXPayOrder(goodsId, periodId, price, count, new WxPayOrderCallback(this));
    }

    private void startWeixinPay(OrderWXPayResp data) {
        // Checks that the WeChat package is installed before anything else. Each early exit
        // dismisses the loading view shown by payWithWeixin.
        if (!AppMetaData.packageAvailable(this, "com.tencent.mm")) {
            dismissLoading();
            ToastUtils.showShort(this, "亲，还没有安装微信哦！");
        } else if (data == null || data.data == null) {
            dismissLoading();
        } else {
            // waiting for pay result
            orderCode = data.order_code;

            // init wxAPI
            IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            // orderCode is stored first so queryPayResult can tell whether a query is possible;
            // PayStatusCallback receives the full response.
            orderModel.payWithWeChat(api, data.data, new PayStatusCallback(this, data));
        }
    }

    /**
     * 非余额支付时，重新查询支付结果
     */
    final void queryPayResult() {
        // Trace for a non-wallet payment: the first call with an order code sets retryCount to 1
        // and posts PayStatusPollTask after 3000 ms. The next call finds retryCount at 1, opens
        // TTGOrderRecordListActivity and finishes. An empty orderCode ends the query with only a
        // log line.
        int payType = getPayType();
        if (payType == walletPayType) {
            // 天天币支付，无需查询
        } else {
            // 其他支付方式，重试一次后跳转到记录列表
            if (TextUtils.isEmpty(orderCode)) {
                // 没有订单号时中止重新查询
                dismissLoading();
                DebugLog.error(TAG, "重新查询支付状态被中止，mOrder_code=" + orderCode);
            } else if (retryCount < 1) {
                retryCount++;
                showLoading("查询失败，尝试重试中...");
                handler.postDelayed(new PayStatusPollTask(this), 3000);
            } else {
                dismissLoading();
                startActivity(new Intent(this, TTGOrderRecordListActivity.class));
                finish();
            }
        }
    }

    //点击editview之外区域，隐藏键盘；并将空统一设置为1
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down event is checked. When the keyboard is hidden an empty count is reset
        // to 1, and the event is always passed on afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View mCurrentFocus = getCurrentFocus();
            if (isShouldHideKeyboard(mCurrentFocus, ev)) {
                hideKeyboard(mCurrentFocus.getWindowToken());
                EditText editView = countView.getEditView();
                if (editView != null && TextUtils.isEmpty(editView.getText().toString())) {
                    editView.setText("1");
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WXPayEntryActivity.release();
        if(handler != null) {
            // Removes any pending PayStatusPollTask so it cannot run after destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 网络返回结果回调
     */
    abstract class BaseOrderCallback<D> implements ResultCallback<D> {
        /**
         * Both failure callbacks dismiss the loading view first. The message and code go to a
         * toast and to the tips view as an empty state.
         */
        @Override
        public void onError(int errorCode, String message) {
            dismissLoading();
            // Either of these two codes opens the login dialog, at most once per activity as
            // guarded by loginPromptAllowed.
            if((errorCode == 403007 || errorCode == 403001)
                    && loginPromptAllowed) {
                loginPromptAllowed = false;
                UIHelper.showLogin(activity);
            }
            ToastUtils.showGlobalShort(message + "(" + errorCode + ")");
            loadTipsView.showTips(message + "(" + errorCode + ")", LoadTipsView.STATUS_EMPTY);
        }

        @Override
        public void onHttpFailure(int errorCode) {
            // HTTP failures show only the code, with the tips view in its failed state.
            dismissLoading();
            ToastUtils.showGlobalShort("网络有问题（" + errorCode + ")");
            loadTipsView.showTips("网络有问题（" + errorCode + ")", LoadTipsView.STATUS_FAILED);
        }
    }

}
