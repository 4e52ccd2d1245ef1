/*
 * Runnable that, when run, calls the recharge activity's requestPrepay with the one order code
 * captured at construction.
 */
package com.obbetia.ttg.wallet;

class OrderQueryRunnable implements Runnable {

	final TTGRechargeActivity activity;
	final String              orderCode;


	OrderQueryRunnable(TTGRechargeActivity rechargeActivity, String code) {
		activity = rechargeActivity;
		orderCode = code;
	}

	@Override
	public void run() {
		activity.requestPrepay(orderCode);
	}
}
