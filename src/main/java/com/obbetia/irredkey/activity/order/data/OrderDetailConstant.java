package com.obbetia.irredkey.activity.order.data;

/**
 * The groups below reuse numbers (101 and 102 appear several times), so compare a value only
 * against constants of its own group.
 */
public interface OrderDetailConstant {
    /**
     * 订单状态为未支付
     */
    int STATE_NO_PAY = 0;
    /**
     * 订单状态为已支付
     */
    int STATE_PAY_COMPLETED = 1;
    /**
     * 订单状态为已接单
     */
    int STATE_RECEIVE = 2;
    /**
     * 订单状态为技师出发
     */
    int STATE_LEAVE = 3;
    /**
     * 订单状态为服务中
     */
    int STATE_IN_SERVICE = 4;
    /**
     * 订单状态为服务完成
     */
    int STATE_COMPLETED = 5;
    /**
     * 订单状态为申请退款
     */
    int STATE_REFUND_APPLY = 6;
    /**
     * 订单状态为退款中
     */
    int STATE_REFUND = 7;
    /**
     * 订单状态为退款成功
     */
    int STATE_REFUND_SUCCEED = 8;
    /**
     * 订单状态为退款失败
     */
    int STATE_REFUND_FAIL = 9;
    /**
     * 订单状态为订单关闭
     */
    int STATE_CLOSE = 10;

    /**
     * 订单状态为已评价
     */
    int STATE_COMMENT_COMPLETED = 33;
    /**
     * 订单状态为已下发货
     */
    int STATE_SHIPMENTS = 34;

    /**
     * 订单状态为已完成
     */
    int SERVICE_STATE_COMPLETED = 105;

    /**
     * 订单状态为已关闭
     */
    int SERVICE_STATE_CLOSE = 201;

    /**
     * 服务类型 - 普通服务
     */
    int ORDER_TYPE_O2O = 102;
    /**
     * 服务类型 - 电商服务
     */
    int ORDER_TYPE_E_BUSINESS = 101;


    /** 普通样式 - 支付、接单、服务中...*/
    int TOP_LAYOUT_TYPE_NORMAL = 100;
    /** 退款样式 - 退款成功、退款中、退款失败*/
    int TOP_LAYOUT_TYPE_REFUND = 101;
    /** 关闭样式 */
    int TOP_LAYOUT_TYPE_CLOSE = 102;

    /** 按钮样式 - 取消并退款*/
    int BTN_TYPE_CANCEL_AND_REFUND = 18;
    /** 按钮样式 - 付款*/
    int BTN_TYPE_PAY = 17;
    /** 按钮样式 - 取消订单*/
    int BTN_TYPE_CANCEL_ORDER = 16;
    /** 按钮样式 - 投诉*/
    int BTN_TYPE_COMPLAIN = 19;
    /** 按钮样式 - 完成*/
    int BTN_TYPE_COMPLETED = 20;
    /** 按钮样式 - 追加费用*/
    int BTN_TYPE_ADD_MONEY = 21;
    /** 按钮样式 - 待安装*/
    int BTN_TYPE_INSTALL = 22;
    /** 按钮样式 - 查看物流*/
    int BTN_TYPE_WAYBILL = 23;
    /** 按钮样式 - 申请退款*/
    int BTN_TYPE_REFUND = 24;



    /**
     * Response codes, kept separate from order states.
     */
    int CODE_INVALID_TOKEN = 403001;

    int CODE_ID_ERROR = 403007;



}
