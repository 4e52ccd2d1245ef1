/*
 * Shows the detail page of one order whose code arrives in the launching intent, fetching it
 * through the shared OrderDetailManager and drawing it with OrderDetailUIHelper. Every request
 * passes the same callback field, which branches on the result and the request type to store the
 * order, redraw it, or chain a follow-up request. The helper calls back into this activity through
 * OrderCallback to change status, start a refund or evaluation, or launch another screen for a
 * result. While an O2O order is unpaid, a PayCountDown runnable ticks once a second and, at zero,
 * asks for the order to be closed. The needRefresh flag ties the lifecycle together, making
 * onResume fetch again.
 */
package com.obbetia.irredkey.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.obbetia.irredkey.activity.baseactivity.BaseActionBarActivity;
import com.obbetia.irredkey.activity.order.data.OrderDetailConstant;
import com.obbetia.irredkey.activity.order.data.OrderDetailResp;
import com.obbetia.irredkey.activity.order.data.OrderServiceItem;
import com.obbetia.irredkey.activity.order.detail.OrderDetailManager;
import com.obbetia.irredkey.activity.order.layout.OrderCallback;
import com.obbetia.irredkey.activity.order.layout.OrderDetailUIHelper;
import com.obbetia.irredkey.activity.views.LoadTipsView;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.app.MyApplication;
import com.obbetia.irredkey.data.OrderData;
import com.zcl.zredkey.R;

import java.util.List;

public class OrderDetailActivity extends BaseActionBarActivity implements OrderCallback {

    Context context;
    private String orderCode;
    OrderData orderData;
    List<OrderServiceItem> serviceItems;
    /**
     * Holds the app-side state number that the views draw from, mapped through
     * OrderDetailResp.getOrderStatus. In the E-business status-update path it briefly holds the
     * raw server value until the reload maps it again.
     */
    int status = 0;
    /**
     * Used when the intent has no service_type extra and the order code prefix does not decide the
     * type.
     */
    int orderType = OrderDetailConstant.ORDER_TYPE_O2O;

    private LinearLayout rootView;
    private String[] detailItems;
    OrderDetailUIHelper orderView;
    LoadTipsView loadTipsView;

    /**
     * Cleared by each callback result and set again by onNewIntent, onPause, the retry tap and
     * REFRESH_ORDER.
     */
    boolean needRefresh;
    /**
     * Set when an action request is sent, and cleared on the error, success and finish results.
     */
    boolean requesting;

    private PayCountDown countDownTimer;
    private OrderDetailManager orderApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.debug("O2OOrderDetailActivity", "onCreate");
        Intent intent = getIntent();
        if(intent != null){
            orderCode = intent.getStringExtra("order_code");
            // The extra is read first and resolveOrderType may overwrite it, so the code prefix
            // wins. For example, "zjm123" gives E_BUSINESS even if the extra said O2O, while a
            // code under three characters keeps the extra.
            orderType = intent.getIntExtra("service_type", OrderDetailConstant.ORDER_TYPE_O2O);
            resolveOrderType();
            DebugLog.error("O2OOrderDetailActivity", "mCurrentOrderType==" + orderType);
        }
        context = this;
        // The layout must be set before findViews looks up root_view and load_tips_view.
        setContentView(R.layout.activity_order_detatil);
        setCompatibleFitSystemWindow();
        setWhiteActionBar();
        MyApplication.applyScreenOrientation(this);

        setTitle("订单详情");

        // A single manager instance keeps the fetched order, its validity and its message, so the
        // callbacks read results back from it rather than from their arguments.
        orderApi = OrderDetailManager.getInstance();

        findViews();

        // Fires the first request, so it follows findViews, because the callback touches
        // loadTipsView and orderView.
        loadDetailItems();

        bindListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the fields are updated here, and needRefresh is set, so onResume fetches the new
        // order.
        if(intent != null){
            orderCode = intent.getStringExtra("order_code");
            orderType = intent.getIntExtra("service_type", OrderDetailConstant.ORDER_TYPE_O2O);
            resolveOrderType();
            DebugLog.error("O2OOrderDetailActivity", "mCurrentOrderType==" + orderType);
            needRefresh = true;
        }
    }

    // The order code prefix decides the order type
    private void resolveOrderType() {
        if(!TextUtils.isEmpty(orderCode) && orderCode.length() >= 3){
            String substring = orderCode.substring(0, 3);
            DebugLog.error("O2OOrderDetailActivity", "substring==" + substring);
            if("zjm".equals(substring)){
                this.orderType = OrderDetailConstant.ORDER_TYPE_E_BUSINESS;
            } else if("zjs".equals(substring)){
                this.orderType = OrderDetailConstant.ORDER_TYPE_O2O;
            }
        }
    }

    private void loadDetailItems() {
        // These strings are passed to showPriceSummary as the labels of the price rows.
        detailItems = getResources().getStringArray(R.array.order_detail);
        requestOrderDetail();
    }

    private void findViews() {
        rootView = (LinearLayout)findViewById(R.id.root_view);
        loadTipsView = (LoadTipsView)findViewById(R.id.load_tips_view);
        // The helper receives this activity as its OrderCallback, which is how its buttons reach
        // selectPosition, refreshOrder and the other callbacks.
        orderView = new OrderDetailUIHelper(context, rootView, this);
    }

    private void bindListeners() {
        loadTipsView.setLoadTipsOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadTipsView.showLoadingPage();
                // The tap also requests at once, and needRefresh stays set until a result arrives.
                needRefresh = true;
                requestOrderDetail();
            }
        });
    }

    /**
     * The result is one of REQUEST_ERROR, REQUEST_SUCCESS or REQUEST_FINISH, and requestType says
     * which request succeeded.
     */
    private OrderDetailManager.OrderDetailCallback callback = new OrderDetailManager.RequestCallback() {
        @Override
        public void onGetResult(int result, int requestType) {
            needRefresh = false;
            switch (result){
                case OrderDetailManager.REQUEST_ERROR:
                    if(orderView != null){
                        orderView.hideLoading();
                    }
                    loadTipsView.showLoadFail(R.string.load_fail_to_tap);
                    requesting = false;
                    break;
                case OrderDetailManager.REQUEST_SUCCESS:
                    switch (requestType){
                        case OrderDetailManager.REQUEST_ORDER_DETAIL:
                            // When the manager reports the reply invalid, the empty page shows its
                            // message instead of the order.
                            if(orderApi.isValid()){
                                orderData = orderApi.getOrderData();
                                status = OrderDetailResp.getOrderStatus(orderData.order_status);
                                serviceItems = orderApi.getItems();
                                refreshViews();
                                loadTipsView.hideView();
                            } else {
                                loadTipsView.showLoadEmpty(orderApi.getMessage());
                            }
                            requesting = false;
                            break;
                        case OrderDetailManager.CANCEL_ORDER:
                            // After a successful cancel, the manager's new status is pushed
                            // through selectPosition, which sends another updateOrderStatus
                            // request.
                            selectPosition(orderApi.getOrderStatus());
                            break;
                        case OrderDetailManager.REFRESH_ORDER:
                            requestOrderDetail();
                            // Set after the request so the next onResume fetches once more.
                            needRefresh = true;
                            break;
                        case OrderDetailManager.APPLY_REFUND:
                            requestOrderDetail();
                            break;
                        case OrderDetailManager.REFUND_QUERY:
                            // The refund-info reply leads into cancelOrder, which decides by
                            // canRefund.
                            cancelOrder();
                            break;
                        case OrderDetailManager.UPDATE_ORDER_STATUS:

                            status = orderApi.getOrderStatus();

                            // For type 101, the status is copied into orderData only above 300,
                            // and the full detail is reloaded. Other types redraw from the status
                            // alone, numbered as the app numbers its states (201 closed is 10).
                            if(orderType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS){
                                if(status > 300)
                                    orderData.order_status =  status;
                                requestOrderDetail();
                            } else {
                                status = OrderDetailResp.getOrderStatus(status);
                                refreshViews();
                            }

                            break;
                        case OrderDetailManager.UPDATE_COMMENT:
                            orderView.markCommented(orderApi.getCommentIndex());
                            break;
                    }
                    // This runs for every success request type, including those that chained
                    // another request.
                    requesting = false;
                    break;
                case OrderDetailManager.REQUEST_FINISH:
                    orderView.hideLoading();
                    requesting = false;
                    break;
            }
        }
    };

    final void requestOrderDetail() {
        // With an empty code, nothing is sent, so no callback arrives and the load tips view keeps
        // its current state.
        if(TextUtils.isEmpty(orderCode)){
            DebugLog.error("O2OOrderDetailActivity", "订单号为空");
        } else {
            if(orderType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS){
                orderApi.getOrderDetailByNo(orderCode, callback);
            } else {
                orderApi.getOrderDetail(orderCode, callback);
            }
        }
    }

    @Override
    public void selectPosition(int index) {
        // The index is sent as the target status. orderData must already be loaded, because its
        // order_code is read here.
        requesting = true;
        if(orderView != null){
            orderView.showLoading();
        }
        orderApi.updateOrderStatus(orderData.order_code, index, callback);
    }

    @Override
    public void refreshOrder() {
        // Does nothing before the first load. For E-business it applies a refund, whose success
        // reloads the detail; for other types it requests an evaluation.
        if(orderData != null){
            requesting = true;
            if(orderType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS){
                orderApi.applyRefund(orderData.order_code, callback);
            } else {
                orderApi.getOrderEvaluate(orderData.order_code, callback);
            }
        }
    }

    @Override
    public void clearSelection() {
        if(orderData != null){
            // On success this returns as REFUND_QUERY, which runs cancelOrder.
            orderApi.getRefundInfo(orderData.order_code, callback);
        }
    }

    @Override
    public OrderData getOrderData() {
        // Reads the order from the manager, not from the orderData field.
        return orderApi.getOrderData();
    }

    @Override
    public void handleResult(Intent intent, int requestCode) {
        // The result comes back in onActivityResult, which handles request codes 1, 2 and 3.
        startActivityForResult(intent, requestCode);
    }

    final void cancelOrder(){
        if(orderApi.isValid()){
            // A refundable order shows loading and requests an evaluation. Otherwise the helper
            // shows a confirm dialog with a fixed notice and no follow-up request.
            if(orderApi.canRefund()){
                if(orderView != null){
                    orderView.showLoading();
                }
                requesting = true;
                orderApi.getOrderEvaluate(orderData.order_code, callback);
            } else {
                if(orderView != null){
                    orderView.showConfirmDialog("预定上门时间2h之内取消订单将收取订单金额的50%作为违约金",
                            null, null, 18, false);
                }
            }
        }
    }

    final void refreshViews(){
        if(orderView != null){
            orderView.setOrderData(orderData);
            // E-business redraws status, address, items and buttons. Other types redraw layout,
            // bottom bar, address and items, then restart the countdown.
            if(orderType == OrderDetailConstant.ORDER_TYPE_E_BUSINESS){
                if(orderData != null){
                    orderView.updateStatus(orderData, status);
                    orderView.bindAddressByStatus(orderData, status);
                    orderView.setEBusinessItems(serviceItems);
                }
                orderView.updateButtons(status);
            } else {
                // These run even when orderData is null, so the non-E-business status-update path
                // can redraw from status alone.
                orderView.showLayout(status);
                orderView.updateBottomView(status);
                if(orderData != null){
                    orderView.bindAddressInfo(orderData);
                    orderView.setServiceItems(serviceItems);
                }
                restartCountDown();
            }
            if(orderData != null){
                orderView.showPriceSummary(orderData, orderType, detailItems, status);
            }
        }
    }

    private void restartCountDown() {
        // Any old timer is stopped and dropped first, so two runnables never tick at once. A new
        // one starts only when status equals STATE_NO_PAY.
        if(countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
        }
        if(status == OrderDetailConstant.STATE_NO_PAY){
            if(countDownTimer == null)
                countDownTimer = new PayCountDown();
            countDownTimer.start();
        }
    }

    /**
     * Keeps minutes and seconds remaining and reposts itself on its own Handler every 1000 ms
     * until it reaches 0:00 or stop is called.
     */
    public class PayCountDown implements Runnable {

        private int minutes;
        private int seconds;

        /**
         * Created with no looper argument, so it posts to the thread that builds the timer, which
         * here is the thread running refreshViews.
         */
        private Handler handler = new Handler();

        public PayCountDown(){
            // Remaining time is 15 minutes minus the elapsed seconds
            int seconds = orderApi.getElapsedSeconds();
            // With 130 s elapsed, minutes is 14 - 2 = 12 and seconds is 60 - 10 = 50, giving
            // 12:50, which equals 900 - 130 = 770 s. With 120 s elapsed it gives 13:60, and the
            // first run shows 13:59.
            int minutes = 14 - seconds / 60;
            seconds = 60 - seconds % 60;
            this.minutes = minutes;
            this.seconds = seconds;
            DebugLog.debug("O2OOrderDetailActivity", "minute==" + minutes + "---second==" + seconds);
            if(orderView != null){
                orderView.dispatchLayoutEvent(minutes, seconds);
            }
        }

        @Override
        public void run() {
            // Decrements first, then clamps both fields at zero before the helper redraws.
            seconds--;
            if(seconds < 0){
                seconds = 0;
            }
            if(minutes < 0){
                minutes = 0;
            }
            if(orderView != null){
                orderView.dispatchLayoutEvent(minutes, seconds);
            }
            if(seconds == 0){
                if(minutes == 0){
                    // On expiry, SERVICE_STATE_CLOSE is pushed only if the order is still at status 0.
                    // The handler is then dropped so this instance never posts again.
                    if(status == OrderDetailConstant.STATE_NO_PAY){
                        selectPosition(OrderDetailConstant.SERVICE_STATE_CLOSE);
                    }
                    if (handler != null) {
                        handler.removeCallbacks(this);
                        handler = null;
                    }
                    return;
                } else {
                    // Carries a minute into seconds. For example, 3:00 after the decrement is
                    // shown, then becomes 2:60, so the next tick shows 2:59.
                    seconds = 60;
                    minutes--;
                }
            }
            DebugLog.debug("O2OOrderDetailActivity", "run---minute==" + minutes + "run---second==" + seconds);
            handler.postDelayed(this, 1000);
        }

        public void start(){
            // A zero delay runs the first tick on the handler's next message pass rather than
            // inside start.
            handler.postDelayed(this, 0);
        }

        public void stop(){
            // Removes any queued tick and drops the handler. A stopped instance is therefore
            // discarded, and restartCountDown builds a new one.
            if (handler != null) {
                handler.removeCallbacks(this);
                handler = null;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null data intent is ignored, even when resultCode is RESULT_OK.
        if(data != null){
            switch (requestCode){
                case 1:
                    if(resultCode == RESULT_OK){
                        // Treats -1 as missing, so only a returned index of zero or more marks an
                        // item as commented.
                        int index = data.getIntExtra("position", -1);
                        if(index > -1 && orderView != null){
                            orderView.markCommented(index);
                        }
                    }
                    break;
                case 2:
                // Codes 2 and 3 both reload the detail on RESULT_OK.
                case 3:
                    if(resultCode == RESULT_OK){
                        requestOrderDetail();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        if(needRefresh){
            // Fetches before super.onResume whenever onNewIntent, onPause or an earlier refresh
            // left the flag set.
            requestOrderDetail();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The timer is stopped so it does not tick in the background. needRefresh makes onResume
        // fetch again, and refreshViews builds a new one when status is still 0.
        if(countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
            needRefresh = true;
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the ticks so no post outlives the activity.
        if(countDownTimer != null){
            countDownTimer.stop();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
