package com.obbetia.webview;

import com.obbetia.irredkey.activity.pay.WechatPayHelper;

/**
 * Starts the WeChat payment of a web order; the result comes back to the page through
 * NativeMedia.callBackWebPay.
 */
class WebPayRunnable implements Runnable {
    final NativeMedia media;
    final String totalPayment;
    final String orderNo;
    final String productName;

    WebPayRunnable(NativeMedia media, String totalPayment, String orderNo, String productName) {
        this.media = media;
        this.totalPayment = totalPayment;
        this.orderNo = orderNo;
        this.productName = productName;
    }

    @Override
    public void run() {
        new WechatPayHelper(media.getActivity(), "").pay(totalPayment, orderNo, productName);
    }
}
