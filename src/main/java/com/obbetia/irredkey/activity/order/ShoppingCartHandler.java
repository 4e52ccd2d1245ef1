package com.obbetia.irredkey.activity.order;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ShoppingCarResp;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * Loads the saved shopping cart into OrderFrameActivity. On a 200 reply with a body it parses the
 * body, replaces the activity's serviceItems with the returned list, shows that list in the
 * summary view and recomputes the total. A failure is only logged.
 */
class ShoppingCartHandler extends AsyncHttpResponseHandler {

    final OrderFrameActivity activity;

    ShoppingCartHandler(final OrderFrameActivity act) {
        activity = act;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[]
            responseBody) {
        String returns = responseBody == null ? null : new String(responseBody);
        DebugLog.debug("OrderFrameActivity", "getShoppingCartData.onSuccess," +
                "statusCode: " + statusCode + "," +
                "responseBody:" +
                returns);
        // Same test as a non-null body, since returns is null only when the body is.
        if (statusCode == 200 && returns != null) {
            ShoppingCarResp shoppingCarResp = activity.parseShoppingCarResp
                    (returns);
            if (shoppingCarResp != null && shoppingCarResp.data != null) {
                // The whole list is replaced, not merged. The raw cast requires the parsed data to
                // be an ArrayList at runtime, otherwise a ClassCastException is thrown.
                activity.serviceItems = (ArrayList) shoppingCarResp.data;
                activity.orderSummaryView.setServiceItems(activity.serviceItems);
                activity.updateTotalPrice();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[]
            responseBody, Throwable error) {
        // On failure the activity keeps whatever serviceItems it had.
        DebugLog.debug("OrderFrameActivity", "getShoppingCartData.onFailure," +
                "statusCode: " + statusCode);
    }
}
