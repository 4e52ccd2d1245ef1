/*
 * Declares callbacks for refreshing the order, selecting or clearing a list position, handling an
 * activity result by request code, and reading the order data.
 */
package com.obbetia.irredkey.activity.order.layout;

import android.content.Intent;

import com.obbetia.irredkey.data.OrderData;

public interface OrderCallback {
  void refreshOrder();

  void selectPosition(int position);

  void handleResult(Intent intent, int requestCode);

  void clearSelection();

  OrderData getOrderData();
}
