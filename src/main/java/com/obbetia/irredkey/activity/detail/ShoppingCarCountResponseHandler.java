/*
 * Applies the cart count reply to DetailActivity. On a 200 reply with code 0 it updates the badge
 * count, plays the cart animation once if an add set isRefreshing, and replays the
 * add-shopping-car click when cartChanged is set. Transport failures show a short toast, while a
 * non-200 status or a nonzero code is ignored without a message.
 */
package com.obbetia.irredkey.activity.detail;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.obbetia.irredkey.app.DebugLog;
import com.obbetia.irredkey.data.ShoppingCarResp;
import com.obbetia.utils.android.ToastUtils;
import com.google.gson.Gson;

import org.apache.http.Header;

class ShoppingCarCountResponseHandler extends AsyncHttpResponseHandler {
    final DetailActivity activity;

    ShoppingCarCountResponseHandler(DetailActivity detailactivity) {
        super();
        activity = detailactivity;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte responseBody[]) {
        String s = new String(responseBody);
        DebugLog.debug("DetailActivity", (new StringBuilder()).append("queryShoppingCarCount.onSuccess statusCode = ").append(statusCode).append(", body = ").append(s).toString());
        if (statusCode == 200) {
            Gson gson = new Gson();
            ShoppingCarResp shoppingcarresp = gson.fromJson(s, ShoppingCarResp.class);
            if (shoppingcarresp != null && shoppingcarresp.code == 0) {
                activity.updateCartCount(shoppingcarresp.shoppingcart_number);
                if (activity.isRefreshing) {
                    // Negating the true flag clears it before the animation, so a later count
                    // query with no new add does not animate again.
                    activity.isRefreshing = !activity.isRefreshing;
                    activity.playCartAnimation();
                }
                if (activity.cartChanged) {
                    // performClick runs whatever click listener addShoppingCarLayout has. The flag
                    // is cleared afterwards, so the replay happens once per change.
                    activity.addShoppingCarLayout.performClick();
                    activity.cartChanged = false;
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte responseBody[], Throwable throwable) {
        DebugLog.debug("DetailActivity", (new StringBuilder()).append("queryShoppingCarCount.onFailure statusCode = ").append(statusCode).toString());
        ToastUtils.showShort(activity, "\u7F51\u7EDC\u5F02\u5E38\uFF01");
    }
}
