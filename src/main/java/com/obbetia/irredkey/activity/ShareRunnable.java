/*
 * Deferred task that passes the captured content, image URL and link URL to WechatPayHelper.pay
 * with a fixed title.
 */
package com.obbetia.irredkey.activity;

import com.obbetia.irredkey.activity.pay.WechatPayHelper;
import com.zcl.zredkey.R;

class ShareRunnable implements Runnable {
    final SimpleWebViewActivity activity;
    final String content;
    final String imageUrl;
    final String linkUrl;

    ShareRunnable(SimpleWebViewActivity activity, String content, String imageUrl, String linkUrl) {
        this.activity = activity;
        this.content = content;
        this.imageUrl = imageUrl;
        this.linkUrl = linkUrl;
    }

    @Override
    public void run() {

        WechatPayHelper helper = new WechatPayHelper(activity.context, content);
        // The title joins the app_name and appliance_cleaning string resources with a colon. The
        // helper is built from the activity context and the content.
        helper.pay(imageUrl,
                linkUrl,
                activity.getString(R.string.app_name) +  ":"
                        + activity.getString(R.string.appliance_cleaning));
    }
}
